/*
 * Names the ways a player can sign in, each with a string value equal to its constant name.
 */
package com.dh.app.core.constant;

public enum LoginMethod {
    Normal("Normal"),
    Pattern("Pattern"),
    QRCode("QRCode"),
    Trial("Trial"),
    DeepLink("DeepLink"),;

    String mValue;

    LoginMethod(String value) {
        mValue = value;
    }

    public String getValue(){
        return mValue;
    }
}
