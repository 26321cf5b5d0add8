/*
 * Global static values: query strings that select a game's rules article, plus shared flags and
 * the current lobby type set during navigation.
 */
package com.dh.app.constant;

import com.dh.app.core.hall.Hall;

public class GlobalConstant {

    public static final String GAME_RULE_QUERY_DRAGON_TIGER = "?article=dragontiger";
    public static final String GAME_RULE_QUERY_BACCARAT = "?article=baccarat";
    public static final String GAME_RULE_QUERY_MONEY_WHEEL = "?article=moneywheel";
    public static final String GAME_RULE_QUERY_FAN_TAN = "?article=fantan";
    public static final String GAME_RULE_QUERY_ROULETTE = "?article=roulette";
    public static final String GAME_RULE_QUERY_SIC_BO = "?article=sicbo";
    /**
     * Cow cow rules are picked with a hash fragment, not a query parameter like the other games.
     */
    public static final String GAME_RULE_HASH_TAG_COW_COW = "#cowcow";

    /**
     * Mutable static flag that defaults to false until some code sets it.
     */
    public static boolean isFromLogin;

    /*
        Whether the landing page was entered from inside another activity
        rather than from the lobby activity.
     */
    public static boolean InsideOtherActivity = false;

    /**
     * Null until assigned.
     */
    public static Hall.Type GameLobbyType;
}
