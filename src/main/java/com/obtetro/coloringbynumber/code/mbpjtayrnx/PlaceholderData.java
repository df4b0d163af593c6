/*
 * Declares an empty class, so an instance carries no state.
 */
package com.obtetro.coloringbynumber.code.mbpjtayrnx;

public class PlaceholderData {}
