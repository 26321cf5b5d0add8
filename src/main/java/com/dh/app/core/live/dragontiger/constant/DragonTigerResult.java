/*
 * Holds one Dragon Tiger round outcome as three flags (tie, dragon win, tiger win) plus a win
 * point. It is built either from a result type or from the result bytes the server sends.
 * getResultType reduces the flags to one type, isBetWin reads the flag matching a bet type, and
 * getColor maps the outcome to a jump-road color for the road classes.
 */
package com.dh.app.core.live.dragontiger.constant;

import com.dh.app.core.live.road.IJumpRoadData;
import com.dh.app.core.live.road.JumpRoadColor;
import com.dh.app.core.utils.BitArray;
import com.dh.app.core.utils.BitwiseUtils;

public class DragonTigerResult implements IJumpRoadData {

    private boolean DTRTie = false;
    private boolean DTRDragonWin = false;
    private boolean DTRTigerWin = false;
    private int mWinPoint = 0;

    /**
     * Sets exactly one flag for a known type and leaves the win point at 0, so results built here
     * carry no point.
     */
    public DragonTigerResult(DragonTigerResultType type) {
        switch (type) {
            case DragonWin:
                DTRDragonWin = true;
                break;
            case TigerWin:
                DTRTigerWin = true;
                break;
            case Tie:
                DTRTie = true;
                break;
            default:
                break;
        }
    }

	public DragonTigerResult(byte[] nCurrentResult, int nWinPoint) {
		
		this.mWinPoint = nWinPoint;
		// Only the first three decoded bits are read, in order tie, dragon win, tiger win; any
		// further bits are ignored.
		BitArray bits = BitwiseUtils.BytesToBits(nCurrentResult);

        DTRTie = bits.get(0);
        DTRDragonWin = bits.get(1);
        DTRTigerWin = bits.get(2);
	}

    public DragonTigerResultType getResultType() {
        // Tie is the fallback when neither win flag is set; dragon is tested first, so a set
        // dragon flag wins over the tiger and tie flags.
        DragonTigerResultType type = DragonTigerResultType.Tie;

        if (DTRDragonWin) {
            type = DragonTigerResultType.DragonWin;
        } else if (DTRTigerWin) {
            type = DragonTigerResultType.TigerWin;
        }

        return type;
    }

	public boolean isBetWin(DragonTigerBetType betType) {
		boolean result = false;
		switch (betType) {
		case DTBTie:
			result = DTRTie;
			break;
		case DTBDragonWin:
			result = DTRDragonWin;
			break;
		case DTBTigerWin:
			result = DTRTigerWin;
			break;
		default:
			break;
        }
        return result;
	}
	
	@Override
	public JumpRoadColor getColor() {
		DragonTigerResultType type = getResultType();
		// A tie gets no color and returns null, which callers must handle.
		JumpRoadColor color = null;
		switch (type) {
		case DragonWin:
			color = JumpRoadColor.Blue;
			break;
		case TigerWin:
			color = JumpRoadColor.Red;
			break;
		default:
			break;
		}
		return color;
	}

	/**
	 * @return the mWinPoint
	 */
	public int getWinPoint() {
		return mWinPoint;
	}

}
