/*
 * Picks the voice clip that announces the banker's or the player's point total for a baccarat
 * round, reading the points from the hands held by the BaccaratTable. Each method maps points 0 to
 * 9 one-to-one onto the matching sound. Any other value yields null, so callers must check for
 * null before passing the result to a player.
 */
package com.dh.app.scene.baccarat;

import com.dh.app.core.live.baccarat.BaccaratTable;
import com.dh.app.manager.SoundEffect;

public class BaccaratResultSound {


    public static SoundEffect.Sound getBankerPointSound(BaccaratTable roundInfo) {
        switch (roundInfo.getBankerHand().getPoints()) {
            case 0: return SoundEffect.Sound.BaccBanker0;

            case 1: return SoundEffect.Sound.BaccBanker1;

            case 2: return SoundEffect.Sound.BaccBanker2;

            case 3: return SoundEffect.Sound.BaccBanker3;

            case 4: return SoundEffect.Sound.BaccBanker4;

            case 5: return SoundEffect.Sound.BaccBanker5;

            case 6: return SoundEffect.Sound.BaccBanker6;

            case 7: return SoundEffect.Sound.BaccBanker7;

            case 8: return SoundEffect.Sound.BaccBanker8;

            case 9: return SoundEffect.Sound.BaccBanker9;
        }

        // Reached only when the banker points fall outside 0 to 9.
        return null;
    }

    public static SoundEffect.Sound getPlayerPointSound(BaccaratTable roundInfo) {
        switch (roundInfo.getPlayerHand().getPoints()) {
            case 0: return SoundEffect.Sound.BaccPlayer0;

            case 1: return SoundEffect.Sound.BaccPlayer1;

            case 2: return SoundEffect.Sound.BaccPlayer2;

            case 3: return SoundEffect.Sound.BaccPlayer3;

            case 4: return SoundEffect.Sound.BaccPlayer4;

            case 5: return SoundEffect.Sound.BaccPlayer5;

            case 6: return SoundEffect.Sound.BaccPlayer6;

            case 7: return SoundEffect.Sound.BaccPlayer7;

            case 8: return SoundEffect.Sound.BaccPlayer8;

            case 9: return SoundEffect.Sound.BaccPlayer9;

        }

        // Same fallback as the banker method: null for points outside 0 to 9.
        return null;
    }

}
