/*
 * Holds one login statistic record; ApiManager fills its public fields and Gson serializes them by
 * field name, so renaming a field changes its JSON key. toString joins the fields with spaces, and
 * a null field prints as "null".
 */
package com.dh.app.core.api;

public class LoginStatisticInfo {
    public String type;
    public int platform;
    public int client;
    public String username;
    public String ip_address;
    public String user_agent;
    public String ls;
    public String login_method;
    public long login_duration;
    public String login_result;

    @Override
    public String toString() {
        String ret = "";
        ret += type + " ";
        ret += platform + " ";
        ret += client + " ";
        ret += username + " ";
        ret += ip_address + " ";
        ret += user_agent + " ";
        ret += ls + " ";
        ret += login_method + " ";
        ret += login_duration + " ";
        ret += login_result;
        return ret;
    }
}
