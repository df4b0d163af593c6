/*
 * Declares an empty class with no fields and no methods beyond its default constructor.
 */
package com.obtetro.coloringbynumber.code.flipgrid;

public class Placeholder {
}
