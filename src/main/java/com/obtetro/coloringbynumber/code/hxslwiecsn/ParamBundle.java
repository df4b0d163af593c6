package com.obtetro.coloringbynumber.code.hxslwiecsn;

/**
 * Mutable holder for 8 strings. Each field stays null until assigned.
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
}
