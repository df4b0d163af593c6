package com.obtetro.coloringbynumber.code.crblugkydw;

/**
 * Mutable holder for 10 strings. Each field stays null until assigned.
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
}
