package com.obtetro.coloringbynumber.code.iyadtyewij;

/**
 * Mutable holder for 12 strings. Each field stays null until assigned.
 */
public class ParamBundle {
    public String first;
    public String second;
    public String third;
    public String fourth;
    public String fifth;
    public String sixth;
    public String seventh;
    public String eighth;
    public String ninth;
    public String tenth;
    public String eleventh;
    public String twelfth;
}
