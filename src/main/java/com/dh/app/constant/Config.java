/*
 * Static app settings: preference key names, chat room role names and filter flags, date-picking
 * limits, pattern lock timing, the 52 small card images, and a gift map. Several flags are
 * non-final statics that start from defaults and can be changed at run time by any caller.
 */
package com.dh.app.constant;

import com.dh.app.R;

import java.util.LinkedHashMap;
import java.util.Map;

public class Config {
    public static final String FIRST_TIME_CAMERA_REQUEST_KEY = "first_camera_request";
    public static final String PATTERN_LOCK_ACCOUNT_LIST_KEY = "pattern_lock_account_list";
    public static final String SPECIAL_LOGIN_ERROR = "special_login_error";

    public static final int TIME_DELAY_FOR_DOUBLE_CLICK = 500;

    public static final boolean DEFAULT_CHAT_ROOM_FILTER_ON_STATUS = false;

    public static final String CHAT_ROOM_OPERATOR = "Operator";
    public static final String CHAT_ROOM_PARTICIPANT_ROLE = "participant";
    public static final String CHAT_ROOM_VISITOR_ROLE = "visitor";

    public static final int CAN_SELECT_NUMBER_OF_FUTURE_DAYS_FROM_TODAY = 1; //in days
    /**
     * Limits for date selection, one counted from today and one from an already selected date.
     */
    public static final int CAN_SELECT_NUMBER_OF_FUTURE_DAYS_FROM_SELECTED = 7; //in days

    public static boolean REQUIRE_FIRST_TIME_CAMERA_FLAG = true;

    public static boolean isEnableNewPatternView = true;
    public static final int REFRESH_PATTERN_LOCK_TIME_INTERVAL = 1500;

    /**
     * Starts from the default filter state and holds the user's choice while the process lives.
     */
    public static boolean userSelectedChatRoomFilterOn = DEFAULT_CHAT_ROOM_FILTER_ON_STATUS;
    public static boolean isShowChatRoomFilter = true;

    /**
     * Ordered spades, hearts, clubs, diamonds, each ace through king, so a card's index is suit *
     * 13 + rank - 1; the five of hearts is 13 + 4 = 17.
     */
    public static final int[] SMALL_POKER_DRAWABLE_CARDS = new int[]{
            R.drawable.cards_spade_a, R.drawable.cards_spade_2, R.drawable.cards_spade_3, R.drawable.cards_spade_4,
            R.drawable.cards_spade_5, R.drawable.cards_spade_6, R.drawable.cards_spade_7, R.drawable.cards_spade_8,
            R.drawable.cards_spade_9, R.drawable.cards_spade_10, R.drawable.cards_spade_j, R.drawable.cards_spade_q,
            R.drawable.cards_spade_k,

            R.drawable.cards_heart_a, R.drawable.cards_heart_2, R.drawable.cards_heart_3, R.drawable.cards_heart_4,
            R.drawable.cards_heart_5, R.drawable.cards_heart_6, R.drawable.cards_heart_7, R.drawable.cards_heart_8,
            R.drawable.cards_heart_9, R.drawable.cards_heart_10, R.drawable.cards_heart_j, R.drawable.cards_heart_q,
            R.drawable.cards_heart_k,

            R.drawable.cards_club_a, R.drawable.cards_club_2, R.drawable.cards_club_3, R.drawable.cards_club_4,
            R.drawable.cards_club_5, R.drawable.cards_club_6, R.drawable.cards_club_7, R.drawable.cards_club_8,
            R.drawable.cards_club_9, R.drawable.cards_club_10, R.drawable.cards_club_j, R.drawable.cards_club_q,
            R.drawable.cards_club_k,

            R.drawable.cards_diamond_a, R.drawable.cards_diamond_2, R.drawable.cards_diamond_3,
            R.drawable.cards_diamond_4,
            R.drawable.cards_diamond_5, R.drawable.cards_diamond_6, R.drawable.cards_diamond_7,
            R.drawable.cards_diamond_8,
            R.drawable.cards_diamond_9, R.drawable.cards_diamond_10, R.drawable.cards_diamond_j,
            R.drawable.cards_diamond_q,
            R.drawable.cards_diamond_k,
    };


    /**
     * Empty mutable LinkedHashMap, created as an anonymous subclass, filled by other code.
     */
    public static Map<String, String> giftDrawableList = new LinkedHashMap<String, String>() {};

}
