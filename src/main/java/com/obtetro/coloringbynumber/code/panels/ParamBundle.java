package com.obtetro.coloringbynumber.code.panels;

/**
 * Mutable holder for 8 strings. Each field stays null until assigned.
 */
public class ParamBundle {
    public String partA;
    public String partB;
    public String partC;
    public String partD;
    public String partE;
    public String partF;
    public String partG;
    public String partH;
}
