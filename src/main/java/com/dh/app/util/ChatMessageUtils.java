/*
 * Turns a chat message into styled text with emoji images. Every emoji key from EmojiAssets found
 * in the message is rewritten as an HTML img tag naming that key. If nothing changed the text is
 * parsed as plain HTML; otherwise toSpannedHtml parses it with an image getter that pulls bitmaps
 * from the EmojiAssets cache and sizes them with getEmojiScale.
 */
package com.dh.app.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;

import com.dh.app.constant.EmojiAssets;

import java.util.Map;

public class ChatMessageUtils
{
    public static Spanned convertMessage(final Context context, final String msg)
    {
        // A null message gives a null result rather than empty text.
        if (msg == null)
            return null;

        Logger.logDebug("ChatUtils", "#########################################");

        Logger.logDebug("ChatUtils", "getConvertedMessage before:"+msg);

        // Replace each emoji tag with an image tag
        String returnVal = msg;
        for (Map.Entry<String, String> emojiAsset : EmojiAssets.emojiFiles.entrySet())
        {
            returnVal = returnVal.replace(emojiAsset.getKey(), "<img src='"+emojiAsset.getKey()+"'/>");
        }
        Logger.logDebug("ChatUtilsChatUtils", "getConvertedMessage after:"+returnVal);

        // Comparing with the original tells whether any emoji key was present.
        if (msg.contentEquals(returnVal))
        {
            Logger.logDebug("ChatUtils", "getConvertedMessage no change");
            Logger.logDebug("ChatUtils", "#########################################");

            // The two-argument fromHtml exists from API level 24.
            if (Build.VERSION.SDK_INT >= 24) {
                return Html.fromHtml(returnVal, Html.FROM_HTML_MODE_LEGACY);
            } else {
                return Html.fromHtml(returnVal);
            }
        }
        else
        {
            Logger.logDebug("ChatUtils", "getConvertedMessage changed");
            Logger.logDebug("ChatUtils", "#########################################");

            return toSpannedHtml(context, returnVal);
        }
    }

    /**
     * Returns bitmapScale times densityDpi over 640 for the listed density buckets: at XHIGH (320
     * dpi) that is half of bitmapScale, at XXXHIGH (640 dpi) bitmapScale itself. Unlisted
     * densities keep bitmapScale unchanged.
     */
    public static float getEmojiScale(final Context context)
    {
        // Check the display metrics type
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float size = EmojiAssets.bitmapScale;
        // Dividing a bucket's dpi by this divisor gives the same result as multiplying bitmapScale
        // by dpi over 640.
        float divisor = 640f/EmojiAssets.bitmapScale;

        switch (dm.densityDpi)
        {
            case DisplayMetrics.DENSITY_LOW:
            {
                size = 120f/divisor;
                break;
            }
            case DisplayMetrics.DENSITY_MEDIUM:
            {
                size = 160f/divisor;
                break;
            }
            case DisplayMetrics.DENSITY_TV:
            case DisplayMetrics.DENSITY_HIGH:
            {
                size = 240f/divisor;
                break;
            }
            case DisplayMetrics.DENSITY_280:
            case DisplayMetrics.DENSITY_XHIGH:
            {
                size = 320f/divisor;
                break;
            }
            case DisplayMetrics.DENSITY_360:
            case DisplayMetrics.DENSITY_400:
            case DisplayMetrics.DENSITY_420:
            case DisplayMetrics.DENSITY_XXHIGH:
            {
                size = 480f/divisor;
                break;
            }
            case DisplayMetrics.DENSITY_560:
            case DisplayMetrics.DENSITY_XXXHIGH:
            {
                size = 640f/divisor;
                break;
            }
            default:
                break;
        }

        return size;
    }

    /**
     * Parses HTML whose img sources are emoji keys; the multiplier is computed once and used for
     * every image in the text.
     */
    public static Spanned toSpannedHtml(final Context context, String sequence)
    {
        float multiplier = getEmojiScale(context);

        Logger.logDebug("ChatUtils", "getEmojiMultipler:"+String.valueOf(multiplier));

        //noinspection deprecation
        return Html.fromHtml(sequence, new Html.ImageGetter() {

            @Override
            public Drawable getDrawable(String source) {

                Logger.logDebug("ChatUtils", "getSpannedText -> getDrawable source:"+source);

                BitmapDrawable bitmapDrawable = null;
                // A key missing from the cache, or no cache at all, makes the getter return null.
                if(EmojiAssets.bitmapCache!=null && EmojiAssets.bitmapCache.containsKey(source))
                {
                    //noinspection deprecation
                    bitmapDrawable = new BitmapDrawable(context.getResources(),EmojiAssets.bitmapCache.get(source));
                    // Bounds scale the bitmap's intrinsic size by the multiplier and round to
                    // whole pixels; for example 40 by 40 at 1.5 becomes 60 by 60.
                    bitmapDrawable.setBounds(0, 0, 0 + Math.round(bitmapDrawable.getIntrinsicWidth()*multiplier), 0
                            + Math.round(bitmapDrawable.getIntrinsicHeight()*multiplier));
                }

                return bitmapDrawable;
            } }, null);
    }
}
