/*
 * Converts between the app's language enum and the locale tags a web side uses. Incoming tags pick
 * the app language, and outgoing links get the saved app language appended as a lang query
 * parameter. Both directions have a fallback: the saved language for incoming tags and English for
 * outgoing links.
 */
package com.dh.app.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dh.app.manager.LanguageManager;

public class OutAppLanguageMapper {

    public static LanguageManager.Language getAppLanguage(Context context, String pushLang) {
        if (TextUtils.isEmpty(pushLang)) {
            // An empty or null tag uses the saved language code, just as the default branch does.
            return LanguageManager.Language.fromLabel(LanguageManager.getSavedLanguageCode(context));
        }

        // Matching is exact and case-sensitive, so a tag such as "en-us" falls to the default
        // branch and the saved language.
        switch (pushLang) {
            case WEB_ENGLISH:
                return LanguageManager.Language.ENGLISH;
            case WEB_TRADITIONAL_CHINESE:
                return LanguageManager.Language.TRADITIONAL_CHINESE;
            case WEB_SIMPLIFIED_CHINESE:
                return LanguageManager.Language.SIMPLIFIED_CHINESE;
            case WEB_JAPANESE:
                return LanguageManager.Language.JAPANESE;
            case WEB_THAI:
                return LanguageManager.Language.THAI;
            case WEB_VIETNAMESE:
                return LanguageManager.Language.VIETNAMESE;
            case WEB_INDONESIAN:
                return LanguageManager.Language.INDONESIAN;
            case WEB_MALAYALAM:
                return LanguageManager.Language.MALAYALAM;
            case WEB_SPANISH:
                return LanguageManager.Language.SPANISH;
            default:
                return LanguageManager.Language.fromLabel(LanguageManager.getSavedLanguageCode(context));
        }
    }

    private static String appToWebLanguage(LanguageManager.Language language) {
        switch (language) {
            case ENGLISH:
                return WEB_ENGLISH;
            case TRADITIONAL_CHINESE:
                return WEB_TRADITIONAL_CHINESE;
            case SIMPLIFIED_CHINESE:
                return WEB_SIMPLIFIED_CHINESE;
            case JAPANESE:
                return WEB_JAPANESE;
            case THAI:
                return WEB_THAI;
            case VIETNAMESE:
                return WEB_VIETNAMESE;
            case INDONESIAN:
                return WEB_INDONESIAN;
            case MALAYALAM:
                return WEB_MALAYALAM;
            case SPANISH:
                return WEB_SPANISH;

            // Any language without a case here is sent as English.
            default:
                return WEB_ENGLISH;
        }
    }

    public static String appendLanguageToUrl(Context context, String urlString) {
        String preferredLanguage = LanguageManager.getSavedLanguageCode(context);
        LanguageManager.Language convertedLanguage = LanguageManager.Language.fromLabel(preferredLanguage);
        Uri.Builder uriBuilder = Uri.parse(urlString).buildUpon();
        // appendQueryParameter adds a parameter rather than replacing one, so a URL that already
        // has lang ends up with two. With traditional Chinese saved, a query of x=1 becomes
        // x=1&lang=zh-TW.
        uriBuilder.appendQueryParameter("lang", appToWebLanguage(convertedLanguage));
        Uri outlink = uriBuilder.build();
        LogUtils.d(TAG, outlink.toString());
        return outlink.toString();
    }

    private static final String TAG = "OutAppLanguageMapper";

    /**
     * The tags that the two switches map to and from.
     */
    private static final String WEB_ENGLISH = "en-US";
    private static final String WEB_TRADITIONAL_CHINESE = "zh-TW";
    private static final String WEB_SIMPLIFIED_CHINESE = "zh-CN";
    private static final String WEB_KOREAN = "ko-KR";
    private static final String WEB_JAPANESE = "ja-JP";
    private static final String WEB_THAI = "th-TH";
    private static final String WEB_VIETNAMESE = "vi-VN";
    private static final String WEB_INDONESIAN = "id-ID";
    private static final String WEB_MALAYALAM = "ms-MY";
    private static final String WEB_SPANISH = "es-ES";
}
