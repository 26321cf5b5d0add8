/*
 * Static, stateless helpers for the app core. They cover number splitting, version comparison, a
 * fixed-width MD5 hex string, fee rounding to multiples of 100, and a device description built
 * from Android Build fields and the GameCore app version. They also map errors, languages and
 * emails to codes or display values. roundFeeSignificant builds on roundUpFee and rounds its
 * result again.
 */
package com.dh.app.core.executor;

import android.os.Build;

import com.dh.app.core.GameCore;
import com.dh.app.core.constant.AppLangCode;
import com.dh.app.core.constant.Currency;
import com.dh.app.core.constant.GameError;
import com.dh.app.core.exception.GameException;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.MathContext;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

import java9.util.concurrent.CompletionException;

public class AppUtils {
    /**
     * Integer division already truncates, so the floor sees a whole number; with getLowPart,
     * 123456 splits into 12 and 3456.
     */
    public static int getHighPart(int num) {
        return (int) Math.floor(num / 10000);
    }

    public static int getLowPart(int num) {
        return num % 10000;
    }

    /**
     * The caller's array is sorted in place and so is reordered too; only then is it copied into a
     * new list.
     */
    public static <T> ArrayList<T> sortToList(T[] array, Comparator<T> comparator) {
        Arrays.sort(array, comparator);
        ArrayList<T> sortedList = new ArrayList<T>();
        Collections.addAll(sortedList, array);
        return sortedList;
    }

    /**
     * Compares dotted numeric versions part by part, treating missing or empty parts as 0, and
     * returns the sign of the first differing part. "1.2" vs "1.10" gives -1 because 2 < 10, and
     * "1.0" equals "1". A non-numeric part makes parseInt throw NumberFormatException.
     */
    public static int compareVersions(String v1, String v2) {
        String[] vals1 = v1.split("[.]");
        String[] vals2 = v2.split("[.]");
        int i = 0;

        int[] results = new int[Math.max(vals1.length, vals2.length)];
        while (i < results.length) {
            int num1 = vals1.length > i && !vals1[i].isEmpty() ? Integer.parseInt(vals1[i]) : 0;
            int num2 = vals2.length > i && !vals2[i].isEmpty() ? Integer.parseInt(vals2[i]) : 0;

            if (num1 > num2)
                results[i] = 1;
            else if (num1 < num2)
                results[i] = -1;
            else
                results[i] = 0;

            i++;
        }

        int result = 0;
        for (i = 0; i < results.length; i++)
            if (results[i] != 0) {
                result = results[i];
                break;
            }

        return result;
    }

    /**
     * Appends c until the string reaches size; a string already that long comes back unchanged.
     */
    private static String padRight(final String v, final int size, final char c) {
        StringBuilder v2 = new StringBuilder(v);
        if (size > v.length()) {
            char[] pad = new char[size - v.length()];
            for (int i = 0; i != pad.length; i++) {
                pad[i] = c;
            }
            v2.append(pad);
        }
        return v2.toString();
    }

    /**
     * An MD5 hex digest is always 32 characters, so 17 'x' characters are appended to reach 49.
     */
    public static String md5Padded(final String origin) {
        final String hash = md5Hex(origin);
        final String hash2 = padRight(hash, 49, 'x');
        return hash2;
    }

