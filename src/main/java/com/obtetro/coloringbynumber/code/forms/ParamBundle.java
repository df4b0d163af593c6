package com.obtetro.coloringbynumber.code.forms;

/**
 * Mutable holder for 7 strings. Each field stays null until assigned.
 */
public class ParamBundle {
    public String value1;
    public String value2;
    public String value3;
    public String value4;
    public String value5;
    public String value6;
    public String value7;
}
