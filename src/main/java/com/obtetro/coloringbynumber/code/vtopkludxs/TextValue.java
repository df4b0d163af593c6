/*
 * Wraps a single public label string, null until assigned directly by a caller.
 */
package com.obtetro.coloringbynumber.code.vtopkludxs;

public class TextValue {
    public String label;
}
