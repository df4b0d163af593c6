package com.obtetro.coloringbynumber.code.rpvledregr;

/**
 * Plain holder with public mutable fields. Any field that is not assigned stays null.
 */
public class StringHolder {
    public String firstText;
    public String secondText;
    public String thirdText;
}
