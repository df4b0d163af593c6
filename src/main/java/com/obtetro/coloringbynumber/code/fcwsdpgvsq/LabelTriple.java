/*
 * A mutable holder of three public String fields, with no behavior.
 */
package com.obtetro.coloringbynumber.code.fcwsdpgvsq;

public class LabelTriple {
    public String first;
    public String second;
    public String third;
}
