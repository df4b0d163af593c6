package com.obtetro.coloringbynumber.code.panels;

/**
 * Mutable holder for 12 strings. Each field stays null until assigned.
 */
public class ConfigStrings {
    public String partA;
    public String partB;
    public String partC;
    public String partD;
    public String partE;
    public String partF;
    public String partG;
    public String partH;
    public String partI;
    public String partJ;
    public String partK;
    public String partL;
}
