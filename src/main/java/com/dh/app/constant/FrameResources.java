/*
 * Holds the ordered drawable ids of a frame sequence, plus a static current-frame value that
 * callers set and read.
 */
package com.dh.app.constant;

import com.dh.app.sa.R;

public class FrameResources {

    /**
     * Starts at -1, which matches no array index. The setter stores any int without a range check,
     * so callers must keep the value within 0 to 47 before using it to index frameDrawables.
     */
    private static int currentFrame = -1;

    public static void setCurrentFrame(int frame) {
        currentFrame = frame;
    }

    public static int getCurrentFrame() {
        return currentFrame;
    }

    /**
     * Has 48 entries: frames 00 through 46 in order, then frame 00 again at index 47, so the
     * sequence ends on the same image it began with.
     */
    public static final int[] frameDrawables = {
            R.drawable.sa_frame_00, R.drawable.sa_frame_01, R.drawable.sa_frame_02,
            R.drawable.sa_frame_03, R.drawable.sa_frame_04, R.drawable.sa_frame_05,
            R.drawable.sa_frame_06, R.drawable.sa_frame_07, R.drawable.sa_frame_08,
            R.drawable.sa_frame_09, R.drawable.sa_frame_10, R.drawable.sa_frame_11,
            R.drawable.sa_frame_12, R.drawable.sa_frame_13, R.drawable.sa_frame_14,
            R.drawable.sa_frame_15, R.drawable.sa_frame_16, R.drawable.sa_frame_17,
            R.drawable.sa_frame_18, R.drawable.sa_frame_19, R.drawable.sa_frame_20,
            R.drawable.sa_frame_21, R.drawable.sa_frame_22, R.drawable.sa_frame_23,
            R.drawable.sa_frame_24, R.drawable.sa_frame_25, R.drawable.sa_frame_26,
            R.drawable.sa_frame_27, R.drawable.sa_frame_28, R.drawable.sa_frame_29,
            R.drawable.sa_frame_30, R.drawable.sa_frame_31, R.drawable.sa_frame_32,
            R.drawable.sa_frame_33, R.drawable.sa_frame_34, R.drawable.sa_frame_35,
            R.drawable.sa_frame_36, R.drawable.sa_frame_37, R.drawable.sa_frame_38,
            R.drawable.sa_frame_39, R.drawable.sa_frame_40, R.drawable.sa_frame_41,
            R.drawable.sa_frame_42, R.drawable.sa_frame_43, R.drawable.sa_frame_44,
            R.drawable.sa_frame_45, R.drawable.sa_frame_46, R.drawable.sa_frame_00
    };
}
