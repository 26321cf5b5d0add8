/*
 * Holds one report row: a string resource id for the left label and display text for the right. A
 * null right label reads back as an empty string.
 */
package com.dh.app.scene.other.memberreport;

import com.dh.app.base.recyclerview.SuperModel;

public class SingleMemberReportItem extends SuperModel {
    private int leftLabelStringId = -1;
    private String rightLabel = "";

    public SingleMemberReportItem(int leftLabelStringId, String rightLabel) {
        this.leftLabelStringId = leftLabelStringId;
        this.rightLabel = rightLabel;
    }

    public int getLeftLabelStringId() {
        return leftLabelStringId;
    }

    public String getRightLabel() {
        return rightLabel == null ? "" : rightLabel;
    }
}
