/*
 * Returns random ints from min up to but not including max, using a Random seeded by the current
 * time; max must exceed min.
 */
package com.dh.app.dummy;

import java.util.Date;
import java.util.Random;

public class RandomUtil {
    public static int randomInt(int min, int max) {
        return new Random(new Date().getTime()).nextInt(max - min) + min;
    }

    public static int randomIntWithSeed(int min, int max, int seed) {
        return new Random(new Date().getTime() + seed).nextInt(max - min) + min;
    }
}
