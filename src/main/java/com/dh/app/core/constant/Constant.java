/*
 * Two public integer constants, named as a success code and a client id.
 */
package com.dh.app.core.constant;

public class Constant {

    public static final int SUCCESS_CODE = 255;
    public static final int CLIENT_ID = 6;

}
