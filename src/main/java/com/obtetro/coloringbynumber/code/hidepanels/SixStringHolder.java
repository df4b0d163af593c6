/*
 * Plain data holder of six public String fields, each null until assigned.
 */
package com.obtetro.coloringbynumber.code.hidepanels;

public class SixStringHolder {
    public String first;
    public String second;
    public String third;
    public String fourth;
    public String fifth;
    public String sixth;
}
