/*
 * Holds a client's IP, address and country code as strings. toString joins the three with single
 * spaces.
 */
package com.dh.app.core.config;

public class ClientIpInfo {

    private String IP = "";
    private String Address = "";
    private String CountryCode = "";

    public String getIp() {
        return IP;
    }

    public String getAddress() {
        return Address;
    }

    public String getCountryCode() {
        return CountryCode;
    }

    @Override
    public String toString() {
        return IP + " " + Address + " " + CountryCode;
    }
}
