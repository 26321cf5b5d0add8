/*
 * Bet-origin bit flags, each a distinct power of two so that several can be OR-ed into one int.
 * The static helpers build the combined masks used for single and multi bets.
 */
package com.dh.app.core.constant;

public enum BetSource {
    BSIsMultiBet(0x1 << 0),
    BSFlash(0x1 << 1),
    BSAPI(0x1 << 2),
    BSMobile(0x1 << 3),
    BSHTML5(0x1 << 4),
    BSRobot(0x1 << 5),
    BSBrowser(0x1 << 6),
    BSIOS(0x1 << 7),
    BSAndroid(0x1 << 8),
    BSEgret(0x1 << 9),
    BSApp(0x1 << 10),
    BSPC(0x1 << 11),
    BSTablet(0x1 << 12),
    BSRevamp(0x1 << 13),
    BSExternal(0x1 << 14),
    BSClassic(0x1 << 15);

    private int value;
    BetSource(int value) { this.value = value; }
    public int getValue() { return value; }

    public static int GetSingleBetSource() {
        /// Single bets are sent as mobile, android app bets
        return BSMobile.getValue() | BSAndroid.getValue() | BSApp.getValue();
    }

    public static int GetMultiBetSource() {
        // Adds bit 0 to the single-bet mask: 0x8 | 0x100 | 0x400 gives 0x508, which becomes 0x509.
        return GetSingleBetSource() | BSIsMultiBet.getValue();
    }
}
