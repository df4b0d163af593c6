/*
 * Holds one ad display rule as a frequency and a residue.
 */
package com.obtetro.coloringbynumber.bean

data class AdvShowRuleBean(val frequency:Int, val residue:Int)
