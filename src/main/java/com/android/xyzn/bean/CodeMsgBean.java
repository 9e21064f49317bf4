/*
 * Code and message pair; a missing code reads 0.
 */
package com.android.xyzn.bean;

public class CodeMsgBean {
    private int code;
    private String message;

    public int getCode() { return code; }
    public String getMessage() { return message; }
}
