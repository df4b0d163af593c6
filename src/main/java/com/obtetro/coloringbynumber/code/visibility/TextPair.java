/*
 * Carries two public, mutable strings, both null until a caller assigns them.
 */
package com.obtetro.coloringbynumber.code.visibility;

public class TextPair {
    public String first;
    public String second;
}
