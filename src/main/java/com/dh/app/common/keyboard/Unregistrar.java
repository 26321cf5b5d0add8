/*
 * Declares one unregister method that takes no arguments and returns nothing.
 */
package com.dh.app.common.keyboard;

/**
 * 取消注册键盘状态监听接口
 */
public interface Unregistrar {
    void unregister();
}
