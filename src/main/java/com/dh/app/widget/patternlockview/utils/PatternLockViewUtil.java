package com.dh.app.widget.patternlockview.utils;

import com.dh.app.widget.patternlockview.PatternLockView;

import java.util.List;

public class PatternLockViewUtil {

    /**
     * The pattern as digits, one per dot: row * dotCount + column (0 to 8 on a 3 grid).
     */
    public static String patternToString(PatternLockView patternLockView, List<PatternLockView.Dot> pattern) {
        if (pattern == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (PatternLockView.Dot dot : pattern) {
            builder.append(dot.getRow() * patternLockView.getDotCount() + dot.getColumn());
        }
        return builder.toString();
    }
}
