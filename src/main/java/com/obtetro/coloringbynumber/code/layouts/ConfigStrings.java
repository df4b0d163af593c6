/*
 * Holds six public, mutable string fields that callers set directly; each is null until assigned.
 */
package com.obtetro.coloringbynumber.code.layouts;

public class ConfigStrings {
    
    public String text1;
    
    public String text2;
    
    public String text3;
    
    public String text4;
    
    public String text5;
    
    public String text6;
}
