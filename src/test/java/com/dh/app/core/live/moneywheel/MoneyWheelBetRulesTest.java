/*
 * Covers a money wheel table. Per-option limits are rounded up to hundreds, and there is no
 * opposing-stake allowance. onBetsSynced loads confirmed bets, onGameStop settles them against a
 * stop result, and buildBetList reports the main and side outcome and whether the main bet hit.
 * applyRoundState replays a snapshot's history into the road returned through isSameTable.
 */
package com.dh.app.core.live.moneywheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dh.app.core.constant.GameType;
import com.dh.app.core.live.LiveFixtures;
import com.dh.app.core.live.moneywheel.constant.MoneyWheelBetType;
import com.dh.app.core.live.moneywheel.constant.MoneyWheelResult;
import com.dh.app.core.socket.command.Moneywheel;
import com.dh.app.core.socket.command.MoneywheelResult;
import com.dh.app.core.socket.command.ScGameResult;
import com.dh.app.core.socket.command.ScInitMoneywheel;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class MoneyWheelBetRulesTest {

    @Test
    public void optionLimitRoundsUpWithinTheRuleLimitBand() {
        // Hosts 301 to 303 have type 8192 in LiveFixtures' config, and the rule is pushed for the
        // money wheel game type before the room is built.
        LiveFixtures.pushRule(GameType.MoneyWheel, 100, 5000);
        MoneyWheelGame game = (MoneyWheelGame) LiveFixtures.room(301);

        // 5000 / 9 = 555.6 and 5000 / 4.5 = 1111.1, rounded up to the next hundred
        assertEquals(600, game.getBetLimit(MoneyWheelBetType.MWBNine));
        // Rounding goes upward here, so a limit can exceed the quotient: 1111.1 becomes 1200.
        assertEquals(1200, game.getBetLimit(MoneyWheelBetType.MWBFish));
        // With empty confirmed and pending maps the allowance is 0.
        assertEquals(0, game.calcOverLimit(new HashMap<>(), new HashMap<>(), MoneyWheelBetType.MWBOne));
    }

    @Test
    public void resultMarksAHitOnTheConfirmedMainBetBeforeTheBetsAreCleared() {
        MoneyWheelGame game = (MoneyWheelGame) LiveFixtures.room(302);
        // bets on Two (code 1) and Fish (code 7)
        game.onBetsSynced(LiveFixtures.confirmedBets(5L, new int[] {1, 7}, new long[] {100L, 100L}));
        ScGameResult stop = new ScGameResult();
        stop.gameId = 5L;
        // Only the result bytes of the built record are passed: bit 1 picks the main segment and
        // bit 9 the side segment.
        stop.gameResult = LiveFixtures.baseResult(5L, 0, 1, 9).result; // Two and Crab
        stop.resultString = "";

        // The hit is judged against the bets synced above, so they must be loaded before the stop
        // arrives.
        game.onGameStop(stop);

        MoneyWheelResult result = game.buildBetList();
        assertEquals(MoneyWheelResult.MainResult.Two, result.getMainResult());
        assertEquals(MoneyWheelResult.SideResult.Crab, result.getSideResult());
        assertTrue(result.isMainHit());
        // Settling clears the confirmed bets and adds one road entry for this round.
        assertTrue(game.getCurrentBets().isEmpty());
        assertEquals(1, game.isSameTable().getRoad().size());
    }

    @Test
    public void snapshotRoadSkipsResultsLackingAMainOrSideSegment() {
        MoneyWheelGame game = (MoneyWheelGame) LiveFixtures.room(303);
        ScInitMoneywheel init = new ScInitMoneywheel();
        init.information = LiveFixtures.information(303, 0, 15);
        init.oldResults = new ArrayList<>();
        // One of these three index pairs lacks a main or side segment and is skipped, which leaves
        // two road entries.
        init.oldResults.add(wheel(1, 9));
        init.oldResults.add(wheel(9, 8));
        init.oldResults.add(wheel(6, 12));
        init.currentState = 0;
        // The current round does not count toward the road.
        init.currentResult = wheel(0, 7);

        game.applyRoundState(init);

        assertEquals(2, game.isSameTable().getRoad().size());
        assertEquals(MoneyWheelResult.SideResult.Rooster, game.isSameTable().getRoad().get(1).getResult().getSideResult());
    }

    private static Moneywheel wheel(int main, int side) {
        Moneywheel wheel = new Moneywheel();
        // Every record shares game 1 and count 10001 with no outcome bits; only the detail indices
        // differ.
        wheel.baseResult = LiveFixtures.baseResult(1L, 10001);
        wheel.detail = new MoneywheelResult();
        wheel.detail.mainIndex = main;
        wheel.detail.sideIndex = side;
        return wheel;
    }
}
