/*
 * Checks how MoneyFormatter turns amounts in cents into text: shortened with K or M, in full with
 * separators, or with two decimals, and a dash for negative amounts.
 */
package com.dh.app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MoneyFormatterTest {

    @Test
    public void roundThousandsAndMillionsAreShortened() {
        // Amounts are in cents: 123456700 is 1,234,567 whole units, shown in full.
        assertEquals("1,234,567", MoneyFormatter.formatAmount(123456700L, "CNY"));
        assertEquals("500K", MoneyFormatter.formatAmount(50000000L, "CNY"));
        assertEquals("2M", MoneyFormatter.formatAmount(200000000L, "CNY"));
        // 950,000 is a whole thousand yet stays in full, unlike 500,000 above, so being a whole
        // thousand is not enough to shorten.
        assertEquals("950,000", MoneyFormatter.formatAmount(95000000L, "CNY"));
    }

    @Test
    public void onlyKrwShortensBelowTenThousand() {
        // 500000 cents is 5,000 units. The currency alone decides whether it shows as 5K or as
        // 5,000.
        assertEquals("5K", MoneyFormatter.formatAmount(500000L, "KRW"));
        assertEquals("5,000", MoneyFormatter.formatAmount(500000L, "CNY"));
        assertEquals("-", MoneyFormatter.formatAmount(-1L, "CNY"));
    }

    @Test
    public void centsAreShownWithTwoDecimals() {
        assertEquals("1,234.56", MoneyFormatter.formatPlain(123456L));
        assertEquals("0.00", MoneyFormatter.formatPlain(0L));
        assertEquals("0.50", MoneyFormatter.formatPlain(50L));
        // A negative amount gives a dash in place of a number.
        assertEquals("-", MoneyFormatter.formatOrDash(-5L));
    }
}
