/*
 * Holds ad settings: per-channel enable entries plus banner and splash flags.
 */
package com.obtetro.coloringbynumber.bean

data class Adv (
        val enable: List<AdvEnable>?,
        val showOtherBanner: Boolean?,
        val showSplash:Boolean
)
