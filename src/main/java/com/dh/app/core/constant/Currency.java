/*
 * Lists the currency codes the app handles, as plain enum constants.
 */
package com.dh.app.core.constant;

public enum Currency {
    EUR,
    TWD,
    CNY,
    MYR,
    THB,
    VND,
    IDR,
    JPY;
}
