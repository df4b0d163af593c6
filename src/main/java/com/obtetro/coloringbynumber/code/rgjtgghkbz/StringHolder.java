/*
 * Plain carrier of four public String fields; unset fields stay null.
 */
package com.obtetro.coloringbynumber.code.rgjtgghkbz;

public class StringHolder {
    public String first;
    public String second;
    public String third;
    public String fourth;
}
