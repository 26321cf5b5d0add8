/*
 * Holds one plain bet-log detail row: a left label, a right value and an optional colour for the
 * right text, read by the adapter's plain-row binding.
 */
package com.dh.app.scene.other.betlog.detail;

import com.dh.app.base.recyclerview.SuperModel;

public class BetLogDetailItem extends SuperModel {
    private String leftLabel      = "";
    private int    leftLabelStringId = -1;
    private String rightLabel = "";
    /**
     * The default -1 is the ARGB int 0xFFFFFFFF, opaque white, which the adapter applies when no
     * colour is given.
     */
    private int rightLabelColor = -1;

    public BetLogDetailItem(String leftLabel, String rightLabel) {
        this.leftLabel = leftLabel;
        this.rightLabel = rightLabel;
    }

    public BetLogDetailItem(String leftLabel, String rightLabel, int rightLabelColor) {
        this.leftLabel = leftLabel;
        this.rightLabel = rightLabel;
        this.rightLabelColor = rightLabelColor;
    }

    public String getLeftLabel() {
        return leftLabel;
    }

    /**
     * Null becomes "", so callers never get null here.
     */
    public String getRightLabel() {
        return rightLabel == null ? "" : rightLabel;
    }

    public int getRightLabelColor() {
        return rightLabelColor;
    }
}
