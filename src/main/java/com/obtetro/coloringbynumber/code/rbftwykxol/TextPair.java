/*
 * Plain holder for two public String fields, null until assigned.
 */
package com.obtetro.coloringbynumber.code.rbftwykxol;

public class TextPair {
    public String firstText;
    public String secondText;
}
