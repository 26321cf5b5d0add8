/*
 * Exercises the bet-limit arithmetic and the wire-code mapping of a baccarat table from
 * LiveFixtures.room(101). Before every test a rule with minimum bet 100 and limit 10000 is pushed.
 * getBetLimit gives per-option limits, calcOverLimit the extra room that opposing stakes allow,
 * and calcBetLimit the balance cap. onBetsSynced and getBetCode translate between codes and bet
 * types. The last test places a bet without any balance loaded and expects the returned future to
 * fail.
 */
package com.dh.app.core.live.baccarat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dh.app.core.constant.GameError;
import com.dh.app.core.constant.GameType;
import com.dh.app.core.exception.GameException;
import com.dh.app.core.live.LiveFixtures;
import com.dh.app.core.live.baccarat.constant.BaccaratBetType;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Per-option limits, the opposing-stake allowance, the cow balance cap and the wire codes of a
 * baccarat table built by LiveBetFactory from a live-config host of type 1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class BaccaratBetRulesTest {

    private BaccaratGame game;

    @Before
    public void setUp() {
        LiveFixtures.pushRule(GameType.Baccarat, 100, 10000);
        game = (BaccaratGame) LiveFixtures.room(101);
    }

    @Test
    public void optionLimitIsRuleLimitOverRatioFlooredToHundredsButNotBelowMinBet() {
        // Player win keeps the full rule limit of 10000.
        assertEquals(10000, game.getBetLimit(BaccaratBetType.BBPlayerWin));
        // 10000 / 8 = 1250 and 10000 / 12 = 833
        assertEquals(1200, game.getBetLimit(BaccaratBetType.BBTie));
        // 833 floored to hundreds gives 800; the minimum bet of 100 is lower, so 800 stands.
        assertEquals(800, game.getBetLimit(BaccaratBetType.BBSSSuperSix));

        // The game built in setUp sees this later push, so getBetLimit uses the newest rule rather
        // than the one present when the room was made.
        LiveFixtures.pushRule(GameType.Baccarat, 1000, 10000);
        // 10000 / 11 = 909 gives 900, raised to the minimum bet
        assertEquals(1000, game.getBetLimit(BaccaratBetType.BBPlayerPair));
    }

    @Test
    public void opposingStakesRaiseTheLimitWithCowStakesCountedNineFold() {
        Map<BaccaratBetType, Long> confirmed = new HashMap<>();
        confirmed.put(BaccaratBetType.BBBankerWin, 100L);
        Map<BaccaratBetType, Long> pending = new HashMap<>();
        pending.put(BaccaratBetType.BBCowBankerWin, 20L);

        // A player bet may go 280 over the limit: the confirmed banker stake of 100 plus the
        // pending cow banker stake of 20 counted nine-fold (180).
        assertEquals(280, game.calcOverLimit(confirmed, pending, BaccaratBetType.BBPlayerWin));
        // 280 / 9, truncated
        assertEquals(31, game.calcOverLimit(confirmed, pending, BaccaratBetType.BBCowPlayerWin));
        // A stake on the same side, or on an option with no opposite such as tie, gets no
        // allowance.
        assertEquals(0, game.calcOverLimit(confirmed, pending, BaccaratBetType.BBBankerWin));
        assertEquals(0, game.calcOverLimit(confirmed, pending, BaccaratBetType.BBTie));
    }

    @Test
    public void cowBetsMayUseOnlyTheBalanceOverTheirRatio() {
        // With a balance of 150, a cow bet gets 150 / 9 = 16.67, truncated to 16, while a plain
        // bet may use all 150.
        assertEquals(16, game.calcBetLimit(150L, BaccaratBetType.BBCowPlayerWin, 0L));
        assertEquals(150, game.calcBetLimit(150L, BaccaratBetType.BBPlayerWin, 0L));
    }

    @Test
    public void wireCodesMapToBetTypesBothWays() {
        // Codes 2, 42 and 30 arrive as the server's confirmed bets for game 1, and getPlayerBet
        // reads them back by bet type.
        game.onBetsSynced(LiveFixtures.confirmedBets(1L, new int[] {2, 42, 30}, new long[] {500L, 100L, 50L}));

        assertEquals(500, game.getPlayerBet(BaccaratBetType.BBBankerWin));
        assertEquals(100, game.getPlayerBet(BaccaratBetType.BBCowPlayerWin));
        assertEquals(50, game.getPlayerBet(BaccaratBetType.BBSSSuperSix));
        // getBetCode goes the other way, from bet type to the code sent on the wire.
        assertEquals(27, game.getBetCode(BaccaratBetType.BBSSBankerWin));
        assertEquals(44, game.getBetCode(BaccaratBetType.BBCowTie));
    }

    @Test
    public void withoutAValidBalanceABetIsRefusedAndNothingIsPending() throws InterruptedException {
        // Nothing in this setup loads a balance, so the future must complete exceptionally with
        // NotEnoughMoney.
        try {
            game.placeSingleBet(BaccaratBetType.BBPlayerWin, 100L).get();
            throw new AssertionError("bet accepted");
        } catch (ExecutionException e) {
            assertTrue(e.getCause() instanceof GameException);
            assertEquals(GameError.NotEnoughMoney, ((GameException) e.getCause()).getErrorCode());
        }
        // The refusal must leave the pending total untouched.
        assertEquals(0, game.getPendingTotal());
    }
}
