/*
 * Declares one callback that reports a visibility change as an isOpen flag.
 */
package com.dh.app.common.keyboard;

/**
 * 键盘状态监听接口
 */
public interface KeyboardVisibilityEventListener {
    void onVisibilityChanged(boolean isOpen);
}
