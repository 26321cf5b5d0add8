/*
 * Feeds a baccarat table a ScInitBaccarat snapshot and checks what onSnapshot builds from it. It
 * covers the per-round grid, the run road with its tie marks, the big eye road derived from the
 * runs, and the shoe, round and betting state taken from the current round. isSameTable returns
 * the RoadManager that holds these roads. The second test shows that the rest flag in the
 * snapshot's information keeps betting closed even when the state is betting.
 */
package com.dh.app.core.live.baccarat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dh.app.core.live.LiveFixtures;
import com.dh.app.core.live.baccarat.constant.BaccaratResultType;
import com.dh.app.core.live.baccarat.road.RoadItem;
import com.dh.app.core.live.baccarat.road.RoadManager;
import com.dh.app.core.socket.command.Baccarat;
import com.dh.app.core.socket.command.LiveBaccaratData;
import com.dh.app.core.socket.command.ScInitBaccarat;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The roads a baccarat table rebuilds from the result history of ScInitBaccarat. In RoadManager's
 * names getBigRoad is the six-per-column grid of every round and getBeadRoad the run road.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class BaccaratRoadTest {

    /**
     * These are bit numbers in the 8-byte result field that LiveFixtures.baseResult sets. Each
     * history round sets one outcome bit, and round 3 also sets the player-pair bit.
     */
    private static final int TIE = 0, PLAYER = 1, BANKER = 2, PLAYER_PAIR = 3;

    @Test
    public void snapshotRebuildsGridRunRoadAndBigEyeRoad() {
        BaccaratGame game = (BaccaratGame) LiveFixtures.room(102);
        ScInitBaccarat init = new ScInitBaccarat();
        init.information = LiveFixtures.information(102, 0, 20);
        // Game counts 120001 to 120009 put these rounds in shoe 12, rounds 1 to 9.
        init.oldResults = new ArrayList<>(Arrays.asList(
                // banker 9 + K against player 1 + 1: the round's value is 9
                round(LiveFixtures.baseResult(1, 120001, BANKER), new Integer[] {1, 1}, new Integer[] {9, 13}),
                round(LiveFixtures.baseResult(2, 120002, BANKER)),
                round(LiveFixtures.baseResult(3, 120003, PLAYER, PLAYER_PAIR)),
                round(LiveFixtures.baseResult(4, 120004, TIE)),
                round(LiveFixtures.baseResult(5, 120005, PLAYER)),
                round(LiveFixtures.baseResult(6, 120006, PLAYER)),
                round(LiveFixtures.baseResult(7, 120007, BANKER)),
                round(LiveFixtures.baseResult(8, 120008, PLAYER)),
                round(LiveFixtures.baseResult(9, 120009, PLAYER))));
        init.currentState = 1; // Betting
        init.currentResult = new LiveBaccaratData();
        // The current round sets no outcome bit and adds no cell. Its count 120010 supplies the
        // board and round checked below.
        init.currentResult.baseData = round(LiveFixtures.baseResult(10, 120010));
        init.currentResult.pokerData = new ArrayList<>();

        game.onSnapshot(init);

        RoadManager roads = game.isSameTable();
        // every round, ties included, one cell each
        assertEquals(9, roads.getBigRoad().size());
        assertEquals(BaccaratResultType.BankerWin, roads.getBigRoad().get(0).getResult());
        assertEquals(9, roads.getBigRoad().get(0).getCount());
        assertTrue(roads.getBigRoad().get(2).isPlayerPair());
        assertEquals(BaccaratResultType.Tie, roads.getBigRoad().get(3).getResult());
        // one row per run (2 = banker, 1 = player); the tie marks the cell before it
        assertEquals("220000 111000 200000 110000 000000 ", roads.getBeadRoad().toString());
        // getCell takes the run first and the position in it second. The tie followed round 3, the
        // first cell of the second run at (1,0), so only that cell is marked.
        assertTrue(((RoadItem) roads.getBeadRoad().getCell(1, 0)).isMarked());
        assertFalse(((RoadItem) roads.getBeadRoad().getCell(1, 1)).isMarked());
        // a preview of a tie marks the preview's last cell, not the table's
        assertTrue(((RoadItem) roads.getBeadRoadPreview(BaccaratResultType.Tie).getCell(3, 1)).isMarked());
        assertFalse(((RoadItem) roads.getBeadRoad().getCell(3, 1)).isMarked());
        // big eye: red from the second player, then blue, blue, blue, blue
        assertEquals("200000 111100 000000 ", roads.getBigEyeRoad().toString());

        // 120010 = 12 × 10000 + 10 gives board 12 and round 10.
        assertEquals(12, game.getBoardId());
        assertEquals(10, game.getRoundNo());
        // State 1 with rest 0 leaves betting open.
        assertTrue(game.isBetOpen());
    }

    @Test
    public void restFlagOfTheSnapshotClosesBetting() {
        BaccaratGame game = (BaccaratGame) LiveFixtures.room(103);
        ScInitBaccarat init = new ScInitBaccarat();
        // Here the rest argument is 1.
        init.information = LiveFixtures.information(103, 1, 20);
        init.oldResults = new ArrayList<>();
        init.currentState = 1; // Betting
        init.currentResult = new LiveBaccaratData();
        init.currentResult.baseData = round(LiveFixtures.baseResult(10, 120010));
        init.currentResult.pokerData = new ArrayList<>();

        game.onSnapshot(init);

        assertFalse(game.isBetOpen());
        // The bet time still comes from the countDown of 20 even though betting is closed.
        assertEquals(20, game.getBetTime());
    }

    /**
     * Builds a history record. The first card array, if given, becomes the player's cards and the
     * second the banker's; an absent array becomes an empty list.
     */
    private static Baccarat round(com.dh.app.core.socket.command.BaseResult result, Integer[]... cards) {
        Baccarat round = new Baccarat();
        round.baseResult = result;
        round.playerCards = new ArrayList<>(cards.length > 0 ? Arrays.asList(cards[0]) : new ArrayList<Integer>());
        round.bankerCards = new ArrayList<>(cards.length > 1 ? Arrays.asList(cards[1]) : new ArrayList<Integer>());
        return round;
    }
}
