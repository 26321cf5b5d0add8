/*
 * Static helpers that produce random numbers and colors for sample data, plus helpers that parse
 * colors and scale their alpha through android.graphics.Color. Every random method except
 * getRandomColorInt creates a new java.util.Random, seeded from the current time in milliseconds,
 * on each call. Color strings have six hex digits, with or without a leading '#', and int colors
 * are packed ARGB.
 */
package com.dh.app.dummy;

import android.graphics.Color;

import java.security.SecureRandom;
import java.util.Date;
import java.util.Random;

public class Helper {

    /**
     * Returns a value in [min, max), for example 10 to 999999 for (10, 1000000). max must exceed
     * min, or nextInt throws.
     */
    public static int getRandomNumber(int min, int max) {
        Random random = new Random(new Date().getTime());
        return random.nextInt(max - min) + min;
    }

    /**
     * Adds addOnSeed to the time seed, so calls made in the same millisecond can differ.
     */
    public static int getRandomNumber(int min, int max, int addOnSeed) {
        Random random = new Random(new Date().getTime() + addOnSeed);
        return random.nextInt(max - min) + min;
    }

    /**
     * maxValue is 16^6 - 1, or 16777215 (0xFFFFFF). Here addOnSeed shifts the drawn number by
     * addOnSeed * 100 rather than changing the seed.
     */
    public static String getRandomColor(int addOnSeed) {
        Random random = new Random(new Date().getTime());
        long maxValue = Math.round(Math.pow(16, 6)) - 1;
        long number = Math.round(random.nextFloat() * maxValue);
        number += addOnSeed * 100;

        // Wraps values that overflow, for example 16777200 + 100 = 16777300, and 16777300 %
        // 16777215 = 85, which formats as "000055".
        if (number>maxValue)
            number = number % maxValue;

        if (number>maxValue)
            number = maxValue;

        long bitmask = 0x00FFFFFF;
        long color = number & bitmask;
        String res = String.format("%06X", color);
        return res;
    }

    public static String getRandomColor() {
        Random random = new Random(new Date().getTime());
        long maxValue = Math.round(Math.pow(16, 6)) - 1;
        long number = Math.round(random.nextFloat() * maxValue);

        if (number>maxValue)
            number = maxValue;

        long bitmask = 0x00FFFFFF;
        long color = number & bitmask;
        String res = String.format("%06X", color);
        return res;
    }

    public static int getRandomColorInt() {
        // The hue ranges from 0 to 358 degrees, at full saturation and value, with alpha 150.
        float hue = new SecureRandom().nextInt(359);
        int alpha = 150; //out of 255
        float saturation = 1f;
        float value = 1f;
        return Color.HSVToColor(alpha, new float[]{hue, saturation, value});
    }

    public static String getRandomColorWithNumberSign() {
        Random random = new Random(new Date().getTime());
        long maxValue = Math.round(Math.pow(16, 6)) - 1;
        long number = Math.round(random.nextFloat() * maxValue);

        if (number>maxValue)
            number = maxValue;

        long bitmask = 0x00FFFFFF;
        long color = number & bitmask;
        String res = String.format("%06X", color);
        return "#" + res;
    }

    /**
     * Color.parseColor accepts forms such as "#RRGGBB". Input it cannot parse yields 0.
     */
    public static int getColorInt(String string) {
        try {
            return Color.parseColor(string);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * For "#RRGGBB" the alpha is 255, so a factor of 0.5 gives round(127.5) = 128. Unparseable
     * input returns 0.
     */
    public static int adjustAlphaForColor(String colorCode, float factor) {
        try {
            int color = Color.parseColor(colorCode);
            int alpha = Math.round(Color.alpha(color) * factor);
            int red = Color.red(color);
            int green = Color.green(color);
            int blue = Color.blue(color);
            return Color.argb(alpha, red, green, blue);
        } catch (Exception e) {
            return 0;
        }
    }

    public static int adjustAlphaForColor(int color, float factor) {
        int alpha = Math.round(Color.alpha(color) * factor);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }
}
