/*
 * Plain holder of five public String fields, set directly by callers.
 */
package com.obtetro.coloringbynumber.code.screens;

public class PromoConfig {
    public String partA;
    public String partB;
    public String partC;
    public String partD;
    public String partE;
}
