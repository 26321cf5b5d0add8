/*
 * Records a color sequence as run lengths, so red, red, blue gives [2, 1].
 */
package com.dh.app.core.live.road;

import java.util.ArrayList;
import java.util.List;

public class ColorRuns {
    private List<Byte> runs;

    public ColorRuns() {
        runs = new ArrayList<>();
    }

    /**
     * Copies the source's runs and last color, then adds newCell, so the source is left unchanged.
     */
    public ColorRuns(ColorRuns sourceRuns, Cell newCell) {
        runs = new ArrayList<>(sourceRuns.runs);
        lastColor = sourceRuns.lastColor;

        add(newCell);
    }

    private JumpRoadColor lastColor = null;

    public void add(Cell jumpRoadEntry) {
        JumpRoadColor color = jumpRoadEntry.getColor();
        // A cell with a null color is skipped; a repeated color lengthens the last run, and a new
        // color starts a run of 1.
        if(color != null) {
            if(lastColor == color) {
                int index = runs.size() - 1;
                runs.set(index, (byte)(runs.get(index) + 1));
            } else {
                runs.add((byte) 1);
                lastColor = color;
            }
        }
    }

    public int lastIndex() {
        return runs.size() - 1;
    }

    public byte lastRun() {
        return runAt(lastIndex());
    }

    public byte runAt(int i) {
        // Indexes past the end read as 0, and lastIndex is -1 when there are no runs.
        return runs.size() > i ? runs.get(i) : 0;
    }

    @Override
    public String toString() {
        String str = "";
        for(byte b : runs) {
            str += (int)b;
        }
        return str;
    }
}
