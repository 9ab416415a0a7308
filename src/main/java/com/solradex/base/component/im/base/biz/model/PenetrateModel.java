/*
 * Plain holder for a command's type, extension type, option text and status.
 */
package com.solradex.base.component.im.base.biz.model;

public class PenetrateModel {
    public int cmdType;
    public int lfexttype;
    public String lfOption;
    public int status;


}
