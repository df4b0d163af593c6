package com.obtetro.coloringbynumber.code.lqplopwldf;

/**
 * Mutable holder for 8 strings. Each field stays null until assigned.
 */
public class ParamBundle {
    public String paramA;
    public String paramB;
    public String paramC;
    public String paramD;
    public String paramE;
    public String paramF;
    public String paramG;
    public String paramH;
}
