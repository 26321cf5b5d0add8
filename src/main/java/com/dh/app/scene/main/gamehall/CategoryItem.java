package com.dh.app.scene.main.gamehall;

import com.dh.app.core.hall.Hall;

/**
 * Category item.
 */

public class CategoryItem {
    private Hall.Type type;
    private Hall.State state;
    private int iconRes;

    /**
     * Create item with a particular drawable and hall info.
     *
     * @param iconRes drawable resource
     * @param hall    hall info
     */
    public CategoryItem(int iconRes, Hall hall) {
        // Type and state are read once here; later changes to the Hall object do not reach this
        // item.
        this.iconRes = iconRes;
        type = hall.getType();
        state = hall.getState();
    }

    public Hall.Type getType() {
        return type;
    }

    public Hall.State getState() {
        return state;
    }

    public int getIconRes() {
        return iconRes;
    }
}
