/*
 * Lists the supported languages, each with a fixed code string that getValue returns; some codes
 * carry a region suffix and others are bare.
 */
package com.dh.app.core.constant;

public enum MliLangCode {

    SimplifiedChinese("zh_CN"),
    TraditionalChinese("zh_TW"),
    English("en_US"),
    Malayalam("ma"),
    Thai("th"),
    Vietnamese("vn"),
    Indonesian("id"),
    Japanese("jp"),
    Spanish("es"),
    Korean("kr");

    String mValue;

    MliLangCode(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }

}
