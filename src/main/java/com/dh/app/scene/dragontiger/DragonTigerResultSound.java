/*
 * Maps a dragon-tiger round's point values to numbered sound effects, with one static lookup for
 * the tiger side and one for the dragon side. Points 1 through 13 each map to their own sound, and
 * any other value yields null, so callers must check before playing. Neither method keeps any
 * state.
 */
package com.dh.app.scene.dragontiger;

import com.dh.app.core.live.dragontiger.DragonTigerRoundInfo;
import com.dh.app.manager.SoundEffect;

public class DragonTigerResultSound {

    /**
     * Reads getTigerPoint from the given round, so a null round throws. For example, point 11
     * returns DtTiger11, while point 0 or 14 returns null.
     */
    public static SoundEffect.Sound getTigerPointSound(DragonTigerRoundInfo dragonTigerResult) {
        switch (dragonTigerResult.getTigerPoint()) {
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
            // Values outside 1 to 13 have no sound.
            default:
                return null;
        }
    }

    /**
     * Follows the same rule with getDragonPoint: 1 gives DtDragon1, 13 gives DtDragon13, and
     * anything else gives null.
     */
    public static SoundEffect.Sound getDragonPointSound(DragonTigerRoundInfo dragonTigerResult) {
        switch (dragonTigerResult.getDragonPoint()) {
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
            default:
                return null;
        }
    }

}
