/*
 * Checked exception that carries a GameError code, set at construction and read back through
 * getErrorCode.
 */
package com.dh.app.core.exception;

import com.dh.app.core.constant.GameError;

public class GameException extends Exception {
    private GameError mErrorCode;

    public GameException(GameError code) {
        mErrorCode = code;
    }

    public GameError getErrorCode() {
        return mErrorCode;
    }
}
