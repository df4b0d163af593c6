/*
 * A mutable holder of two public String fields, with no behavior.
 */
package com.obtetro.coloringbynumber.code.dddapdpolw;

public class LabelPair {
    public String first;
    public String second;
}
