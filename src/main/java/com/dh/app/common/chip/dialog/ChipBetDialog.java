package com.dh.app.common.chip.dialog;

import android.app.Activity;

import com.dh.app.common.chip.selection.ChipSelectionDialog;

import java.util.ArrayList;

/**
 * The custom chip set: the player picks the table's chips from the offered amounts, and confirming
 * sends the selection for the host.
 */
public class ChipBetDialog extends ChipSelectionDialog {

    public interface ChipCallback {
    }

    public ChipBetDialog(Activity a, ChipCallback callback, ArrayList<Integer> chips,
                         ArrayList<Integer> selectedChips, int hostId) {
        super(a, null, chips, selectedChips, hostId);
    }

    public void updateChips(ArrayList<Integer> chips) {
        updateData(chips);
    }
}
