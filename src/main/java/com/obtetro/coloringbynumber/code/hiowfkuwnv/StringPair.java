/*
 * Plain holder of two public strings, both null until assigned.
 */
package com.obtetro.coloringbynumber.code.hiowfkuwnv;

public class StringPair {
    public String primary;
    public String secondary;
}
