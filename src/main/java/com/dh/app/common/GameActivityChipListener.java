package com.dh.app.common;

import com.dh.app.common.chip.panel.ChipPanel;

/**
 * Receives chip panel callbacks on behalf of the given in-game activity.
 */
final class GameActivityChipListener implements ChipPanel.ChipCallback {

    private final AbstractInGameActivity activity;

    GameActivityChipListener(AbstractInGameActivity activity) {
        this.activity = activity;
    }

}
