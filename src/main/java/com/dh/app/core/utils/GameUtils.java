/*
 * Static helpers for a game client: round ids are split into shoe and round numbers, version
 * strings are compared segment by segment, amounts and table limits are converted by an exchange
 * rate and rounded up to multiples of 100, android.os.Build data is formatted into a user agent,
 * and player names are trimmed or masked. The helpers keep no state. Some build on others:
 * ExchangeTableLimit on ExchangeCurrency, GetFullPatternLockString on MD5 and PadString,
 * GetUserAgent on GetDeviceName and Capitalize, and GetPrivacyPlayerName on
 * GetPlayerNameWithoutSuffix.
 */
package com.dh.app.core.utils;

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

public class GameUtils {
    /**
     * 取得當前牌靴號碼
     * @param roundId
     * @return
     */
    public static int GetShoe(int roundId)
    {
        // Integer division already truncates, so 1230045 gives shoe 123, while GetRound gives
        // round 45; the floor call leaves the result unchanged.
        return (int)Math.floor(roundId/10000);
    }
    /**
     * 取得當前局號
     * @param roundId
     * @return
     */
    public static int GetRound(int roundId)
    {
        return roundId%10000;
    }
    /**
     * Sort Arrays
     * @param target
     * @param comparer
     * @return
     */
    public static <T> ArrayList<T> SortArray(final T[] target, Comparator<T> comparer)
    {
        // The caller's array is sorted in place before being copied into the new list, so it is
        // reordered too.
        Arrays.sort(target, comparer);
        ArrayList<T> result = new ArrayList<>();
        Collections.addAll(result,target);
        return  result;
    }
    /**
     * 比較版號大小
     * @param version1
     * @param version2
     * @return 1 = largerThan ,-1 = smallerThan, 0= equalTo
     * @throws NumberFormatException
     */
    public static int CompareVersion(String version1,String version2) throws NumberFormatException
    {
        String[] args1 = version1.split("[.]");
        String[] args2 = version2.split("[.]");

        // Missing or empty segments count as 0, so "1.2" equals "1.2.0"; segments compare
        // numerically, so "1.10" is larger than "1.9".
        int length = Math.max(args1.length,args2.length);
        int[] diff = new int[length];
        int result = 0;

        for(int i=0;i<length;i++)
        {
            int value1 = 0;
            if(args1.length > i && !args1[i].isEmpty())
            {
                value1 = Integer.parseInt(args1[i]);
            }
            int value2 = 0;
            if(args2.length > i && !args2[i].isEmpty())
            {
                value2 = Integer.parseInt(args2[i]);
            }
            if(value1 > value2)
            {
                diff[i] = 1;
            }
            else if(value1 < value2)
            {
                diff[i] = -1;
            }
            else
            {
                diff[i] = 0;
            }
        }

        // The first nonzero entry, the most significant differing segment, decides the result.
        for(int i=0;i<diff.length;i++)
        {
            if(diff[i]!=0)
            {
                result = diff[i];
                break;
            }
        }
        return result;
    }

    private static String PadString(String source, int length, char c) {
        // Appends c until length is reached; strings already that long come back unchanged.
        if (length > source.length()) {
            char ending[] = new char[length - source.length()];
            for (int i = 0; i < ending.length; i++) {
                ending[i] = c;
            }
            source += new String(ending);
        }
        return source;
    }

    public static String GetFullPatternLockString(String playerId) {
        String data = MD5(playerId);
        // The MD5 hex string is always 32 characters, so 17 'x' characters are appended to reach
        // 49.
        return PadString(data, 49, 'x');
    }

