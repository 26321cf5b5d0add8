/*
 * Holds one round's outcome as three flags and reads them back as a result type, a road color and
 * a code. The flags come either from a result type or from server bytes, where bits 0, 1 and 2
 * stand for tie, dragon win and tiger win.
 */
package com.dh.app.core.live.dragontiger.constant;

import com.dh.app.core.executor.BitArray;
import com.dh.app.core.executor.Bits;
import com.dh.app.core.live.road.Cell;
import com.dh.app.core.live.road.JumpRoadColor;

public class RoundResult implements Cell {

    private boolean tie = false;
    private boolean dragonWin = false;
    private boolean tigerWin = false;
    private int code = 0;

    public RoundResult(DragonTigerResultType result) {
        switch(result) {
            case Tie:
                tie = true;
                break;
            case TigerWin:
                tigerWin = true;
                break;
            case DragonWin:
                dragonWin = true;
                break;
        }
    }

    /**
     * count becomes the code returned by getCode; the constructor taking a result type leaves code
     * at 0.
     */
    public RoundResult(byte[] subResult, int count) {
        code = count;
        BitArray bits = Bits.fromBytes(subResult);
        tie = bits.getBit(0);
        dragonWin = bits.getBit(1);
        tigerWin = bits.getBit(2);
    }

    /**
     * Dragon is checked before tiger, so if both bits are set the result is DragonWin, and a
     * result with no flag set reads as Tie.
     */
    public DragonTigerResultType getResult() {
        DragonTigerResultType result = DragonTigerResultType.Tie;
        if (dragonWin) {
            result = DragonTigerResultType.DragonWin;
        } else if (tigerWin) {
            result = DragonTigerResultType.TigerWin;
        }
        return result;
    }

    @Override
    public JumpRoadColor getColor() {
        // A tie matches no case, so its color is null.
        JumpRoadColor color = null;
        DragonTigerResultType result = getResult();
        switch(result) {
            case DragonWin:
                color = JumpRoadColor.Blue;
                break;
            case TigerWin:
                color = JumpRoadColor.Red;
                break;
        }
        return color;
    }

    public int getCode() {
        return code;
    }
}
