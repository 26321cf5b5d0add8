/*
 * Turns chat text into a Spanned for display, replacing custom emoji codes with inline bitmaps.
 * getConvertedMessage wraps each known code from ChatRoomConstant.CUSTOM_EMOJI_CODE_LIST in an img
 * tag whose source is the code itself. If anything changed, getSpannedText parses the HTML with an
 * ImageGetter that looks each source up in ChatRoomConstant.emojiBitmapList and scales it by
 * getEmojiMultipler. Text without codes is parsed as plain HTML.
 */
package com.dh.app.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;

import com.dh.app.constant.ChatRoomConstant;

import java.util.Iterator;
import java.util.Map;

public class ChatUtils {

    /**
     * Returns null for null text.
     */
    public static Spanned getConvertedMessage(Context context, String text) {

        if (text == null) {
            return null;
        }

        Spanned sp;
        String replacedText = text;

        LogUtils.d("ChatUtils", "#########################################");
        LogUtils.d("ChatUtils", "getConvertedMessage before:" + replacedText);
        Iterator<Map.Entry<String, String>> it = ChatRoomConstant.CUSTOM_EMOJI_CODE_LIST.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            // Replaces every occurrence of the code, so a code X becomes <img src='X'/> and the
            // ImageGetter later receives X as its source.
            replacedText = replacedText.replace(entry.getKey(), "<img src='" + entry.getKey() + "'/>");

        }
        LogUtils.d( "ChatUtilsChatUtils", "getConvertedMessage after:" + replacedText);

        // Unchanged text still goes through Html.fromHtml, so any HTML tags already in the message
        // are rendered. From Android N on, the two-argument form with FROM_HTML_MODE_LEGACY is
        // used.
        if (text.contentEquals(replacedText)) {
            LogUtils.d("ChatUtils", "getConvertedMessage no change");
            LogUtils.d("ChatUtils", "#########################################");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                sp = Html.fromHtml(replacedText, Html.FROM_HTML_MODE_LEGACY);
            } else {
                sp = Html.fromHtml(replacedText);
            }
        } else {
            LogUtils.d("ChatUtils", "getConvertedMessage changed");
            LogUtils.d("ChatUtils", "#########################################");
            sp = getSpannedText(context, replacedText);
        }

        return sp;
    }

    /**
     * Scales emoji to the screen density. multipler is 640 divided by the default, so the result
     * is the bucket density divided by 640, times DEFAULT_EMOJI_SIZE_MULTIPLER. For example, a 480
     * screen gives 0.75 times the default, and a 640 screen gives exactly the default.
     */
    public static float getEmojiMultipler(Context x) {
        float emojiMultipler = ChatRoomConstant.DEFAULT_EMOJI_SIZE_MULTIPLER;
        int densityDpi = x.getResources().getDisplayMetrics().densityDpi;
        float baseSixtyFourTimesSize = 640.0f;
        float multipler = (baseSixtyFourTimesSize) / (ChatRoomConstant.DEFAULT_EMOJI_SIZE_MULTIPLER);

        // Each listed density is rounded up to a bucket, such as 213 to 240 and 280 to 320; any
        // density not listed keeps the default multiplier.
        switch (densityDpi) {
            case DisplayMetrics.DENSITY_LOW:    // 120, 0.75
                emojiMultipler = 120.0f / multipler;
                break;

            case DisplayMetrics.DENSITY_MEDIUM: // 160, 1.0
                emojiMultipler = 160.0f / multipler;
                break;

            case DisplayMetrics.DENSITY_TV:    // 213, 1.33
            case DisplayMetrics.DENSITY_HIGH:   // 240, 1.5
                emojiMultipler = 240.0f / multipler;
                break;

            case DisplayMetrics.DENSITY_XHIGH:  // 320, 2.0
            case DisplayMetrics.DENSITY_280:    // 280, 1.75
                emojiMultipler = 320.0f / multipler;
                break;

            case DisplayMetrics.DENSITY_360:    // 360, 2.25
            case DisplayMetrics.DENSITY_400:    // 400, 2.5
            case DisplayMetrics.DENSITY_420:    // 420, 2.625
            case DisplayMetrics.DENSITY_XXHIGH: // 480, 3.0
                emojiMultipler = 480.0f / multipler;
                break;

            case DisplayMetrics.DENSITY_560:    // 560, 3.5
            case DisplayMetrics.DENSITY_XXXHIGH: // 640, 4.0
                emojiMultipler = 640.0f / multipler;
                break;

        }

        return emojiMultipler;
    }

    public static Spanned getSpannedText(Context context, String replacedText) {
        final float emojiMultipler = getEmojiMultipler(context);
        LogUtils.d("ChatUtils", "getEmojiMultipler:" + String.valueOf(emojiMultipler));

        // Each img source is a code from the replace step. Its bitmap is wrapped with the
        // context's resources, and its bounds are set to the intrinsic size times the multiplier,
        // rounded. A code with no bitmap in emojiBitmapList, or a null list, gets null from the
        // getter.
        return Html.fromHtml(replacedText, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                LogUtils.d("ChatUtils", "getSpannedText -> getDrawable source:" + source);

                if (ChatRoomConstant.emojiBitmapList != null && ChatRoomConstant.emojiBitmapList.containsKey(source)) {
                    BitmapDrawable d = new BitmapDrawable(context.getResources(), ChatRoomConstant.emojiBitmapList.get(source));
                    d.setBounds(0, 0, Math.round(d.getIntrinsicWidth()*emojiMultipler),Math.round(d.getIntrinsicHeight()*emojiMultipler));
                    return d;
                }

                return null;
            }
        }, null);
    }

}