    private static String MD5(String key) {
        MessageDigest md;
        byte[] bytes;
        try {
            md = MessageDigest.getInstance("MD5");
            bytes = md.digest(key.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            // MD5 and UTF-8 are required on every Java platform, so these checked exceptions are
            // only rewrapped as unchecked ones.
            throw new RuntimeException("NoSuchAlgorithmException", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UnsupportedEncodingException", e);
        }
        StringBuilder md5 = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking gives 0 to 255, and the leading zero keeps two digits per byte, e.g. 0x0a
            // becomes "0a", not "a".
            int i = b & 0xff;
            if (i < 0x10)
                md5.append("0");
            md5.append(Integer.toHexString(i));
        }
        return md5.toString();
    }

    /**
     * Currency exchange
     *
     * @param value
     * @param xchgRate
     * @return
     */
    public static long ExchangeCurrency(long value, long xchgRate) {
        double result;
        // A rate of exactly 100000000 leaves value unscaled and only rounds it up to a multiple of
        // 100, e.g. 1234 becomes 1300.
        if (xchgRate == 100000000L) {
            result = Math.ceil((double) value / (double)100);
        } else {
            // Rates from 100 up to 999998 are truncated down to a multiple of 100, e.g. 12345
            // becomes 12300.
            if (xchgRate < 999999 && xchgRate >= 100) {
                xchgRate = (long) (Math.floor((double) xchgRate / 100) * 100);
            }
            // Computed in double so the product cannot overflow long; e.g. value 1000 at rate
            // 50000000 gives 2000, which is 20 hundreds after ceil, so 2000 is returned.
            result = Math.ceil((double) value * 100000000 / (double) xchgRate / (double) 100);
        }
        return (long)(result * 100);
    }

    /**
     * Convert bet amount by Game&Currency
     *
     * @param value
     * @param amplifier
     * @param denominator
     * @return
     */
    public static long ExchangeBetAmountByCurrencyType(long value, long amplifier, long denominator) {
        // Rounds the scaled amount up to a multiple of 100: value 150, amplifier 3 and denominator
        // 2 give 225, then ceil(2.25) is 3, so the result is 300.
        return (long)(Math.ceil((double) value * amplifier / denominator / (double) 100) * 100);
    }

    /**
     * Convert Table Limit
     * @param value
     * @param xchgRate
     * @return 
     */
    public static long ExchangeTableLimit(long value, long xchgRate)
    {
        long exchangedPlayerMoney = ExchangeCurrency(value, xchgRate);
        BigDecimal bd = new BigDecimal(exchangedPlayerMoney);
        
        /**
         *  Round to one significant digit
         */
        bd = bd.round(new MathContext(1));
        return bd.longValue();
    }

    /**
     * Get OS versionName
     */
    public static String GetOSVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * Get Device Name
     * @return
     */
    public static String GetDeviceName() {
        String manufacturer = android.os.Build.MANUFACTURER;
        String model = android.os.Build.MODEL;
        // Avoids repeating the maker when the model already begins with it, ignoring case: maker
        // "abc" with model "abc x1" gives "Abc X1", and with model "z9" gives "Abc z9".
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return Capitalize(model);
        } else {
            return Capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Get Http UserAgent
     * @return
     */
    public static String GetUserAgent() {
        return GameUtils.GetDeviceName() + " " + GameUtils.GetOSVersion() + " App" + GameCore.getInstance().getAppVersion();
    }

    /**
     * Uppercases the first letter of the string and the first letter after each whitespace;
     * non-letters keep the flag set, so "9lives" becomes "9Lives".
     */
    private static String Capitalize(String str) {
        if (str.isEmpty())
            return str;
        char[] arr = str.toCharArray();
        StringBuilder sbuild = new StringBuilder();
        boolean capitalizeNext = true;
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                sbuild.append(Character.toUpperCase(c));
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            sbuild.append(c);
        }
        return sbuild.toString();
    }

    /**
     * Get Game Error Code
     * @param ex
     * @return
     */
    public static GameError getErrorCode(Throwable ex){
        // Only one level of CompletionException is unwrapped; any other throwable, or a null
        // cause, maps to UnknownError.
        if(ex instanceof CompletionException)
            ex = ((CompletionException)ex).getCause();
        GameError errorCode = GameError.UnknownError;
        if(ex instanceof GameException)
            errorCode = ((GameException)ex).getErrorCode();
        return errorCode;
    }

    /**
     * 依AppLangCode判斷試玩預設幣別
     * @param langCode
     * @return 
     */
    public static Currency GetTrialDefaultCurrency(AppLangCode langCode)
    {
        // Unlisted languages fall back to CNY; a null langCode makes the switch throw
        // NullPointerException.
        switch(langCode)
        {
            case English:
                return Currency.EUR;
            case SimplifiedChinese:
                return Currency.CNY;
            case TraditionalChinese:
                return Currency.TWD;
            case Malayalam:
                return Currency.MYR;
            case Spanish:
                return Currency.EUR;
            case Thai:
                return Currency.THB;
            case Vietnamese:
                return Currency.VND;
            case Indonesian:
                return Currency.IDR;
            case Japanese:
                return Currency.JPY;
            default:
                return Currency.CNY;
        }
    }

    /**
     * Get privacy player name: three asterisks followed by the last three characters
     * Example:
     *  player01@operator -> ***r01
     * @param playerName
     * @return
     */
    public static String GetPrivacyPlayerName(String playerName) {
        playerName = GetPlayerNameWithoutSuffix(playerName);

        String replace = "***";
        // Names of three or fewer characters are kept whole, e.g. "ab" gives "***ab".
        String end = playerName.substring(Math.max(0, playerName.length() - 3));

        return replace + end;
    }

    /**
     * <b>EX: </b> MemberA@operatorname -> MemberA
     *
     * @param playerName 原玩家帳號
     * @return String 無Operatorname帳號。
     */
    public static String GetPlayerNameWithoutSuffix(String playerName) {

        // Cuts at the first @, so "a@b@c" gives "a"; a name without @ is returned as is.
        int index = playerName.indexOf("@");
        String name = index != -1 ? playerName.substring(0, index) : playerName;
        return name;
    }
}
