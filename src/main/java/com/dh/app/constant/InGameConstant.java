/*
 * Static request and result codes for returning from games to the lobby, a stored lobby message
 * id, and the frame list for a drawable animation. The six game result codes run from 2 to 7 and
 * the two return codes are 8 and 9, so no two codes are equal.
 */
package com.dh.app.constant;

import com.dh.app.R;

public class InGameConstant {
    public static final int BACCARAT_RESULT_CODE = 2;
    public static final int DRAGON_TIGER_RESULT_CODE = 3;
    public static final int FAN_TAN_RESULT_CODE = 4;
    public static final int SIC_BO_RESULT_CODE = 5;
    public static final int ROULETTE_RESULT_CODE = 6;
    public static final int MONEY_WHEEL_RESULT_CODE = 7;

    public static final int RETURN_LOBBY_FROM_BACCARAT = 8;
    public static final int RETURN_LOBBY_FROM_OTHER_GAME = 9;
    /**
     * Holds -1 until setReturnLobbyMessageID stores a real id; the value is shared process-wide
     * through the static field.
     */
    private static int ReturnLobbyMessageID = -1;
    public static void setReturnLobbyMessageID(int msgID){
        ReturnLobbyMessageID = msgID;
    }
    public static int getReturnLobbyMessageID(){
        return ReturnLobbyMessageID;
    }

    public static final int SA_ANIM_DURATION = 26;

    /**
     * 48 frames: frames 00 through 46 in order, then frame 00 again, so the sequence ends on the
     * frame it starts with.
     */
    public static final int[] SA_ANIM_FRAMES_ID = new int[]{
            R.drawable.sa_frame_00, R.drawable.sa_frame_01, R.drawable.sa_frame_02, R.drawable.sa_frame_03,
            R.drawable.sa_frame_04, R.drawable.sa_frame_05, R.drawable.sa_frame_06, R.drawable.sa_frame_07,
            R.drawable.sa_frame_08, R.drawable.sa_frame_09, R.drawable.sa_frame_10, R.drawable.sa_frame_11,
            R.drawable.sa_frame_12, R.drawable.sa_frame_13, R.drawable.sa_frame_14, R.drawable.sa_frame_15,
            R.drawable.sa_frame_16, R.drawable.sa_frame_17, R.drawable.sa_frame_18, R.drawable.sa_frame_19,
            R.drawable.sa_frame_20, R.drawable.sa_frame_21, R.drawable.sa_frame_22, R.drawable.sa_frame_23,
            R.drawable.sa_frame_24, R.drawable.sa_frame_25, R.drawable.sa_frame_26, R.drawable.sa_frame_27,
            R.drawable.sa_frame_28, R.drawable.sa_frame_29, R.drawable.sa_frame_30, R.drawable.sa_frame_31,
            R.drawable.sa_frame_32, R.drawable.sa_frame_33, R.drawable.sa_frame_34, R.drawable.sa_frame_35,
            R.drawable.sa_frame_36, R.drawable.sa_frame_37, R.drawable.sa_frame_38, R.drawable.sa_frame_39,
            R.drawable.sa_frame_40, R.drawable.sa_frame_41, R.drawable.sa_frame_42, R.drawable.sa_frame_43,
            R.drawable.sa_frame_44, R.drawable.sa_frame_45, R.drawable.sa_frame_46, R.drawable.sa_frame_00,
    };
}
