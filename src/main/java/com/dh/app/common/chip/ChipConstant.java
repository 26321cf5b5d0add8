/*
 * Maps chip amounts to chip drawables and breaks an amount into a short stack of chip images.
 * GetChipsDrawable keeps taking the largest chip amount that is not above the remaining amount,
 * using getClosestChip, which walks a sorted key list that is built on first use. getChipPool
 * reads the same list in ascending order to pick the chip amounts that fall inside a range.
 * GetChipsDrawable also stores the label of the last chip it picked in static state, and
 * GetChipsDrawableLabel returns that state, so read the label after the call.
 */
package com.dh.app.common.chip;

import android.util.Log;

import com.dh.app.R;
import com.dh.app.util.CalculateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ChipConstant {
    private static String ChipsDrawableLabel = "-";
    private static final int MaxChips = 5;
    public static int currentChipAmount = 800000;
    public static int selectedChipId;

    /**
     * Keys are chip amounts and values are drawable resource ids. Any amount that is shown as a
     * chip must be a key here, because a lookup of any other amount returns null.
     */
    public static final Map<Integer, Integer> CHIP_DICT = new HashMap<>();

    static {
        CHIP_DICT.put(100, R.drawable.bg_chip_green);
        CHIP_DICT.put(200, R.drawable.bg_chip_brown);
        CHIP_DICT.put(500, R.drawable.bg_chip_light_blue);
        CHIP_DICT.put(1000, R.drawable.bg_chip_yellow);
        CHIP_DICT.put(2000, R.drawable.bg_chip_orange);
        CHIP_DICT.put(5000, R.drawable.bg_chip_magenta);
        CHIP_DICT.put(10000, R.drawable.bg_chip_purple);
        CHIP_DICT.put(20000, R.drawable.bg_chip_red);
        CHIP_DICT.put(50000, R.drawable.bg_chip_light_green);
        CHIP_DICT.put(100000, R.drawable.bg_chip_light_purple);
        CHIP_DICT.put(200_000, R.drawable.bg_chip_tiffany);
        CHIP_DICT.put(500_000, R.drawable.bg_chip_brown);
        CHIP_DICT.put(1_000_000, R.drawable.bg_chip_blue);
        CHIP_DICT.put(2_000_000, R.drawable.bg_chip_violet);
        CHIP_DICT.put(5_000_000, R.drawable.bg_chip_gray);
        CHIP_DICT.put(10_000_000, R.drawable.bg_chip_black);
        CHIP_DICT.put(20_000_000, R.drawable.bg_chip_black_white);
        CHIP_DICT.put(30_000_000, R.drawable.bg_chip_black_yellow);
        CHIP_DICT.put(50_000_000, R.drawable.bg_chip_black_orange);
        CHIP_DICT.put(100_000_000, R.drawable.bg_chip_black_purple);
        CHIP_DICT.put(200_000_000, R.drawable.bg_chip_black_red);
        CHIP_DICT.put(300_000_000, R.drawable.bg_chip_gold_black);
        CHIP_DICT.put(500_000_000, R.drawable.bg_chip_gold_brown);
        CHIP_DICT.put(1_000_000_000, R.drawable.bg_chip_gold);
    }

    public static String GetChipsDrawableLabel() {
        Log.e("ChipsDrawableLabel",ChipsDrawableLabel);
        return ChipsDrawableLabel;
    }

    /**
     * Greedy breakdown capped at MaxChips entries. For 1_300 it picks 1000, 200 and 100, leaving
     * 0. For 800000 it picks 500_000, 200_000 and 100_000. The label ends as the display text of
     * the last chip picked.
     */
    public static final ArrayList<Integer> GetChipsDrawable(int amount) {

        ArrayList<Integer> sample = new ArrayList<>();

        while (sample.size() < MaxChips && amount > 0) {

            int closestKey = getClosestChip(amount);
            amount -= closestKey;

            sample.add(CHIP_DICT.get(closestKey));

            ChipsDrawableLabel = CalculateUtils.displayAmount(closestKey, true);

        }
        return sample;
    }

    private final static ArrayList<Integer> SortedChips = new ArrayList<>();

    /**
     * Fills the shared list from the CHIP_DICT keys on first use and then sorts it again in place
     * on every call. The returned list is therefore the same object each time, and its order
     * follows the latest call.
     */
    private static final ArrayList<Integer> getSortedChips(boolean descending) {

        if (SortedChips.isEmpty()) {
            for (Map.Entry<Integer, Integer> entry : CHIP_DICT.entrySet())
                SortedChips.add(entry.getKey());
        }

        if (descending)
            Collections.sort(SortedChips, Collections.reverseOrder());
        else
            Collections.sort(SortedChips);

        return SortedChips;
    }

    private static final int getClosestChip(int amount) {

        // In descending order, the first key not above amount is the largest chip that fits. For
        // 50 no key fits, so the smallest chip, 100, is returned; GetChipsDrawable's remaining
        // amount then goes negative and its loop stops.
        for (int amountConstant : getSortedChips(true)) {

            if (amount >= amountConstant)
                return amountConstant;
        }

        // below the smallest chip: fall back to the smallest one
        return getSortedChips(true).get(getSortedChips(true).size() - 1);

    }

    /**
     * Returns chip amounts with minRange <= amount <= maxRange in ascending order. For example,
     * (1000, 10000) gives 1000, 2000, 5000 and 10000. A range whose minimum is above its maximum
     * gives an empty list.
     */
    public static final ArrayList<Integer> getChipPool(int minRange, int maxRange) {
        ArrayList<Integer> chipPools = new ArrayList<>();

        for (int amountConstant : getSortedChips(false)) {

            if (amountConstant >= minRange && amountConstant <= maxRange) {

                chipPools.add(amountConstant);

            }

        }

        return chipPools;
    }

}
