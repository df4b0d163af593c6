/*
 * Plain holder of four public string fields; declaration order has no effect on use.
 */
package com.obtetro.coloringbynumber.code.tgswupzxsz;

public class StringRecord {
    public String secondText;
    public String fourthText;
    public String thirdText;
    public String firstText;
}
