/*
 * A cell that holds just the color passed to its constructor.
 */
package com.dh.app.core.live.road;

public class ColorCell implements Cell {
    private JumpRoadColor color;

    public ColorCell(JumpRoadColor color) {
        this.color = color;
    }

    @Override
    public JumpRoadColor getColor() {
        return color;
    }
}
