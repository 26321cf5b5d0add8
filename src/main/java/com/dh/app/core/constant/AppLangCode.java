/*
 * Maps each supported app language to its locale code string; FromValue matches a code exactly and
 * case-sensitively, and returns English for any unknown or null code.
 */
package com.dh.app.core.constant;

public enum AppLangCode {
    SimplifiedChinese("zh_CN"),
    TraditionalChinese("zh_TW"),
    English("en"),
    Malayalam("ma"),
    Thai("th"),
    Vietnamese("vi"),
    Indonesian("in"),
    Japanese("ja"),
    Spanish("es"),
    Korean("ko"),;

    String mValue;

    AppLangCode(String value) {
        mValue = value;
    }

    public String getValue(){
        return mValue;
    }

    public static AppLangCode FromValue(String value){
        for(AppLangCode t : values()){
            if(t.getValue().equals(value)){
                return t;
            }
        }
        return AppLangCode.English;
    }
}
