/*
 * Groups five public String fields with no methods; each field stays null until a caller assigns
 * it.
 */
package com.obtetro.coloringbynumber.code.nrtzxpetht;

public class ConfigData {
    public String firstText;
    public String secondText;
    public String thirdText;
    public String fourthText;
    public String fifthText;
}
