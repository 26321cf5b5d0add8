/*
 * Read-only holder of an IP, an address and a country code. Each field starts as an empty string,
 * and toString joins all three with single spaces.
 */
package com.dh.app.core.config;

public class IpInfo {

    private String IP = "";
    private String Address = "";
    private String CountryCode = "";

    public IpInfo() {
    }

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
