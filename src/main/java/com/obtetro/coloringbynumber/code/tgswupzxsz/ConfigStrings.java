package com.obtetro.coloringbynumber.code.tgswupzxsz;

/**
 * Mutable holder for 10 strings. Each field stays null until assigned.
 */
public class ConfigStrings {
    public String text1;
    public String text2;
    public String text3;
    public String text4;
    public String text5;
    public String text6;
    public String text7;
    public String text8;
    public String text9;
    public String text10;
}