    private static String md5Hex(String origin) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("NoSuchAlgorithmException", e);
        }
        try {
            md.update(origin.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UnsupportedEncodingException", e);
        }
        byte[] pass = md.digest();
        StringBuilder sb = new StringBuilder(2*pass.length);
        for (byte value: pass) {
            // Masking turns the signed byte into 0..255, and the leading zero keeps each byte at
            // two hex digits, so 10 becomes "0a".
            int unsigned = value & 0xff;
            if (unsigned < 16) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(unsigned));
        }
        return sb.toString();
    }

    /**
     * Scales the fee by 100000000/unit in doubles and rounds up to a multiple of 100. A unit of
     * exactly 100000000 skips scaling, and a unit from 100 to 999998 is first floored to a
     * multiple of 100. For example, fee 1 with unit 12345 divides by 12300, giving 8130.08, which
     * becomes 8200. Fee 250 with unit 100000000 gives 300.
     */
    public static long roundUpFee(long fee, long unit) {
        double f = fee;
        double u = unit;
        return (long) (unit != 100000000
                ? (Math.ceil(f * 100000000 / (unit < 999999 && unit >= 100 ? Math.floor(u / 100) * 100 : u) / 100) * 100)
                : (Math.ceil(f / 100) * 100));
    }

    /**
     * x*y/z is computed in doubles, then rounded up to a multiple of 100: 3, 50 and 1 give 150,
     * then 200.
     */
    public static long roundUpProduct(long x, long y, long z) {
        double s = (double) x * (double) y / (double) z;
        return (long) (Math.ceil(s / 100) * 100);
    }

    public static long roundFeeSignificant(long fee, long unit) {
        // round fee to one significant digit
        long roundedFee = roundUpFee(fee, unit);
        // MathContext(1) rounds half up, so the result can drop below roundUpFee's value: 8200
        // becomes 8000, while 8500 becomes 9000.
        BigDecimal bd = new BigDecimal(roundedFee);
        bd = bd.round(new MathContext(1));
        long finalFee = bd.longValue();
        return finalFee;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The case-insensitive prefix check avoids repeating the maker, so model "maker x1" gives
        // "Maker X1". Otherwise the capitalized manufacturer is placed before the model, which is
        // left unchanged.
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return capitalizeWords(model);
        } else {
            return capitalizeWords(manufacturer) + " " + model;
        }
    }

    public static String getDeviceInfo() {
        // No space separates "App" from the version, which is read from the GameCore singleton.
        return getDeviceModel() + " " + getOsVersion() + " App" + GameCore.getInstance().getAppVersion();
    }

    /**
     * Uppercases the first letter at the start and after each whitespace, leaving other letters as
     * they are. Non-letters keep the flag set, so "1abc def" becomes "1Abc Def".
     */
    private static String capitalizeWords(String s) {
        if (s.isEmpty()) return s;

        char[] arr = s.toCharArray();
        boolean capitalizeNext = true;
        StringBuilder phrase = new StringBuilder();
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase.append(Character.toUpperCase(c));
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase.append(c);
        }

        return phrase.toString();
    }

    /**
     * Unwraps a single CompletionException layer and returns the code of a GameException found
     * there. Null, any other type, or deeper wrapping all give UnknownError.
     */
    public static GameError toGameError(Throwable ruThrowable) {
        Throwable socketThrowable = ruThrowable;
        if (socketThrowable instanceof CompletionException) {
            socketThrowable = socketThrowable.getCause();
        }
        GameError gameError = GameError.UnknownError;
        if (socketThrowable instanceof GameException) {
            gameError = ((GameException) socketThrowable).getErrorCode();
        }
        return gameError;
    }

    /**
     * English and Spanish both map to EUR; any language not listed falls back to CNY.
     */
    public static Currency currencyOf(AppLangCode langCode) {
        Currency currency;
        switch (langCode) {
            case SimplifiedChinese:
                currency = Currency.CNY;
                break;
            case TraditionalChinese:
                currency = Currency.TWD;
                break;
            case Japanese:
                currency = Currency.JPY;
                break;
            case Vietnamese:
                currency = Currency.VND;
                break;
            case Indonesian:
                currency = Currency.IDR;
                break;
            case English:
                currency = Currency.EUR;
                break;
            case Malayalam:
                currency = Currency.MYR;
                break;
            case Spanish:
                currency = Currency.EUR;
                break;
            case Thai:
                currency = Currency.THB;
                break;
            default:
                currency = Currency.CNY;
                break;
        }
        return currency;
    }

    /**
     * Keeps "***" plus the last three characters of the part before the first '@'. "player42@host"
     * gives "***r42", and a shorter local part shows whole, so "ab" gives "***ab".
     */
    public static String maskEmail(String email) {
        int atPos = email.indexOf("@");
        email = (atPos != -1) ? email.substring(0, atPos) : email;
        email = stripEmailDomain(email);
        int len = email.length();
        return "***" + email.substring(Math.max(0, len - 3));
    }

    public static String stripEmailDomain(String email) {
        int atPos = email.indexOf("@");
        return (atPos != -1) ? email.substring(0, atPos) : email;
    }

    /**
     * Five codes pass through unchanged and four are rewritten, such as "ja" to "jp"; any other
     * code becomes "en".
     */
    public static String toLangCode(String appLang) {
        switch (appLang) {
            case "zh_CN":
            case "zh_TW":
            case "en":
            case "th":
            case "es":
                return appLang;
            case "ma":
                return "ms";
            case "vi":
                return "vn";
            case "in":
                return "id";
            case "ja":
                return "jp";
            default:
                return "en";
        }
    }
}
