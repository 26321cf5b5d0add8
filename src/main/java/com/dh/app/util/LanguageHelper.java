/*
 * Converts between locale tags and LanguageManager.Language values. resolveLanguage turns a tag
 * into a language, falling back to the saved language code. appendLanguageParam goes the other
 * way: it reads the saved language, turns it into a tag with toLocaleTag, adds it to a URL as the
 * "lang" query parameter and logs the result.
 */
package com.dh.app.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dh.app.manager.LanguageManager;

public class LanguageHelper {
    private static final String TAG = "p";

    /**
     * A null or empty tag and any tag not listed in the switch both resolve through fromLabel on
     * the saved code. Matching is exact and case-sensitive, so "en-us" falls back to the saved
     * language instead of ENGLISH.
     */
    public static LanguageManager.Language resolveLanguage(Context context, String languageTag) {
        LanguageManager.Language lang;
        if (TextUtils.isEmpty(languageTag)) {
            lang = LanguageManager.Language.fromLabel(LanguageManager.getSavedLanguageCode(context));
        } else {
            switch (languageTag) {
                case "en-US":
                    lang = LanguageManager.Language.ENGLISH;
                    break;
                case "zh-CN":
                    lang = LanguageManager.Language.SIMPLIFIED_CHINESE;
                    break;
                case "zh-TW":
                    lang = LanguageManager.Language.TRADITIONAL_CHINESE;
                    break;
                case "ja-JP":
                    lang = LanguageManager.Language.JAPANESE;
                    break;
                case "th-TH":
                    lang = LanguageManager.Language.THAI;
                    break;
                case "vi-VN":
                    lang = LanguageManager.Language.VIETNAMESE;
                    break;
                case "id-ID":
                    lang = LanguageManager.Language.INDONESIAN;
                    break;
                case "ms-MY":
                    lang = LanguageManager.Language.MALAYALAM;
                    break;
                case "es-ES":
                    lang = LanguageManager.Language.SPANISH;
                    break;
                default:
                    lang = LanguageManager.Language.fromLabel(LanguageManager.getSavedLanguageCode(context));
                    break;
            }
        }

        return lang;
    }

    /**
     * This table is the reverse of resolveLanguage's. Because the default label shares the ENGLISH
     * branch, any value not listed yields "en-US". A null lang throws NullPointerException when
     * the switch runs.
     */
    private static String toLocaleTag(LanguageManager.Language lang) {
        switch (lang) {
            default:
            case ENGLISH:
                return "en-US";
            case SIMPLIFIED_CHINESE:
                return "zh-CN";
            case TRADITIONAL_CHINESE:
                return "zh-TW";
            case JAPANESE:
                return "ja-JP";
            case THAI:
                return "th-TH";
            case VIETNAMESE:
                return "vi-VN";
            case INDONESIAN:
                return "id-ID";
            case MALAYALAM:
                return "ms-MY";
            case SPANISH:
                return "es-ES";
        }
    }

    /**
     * Example: with url "page?a=1" and a saved code that resolves to JAPANESE, the result is
     * "page?a=1&lang=ja-JP".
     */
    public static String appendLanguageParam(Context context, String url) {
        final LanguageManager.Language appLang =
                LanguageManager.Language.fromLabel(LanguageManager.getSavedLanguageCode(context));

        // buildUpon keeps the existing query, and appendQueryParameter adds to it without
        // replacing anything. A url that already carries lang therefore ends up with two lang
        // parameters.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("lang", toLocaleTag(appLang));

        Uri uri = builder.build();
        Logger.logDebug(TAG, uri.toString());

        return uri.toString();
    }
}
