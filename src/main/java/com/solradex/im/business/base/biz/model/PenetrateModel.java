/*
 * Plain holder of a command type, extension type, option text and status.
 */
package com.solradex.im.business.base.biz.model;

public class PenetrateModel {
    public int cmdType;
    public int lfexttype;
    public String lfOption;
    public int status;
}
