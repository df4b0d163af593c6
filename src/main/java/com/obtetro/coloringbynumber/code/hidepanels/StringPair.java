/*
 * Plain data holder of two public String fields, each null until assigned.
 */
package com.obtetro.coloringbynumber.code.hidepanels;

public class StringPair {
    public String first;
    public String second;
}
