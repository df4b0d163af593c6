/*
 * A plain holder of five public, mutable String fields, textA to textE.
 */
package com.obtetro.coloringbynumber.code.toggleviews;

public class TextConfig {
    public String textA;
    public String textB;
    public String textC;
    public String textD;
    public String textE;
}
