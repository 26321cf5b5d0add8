/*
 * Declares one callback method that takes a PatternLockDialogStatus event argument.
 */
package com.dh.app.common.patternlock;

/**
 * 图案锁对话框状态回调接口.
 */
public interface PatternLockDialogCallback {
    void patternLockCallback(PatternLockDialogStatus event);
}
