/*
 * Callback through which a pattern-lock dialog reports its status to a caller.
 */
package com.dh.app.common.patternlock;

public interface PatternLockStatusListener {
    void onStatusChanged(PatternLockDialogStatus status);
}
