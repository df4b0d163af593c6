/*
 * Holds five public string fields and has no behavior of its own. ArrotsopbwbActivity sets all
 * five directly.
 */
package com.obtetro.coloringbynumber.code.xegijpufuy;

public class ConfigStrings
{
	public String value1;
	public String value2;
	public String value3;
	public String value4;
	public String value5;
}
