package com.dh.app.core.live.baccarat.constant;

import com.dh.app.core.live.road.Cell;

/**
 * The round result the baccarat game and its roads work with: a {@link BaccaratResult} that is
 * also a road {@link Cell}, coloured by {@link BaccaratResult#getColor()}.
 */
public class BaccaratRoundResult extends BaccaratResult implements Cell {

    public BaccaratRoundResult(BaccaratResultType resultType) {
        super(resultType);
    }

    public BaccaratRoundResult(byte[] result, int winPoint) {
        super(result, winPoint);
    }

    public BaccaratResultType getResult() {
        return getResultType();
    }

    public boolean isTie() {
        return getResultType() == BaccaratResultType.Tie;
    }
}
