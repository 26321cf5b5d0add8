/*
 * Picks the announcement sound for one Dragon Tiger side from that side's count in the tally, with
 * one sound for each count from 1 to 13. Any other count, including 0, yields null, so callers
 * have to check for null before playing it.
 */
package com.dh.app.scene.dragontiger;

import com.dh.app.core.live.dragontiger.DragonTigerTally;
import com.dh.app.manager.SoundEffect;

public class SoundMapper {

    /**
     * Reads getTigerCount, so a count of 7 returns DtTiger7. The tally is dereferenced with no
     * check, so it must not be null.
     */
    public static SoundEffect.Sound tigerSound(DragonTigerTally tally) {

        switch (tally.getTigerCount()) {
            case 1:
                return SoundEffect.Sound.DtTiger1;
            case 2:
                return SoundEffect.Sound.DtTiger2;
            case 3:
                return SoundEffect.Sound.DtTiger3;
            case 4:
                return SoundEffect.Sound.DtTiger4;
            case 5:
                return SoundEffect.Sound.DtTiger5;
            case 6:
                return SoundEffect.Sound.DtTiger6;
            case 7:
                return SoundEffect.Sound.DtTiger7;
            case 8:
                return SoundEffect.Sound.DtTiger8;
            case 9:
                return SoundEffect.Sound.DtTiger9;
            case 10:
                return SoundEffect.Sound.DtTiger10;
            case 11:
                return SoundEffect.Sound.DtTiger11;
            case 12:
                return SoundEffect.Sound.DtTiger12;
            case 13:
                return SoundEffect.Sound.DtTiger13;
        }
        // Reached for any count outside 1 to 13, such as 0 or a negative value.
        return null;
    }

    /**
     * Same mapping as tigerSound, but driven by getDragonCount. A count of 13 returns DtDragon13,
     * and any count outside 1 to 13 returns null.
     */
    public static SoundEffect.Sound dragonSound(DragonTigerTally tally) {
        switch (tally.getDragonCount()) {
            case 1:
                return SoundEffect.Sound.DtDragon1;
            case 2:
                return SoundEffect.Sound.DtDragon2;
            case 3:
                return SoundEffect.Sound.DtDragon3;
            case 4:
                return SoundEffect.Sound.DtDragon4;
            case 5:
                return SoundEffect.Sound.DtDragon5;
            case 6:
                return SoundEffect.Sound.DtDragon6;
            case 7:
                return SoundEffect.Sound.DtDragon7;
            case 8:
                return SoundEffect.Sound.DtDragon8;
            case 9:
                return SoundEffect.Sound.DtDragon9;
            case 10:
                return SoundEffect.Sound.DtDragon10;
            case 11:
                return SoundEffect.Sound.DtDragon11;
            case 12:
                return SoundEffect.Sound.DtDragon12;
            case 13:
                return SoundEffect.Sound.DtDragon13;
        }
        return null;
    }

}
