/*
 * A single request code, written in hex: 0x7D0 equals 2000 in decimal.
 */
package com.ralredex.lib_base.constant;

public class RequestAndResultCodes {
    public static final int GOOGLE_LOGIN_REQUEST_CODE = 0x00007D0;
}
