/*
 * Pairs each lobby with the code string returned by getValue, which need not match the constant
 * name.
 */
package com.dh.app.core.constant;

public enum LobbyCode {
    Trial("trial"),
    Dafa("A355"),
    MegaCasino("megacasino");

    String mValue;

    LobbyCode(String value) {
        mValue = value;
    }

    public String getValue(){
        return mValue;
    }
}
