/*
 * A data holder that Gson turns into the request body; each public field goes out under its
 * @SerializedName key, not under its Java name.
 */
package com.dh.app.core.api;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the login statistic post, sent as JSON under the keys of LoginStatisticInfo.
 */
public class LoginStatistic {
    /**
     * Renaming a Java field leaves the JSON unchanged; changing a key string changes what is sent.
     */
    @SerializedName("type")
    public String action;
    @SerializedName("platform")
    public int env;
    @SerializedName("client")
    public int platform;
    @SerializedName("username")
    public String account;
    @SerializedName("ip_address")
    public String token;
    @SerializedName("user_agent")
    public String deviceInfo;
    @SerializedName("ls")
    public String ip;
    @SerializedName("login_method")
    public String method;
    @SerializedName("login_duration")
    public long timestamp;
    @SerializedName("login_result")
    public String extra;
}
