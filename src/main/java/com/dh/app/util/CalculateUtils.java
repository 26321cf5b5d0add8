/*
 * Formats money amounts and quantities as US-style strings and offers a BigDecimal division with
 * rounding. Most amount methods take values in hundredths and either drop the fraction or show two
 * decimals. displayAmount can also shorten whole thousands and millions to K and M. All formatting
 * goes through getUSLocaleFormatString.
 */
package com.dh.app.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class CalculateUtils {

    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指
     * 定精度，以后的数字四舍五入。
     * @param v1 被除数
     * @param v2 除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public static double div(double v1,double v2,int scale){
        if(scale<0){
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        // Building from Double.toString uses each double's decimal form, so 0.1 stays exactly 0.1.
        // For example, div(2, 3, 2) rounds half up to 0.67. A zero divisor makes divide throw
        // ArithmeticException.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * The amount is formatted as given, with no division by 100.
     */
    public static String displaySlotGamePrize(long amount){
        long amount_ = amount;
        return getUSLocaleFormatString(amount_, true);
    }

    public static String displayAmount(long amount) {
        return displayAmount(amount, "CNY");
    }

    /**
     * amount is in hundredths and is truncated to whole units first; -1 means no value. Traces for
     * CNY: 250000 gives 2500, which is not a whole thousand, so "2,500"; 500000 gives 5000, which
     * is under 10000, so "5,000"; 2000000 gives 20000, so "20K"; 300000000 gives 3000000, so "3M".
     * For KRW, 500000 gives "5K". Whole thousands above 900000 but below 1000000 fall back to full
     * digits.
     */
    public static String displayAmount(long amount, String currency) {
        if (amount == -1)
            return "-";

        long amount_ = amount / 100;
        if (amount_ >= 1000L && amount_ % 1000 > 0) {
            return getUSLocaleFormatString(amount_, true);
        } else {
            if (!"KRW".equals(currency) && amount_ < 10000) {
                return getUSLocaleFormatString(amount_, true);
            } else {
                if (amount_ >= 1000 && amount_ <= 900000) {
                    // 1千以上到90万以下
                    return amount_ / 1000 + "K";
                } else if (amount_ >= 1000000) {
                    // 100万以上
                    return amount_ / 1000 / 1000 + "M";
                } else {
                    return getUSLocaleFormatString(amount_, true);
                }
            }
        }
    }

    public static String displayAmount(long amount, boolean isTwInteger) {
        return displayAmount(amount, "CNY", isTwInteger);
    }

    /**
     * When isTwInteger is false, the K/M shortening and the -1 check are skipped, giving whole
     * units with grouping.
     */
    public static String displayAmount(long amount, String currency, boolean isTwInteger) {
        if (isTwInteger) {
            return displayAmount(amount, currency);
        } else {
            return getUSLocaleFormatString(amount / 100, true);
        }
    }

    /**
     * Takes hundredths and always shows two decimals.
     */
    public static String displayBetLogAmount(long amount) {
        return getUSLocaleFormatString(amount , false);
    }

    public static String displayUserBalance(long amount){
        long amount_ = amount;
        return getUSLocaleFormatString(amount_, false);
    }

    /**
     * A negative balance shows "-", and zero shows "0.00".
     */
    public static String displayPositiveUserBalance(long amount){
        long amount_ = amount;
        if(amount_ >= 0){
            return getUSLocaleFormatString(amount_, false);
        }else{
            return "-";
        }

    }
    public static String displayQuantity(long amount){
        return getUSLocaleFormatString(amount, true);
    }

    /**
     * With isInteger true, whole digits are grouped, e.g. 1234567 becomes "1,234,567". With false,
     * the amount is divided by 100 and keeps two decimals, e.g. 123456 becomes "1,234.56".
     * Locale.US fixes the comma and the dot whatever the device locale is.
     */
    private static String getUSLocaleFormatString(long amount, boolean isInteger){
        String formattedString = "";
        DecimalFormat decimalFormat = (DecimalFormat)NumberFormat.getNumberInstance(Locale.US);
        if(!isInteger){
            if ((amount == 0) || (amount < 0 && amount >=0)){
                formattedString = "0.00";
            }else{
                double amount_ = (double)amount/100;
                decimalFormat.applyPattern(",##0.00");
                formattedString = decimalFormat.format(amount_);
            }
        }else{
            decimalFormat.applyPattern(",###");
            formattedString = decimalFormat.format(amount);
        }
        return formattedString;
    }
}
