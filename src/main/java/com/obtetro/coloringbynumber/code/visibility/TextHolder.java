/*
 * Holds one public, mutable string that stays null until a caller assigns it.
 */
package com.obtetro.coloringbynumber.code.visibility;

public class TextHolder {
    public String text;
}
