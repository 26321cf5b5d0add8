/*
 * Ties a chip bet dialog callback to its in-game activity; it stores the activity but overrides no
 * callback methods.
 */
package com.dh.app.common;

import com.dh.app.common.chip.dialog.ChipBetDialog;

final class GameActivityChipListener implements ChipBetDialog.ChipCallback {

    private final AbstractInGameActivity activity;

    GameActivityChipListener(AbstractInGameActivity activity) {
        this.activity = activity;
    }

}
