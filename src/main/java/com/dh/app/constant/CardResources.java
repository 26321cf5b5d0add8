/*
 * Holds app-wide settings flags and the 52 card drawable ids, in the order spades, hearts, clubs,
 * diamonds, each running ace, 2 to 10, jack, queen, king. Every member is static, so all classes
 * read and write the same values.
 */
package com.dh.app.constant;

import com.dh.app.sa.R;

import java.util.LinkedHashMap;
import java.util.Map;

public class CardResources {
    /**
     * The three toggles default to on and debugMode defaults to off; any class may change them
     * directly.
     */
    public static boolean soundOn = true;

    public static boolean musicOn = true;

    public static boolean vibrationOn = true;

    public static boolean debugMode = false;

    /**
     * Starts empty because the anonymous subclass adds nothing, and LinkedHashMap keeps entries in
     * insertion order.
     */
    public static Map<String, String> cardMap =
            new LinkedHashMap<String, String>() {
            };

    /**
     * The index is suit * 13 + (rank - 1), with suits 0 spade, 1 heart, 2 club, 3 diamond, and
     * ranks ace 1, jack 11, king 13; for example, the heart five is 13 + 4 = 17 and the diamond
     * king is 39 + 12 = 51.
     */
    public static final int[] cardDrawables = {
            R.drawable.cards_spade_a, R.drawable.cards_spade_2, R.drawable.cards_spade_3,
            R.drawable.cards_spade_4, R.drawable.cards_spade_5, R.drawable.cards_spade_6,
            R.drawable.cards_spade_7, R.drawable.cards_spade_8, R.drawable.cards_spade_9,
            R.drawable.cards_spade_10, R.drawable.cards_spade_j, R.drawable.cards_spade_q,
            R.drawable.cards_spade_k,
            R.drawable.cards_heart_a, R.drawable.cards_heart_2, R.drawable.cards_heart_3,
            R.drawable.cards_heart_4, R.drawable.cards_heart_5, R.drawable.cards_heart_6,
            R.drawable.cards_heart_7, R.drawable.cards_heart_8, R.drawable.cards_heart_9,
            R.drawable.cards_heart_10, R.drawable.cards_heart_j, R.drawable.cards_heart_q,
            R.drawable.cards_heart_k,
            R.drawable.cards_club_a, R.drawable.cards_club_2, R.drawable.cards_club_3,
            R.drawable.cards_club_4, R.drawable.cards_club_5, R.drawable.cards_club_6,
            R.drawable.cards_club_7, R.drawable.cards_club_8, R.drawable.cards_club_9,
            R.drawable.cards_club_10, R.drawable.cards_club_j, R.drawable.cards_club_q,
            R.drawable.cards_club_k,
            R.drawable.cards_diamond_a, R.drawable.cards_diamond_2, R.drawable.cards_diamond_3,
            R.drawable.cards_diamond_4, R.drawable.cards_diamond_5, R.drawable.cards_diamond_6,
            R.drawable.cards_diamond_7, R.drawable.cards_diamond_8, R.drawable.cards_diamond_9,
            R.drawable.cards_diamond_10, R.drawable.cards_diamond_j, R.drawable.cards_diamond_q,
            R.drawable.cards_diamond_k
    };
}
