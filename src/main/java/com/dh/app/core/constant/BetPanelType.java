/*
 * Names the bet panel layouts, each paired with a string value equal to its constant name.
 */
package com.dh.app.core.constant;

public enum BetPanelType {
    Normal("Normal"),
    SuperSix("SuperSix"),
    CowCow("CowCow");

    String mValue;

    BetPanelType(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }
}
