/*
 * Chip dialog callback for the multi-bet screen that only keeps a reference to its
 * MultiBetActivity.
 */
package com.dh.app.scene.multibet;

import com.dh.app.common.chip.dialog.ChipBetDialog;

final class MultiBetChipListener implements ChipBetDialog.ChipCallback {
    private final MultiBetActivity activity;

    MultiBetChipListener(MultiBetActivity activity) {
        this.activity = activity;
    }
}
