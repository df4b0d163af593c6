/*
 * Plain holder of three public string fields, set directly.
 */
package com.obtetro.coloringbynumber.code.hints;

public class EndpointKeys {
    public String firstValue;
    public String secondValue;
    public String thirdValue;
}
