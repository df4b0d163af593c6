/*
 * Strings are stored by reference as assigned, with no copying, trimming or validation. Java
 * strings are immutable, so a stored value can only be replaced, never altered in place.
 */
package com.obtetro.coloringbynumber.code.mbpjtayrnx;

/**
 * Mutable holder for 15 strings. Each field stays null until assigned.
 */
public class ParamBundle {
    public String firstText;
    public String secondText;
    public String thirdText;
    public String fourthText;
    public String fifthText;
    public String sixthText;
    public String seventhText;
    public String eighthText;
    public String ninthText;
    public String tenthText;
    public String eleventhText;
    public String twelfthText;
    public String thirteenthText;
    public String fourteenthText;
    public String fifteenthText;
}
