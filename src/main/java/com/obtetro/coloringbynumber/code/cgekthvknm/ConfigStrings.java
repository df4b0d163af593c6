package com.obtetro.coloringbynumber.code.cgekthvknm;

/**
 * Mutable holder for 8 strings. Each field stays null until assigned.
 */
public class ConfigStrings {
    public String first;
    public String second;
    public String third;
    public String fourth;
    public String fifth;
    public String sixth;
    public String seventh;
    public String eighth;
}
