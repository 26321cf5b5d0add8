/*
 * Holds one chip row of the selection grid: an id the dialog numbers from 1, the row's amount, and
 * selected and disabled flags. Both flags start false and are changed by the adapter.
 */
package com.dh.app.common.chip.selection;

public class ChipSelectionDialogData {

    private int _id;
    private int _amount;
    private boolean _selected;
    private boolean _disabled;

    public ChipSelectionDialogData(int id, int amount) {
        _id = id;
        _amount = amount;
    }

    public void setDisabled(boolean disabled) {
        _disabled = disabled;
    }

    public boolean getDisabled() {
        return _disabled;
    }

    public void setSelected(boolean selected) {
        _selected = selected;
    }

    public boolean getSelected() {
        return _selected;
    }

    public int getID()  {
        return _id;
    }

    public int getAmount() {
        return _amount;
    }
}
