package com.dh.app.core.utils;

import java.util.List;
import java.util.Random;

public class RandomUtils extends Random {
    /**
     * Gets a random integer within min and max
     *
     * @return the evaluated random integer
     */
    public int getRandomInt(int min, int max) {
        // Both bounds are inclusive, so (1, 6) gives 1 to 6. min must be strictly below max.
        if (min >= max) {
            throw new IllegalArgumentException("max must be greater than min");
        }
        return this.nextInt((max - min) + 1) + min;
    }

    /**
     * Gets one element randomly from the List.
     *
     * @return the randomly picked element
     */
    public <T> T getRandomElement(List<T> list) {
        // An empty list or array makes nextInt(0) throw IllegalArgumentException.
        int size = list.size();
        return list.get(this.nextInt(size));
    }

    /**
     * Gets one element randomly from the Array.
     *
     * @return the randomly picked element
     */
    public <T> T getRandomElement(T[] array) {
        int length = array.length;
        return array[this.nextInt(length)];
    }
}
