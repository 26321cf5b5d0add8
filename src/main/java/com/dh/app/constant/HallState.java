package com.dh.app.constant;

import com.dh.app.core.hall.Hall;

/**
 * Process-wide hall flags. The booleans start false and hallType starts null until assigned.
 */
public class HallState {
    public static boolean inGame;

    public static boolean showChat;

    public static Hall.Type hallType;

    /**
     * Cleared by the login screen; nothing in the code sets it.
     */
    public static Object pendingData;
}
