/*
 * A plain holder with one public, mutable String field, textA.
 */
package com.obtetro.coloringbynumber.code.lqplopwldf;

public class ConfigText {
    public String textA;
}
