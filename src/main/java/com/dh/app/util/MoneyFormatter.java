/*
 * Formats money values as US-style grouped strings. Input is treated as cents; the shortened forms
 * first divide by 100 and may collapse whole thousands or millions into K or M. A value of -1, or
 * any negative value in formatOrDash, is shown as a dash.
 */
package com.dh.app.util;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class MoneyFormatter {
    public static String format(long cents) {
        // Groups the value as given, without dividing by 100.
        return formatInternal(cents, true);
    }

    public static String formatCny(long cents) {
        return formatAmount(cents, "CNY");
    }

    public static String formatAmount(long cents, String currency) {
        // Division truncates toward zero, so 199 cents gives 1.
        if (cents == -1) {
            return "-";
        }
        long amount = cents / 100;
        // Amounts not a whole number of thousands are never shortened: 1234500 cents gives 12,345.
        if (amount >= 1000 && amount % 1000 > 0) {
            return formatInternal(amount, true);
        }
        // Outside KRW, whole thousands under 10000 stay grouped: 500000 cents gives 5,000, while
        // 5000000 cents gives 50K.
        if (!"KRW".equals(currency) && amount < 10000) {
            return formatInternal(amount, true);
        }
        // Whole thousands from 901000 to 999000 match neither short form and fall through to full
        // grouping; 150000000 cents in KRW gives 1M.
        if (amount >= 1000 && amount <= 900000) {
            return (amount / 1000) + "K";
        }
        if (amount >= 1000000) {
            return (amount / 1000000) + "M";
        }
        return formatInternal(amount, true);
    }

    public static String formatWithGrouping(long cents, boolean useGrouping) {
        return formatWithOption(cents, "CNY", useGrouping);
    }

    public static String formatWithOption(long cents, String currencyType, boolean formatWithKM) {
        return formatWithKM ? formatAmount(cents, currencyType) : formatInternal(cents / 100, true);
    }

    public static String formatNoSymbol(long cents) {
        return formatInternal(cents, false);
    }

    public static String formatPlain(long cents) {
        return formatInternal(cents, false);
    }

    public static String formatOrDash(long cents) {
        return cents >= 0 ? formatInternal(cents, false) : "-";
    }

    public static String formatGrouped(long cents) {
        return formatInternal(cents, true);
    }

    /**
     * With justAmount the value is grouped with no decimals; otherwise it is treated as cents and
     * shown with two decimals, e.g. 123456 gives 1,234.56 and 0 gives 0.00.
     */
    private static String formatInternal(long value, boolean justAmount) {
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
        if (justAmount) {
            decimalFormat.applyPattern(",###");
            return decimalFormat.format(value);
        } else if (value == 0) {
            return "0.00";
        } else {
            double newValue = ((double) value) / 100.0d;
            decimalFormat.applyPattern(",##0.00");
            return decimalFormat.format(newValue);
        }
    }
}
