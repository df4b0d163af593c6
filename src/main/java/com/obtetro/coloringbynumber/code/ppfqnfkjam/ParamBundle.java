package com.obtetro.coloringbynumber.code.ppfqnfkjam;

/**
 * Mutable holder for 7 strings. Each field stays null until assigned.
 */
public class ParamBundle {
    public String first;
    public String second;
    public String third;
    public String fourth;
    public String fifth;
    public String sixth;
    public String seventh;
}
