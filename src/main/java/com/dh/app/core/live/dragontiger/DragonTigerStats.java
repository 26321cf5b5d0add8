/*
 * Counts round outcomes by kind. addResult bumps one of the dragon, tiger or tie counters and also
 * the running total, reset zeroes all four, and the getters read them back.
 */
package com.dh.app.core.live.dragontiger;

import com.dh.app.core.live.dragontiger.constant.DragonTigerResultType;
import com.dh.app.core.live.dragontiger.constant.RoundResult;

public class DragonTigerStats {

    private int dragonWins = 0;
    private int tigerWins = 0;
    private int ties = 0;
    private int total = 0;

    /**
     * Each call raises exactly one counter plus total, since getResult always yields one of the
     * three handled cases, so dragonWins + tigerWins + ties equals total until reset. A null
     * result throws before anything is counted.
     */
    public void addResult(RoundResult result) {
        DragonTigerResultType r = result.getResult();
        switch(r) {
            case DragonWin:
                ++dragonWins;
                break;
            case TigerWin:
                ++tigerWins;
                break;
            case Tie:
                ++ties;
                break;
        }
        ++total;
    }

    public void reset() {
        dragonWins = 0;
        tigerWins = 0;
        ties = 0;
        total = 0;
    }

    public int getDragonWins() {
        return dragonWins;
    }

    public int getTigerWins() {
        return tigerWins;
    }

    public int getTies() {
        return ties;
    }

    public int getTotal() {
        return total;
    }
}
