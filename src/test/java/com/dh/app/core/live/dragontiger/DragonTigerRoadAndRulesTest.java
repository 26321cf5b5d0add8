/*
 * Checks dragon tiger tables built from hosts 201 and 202. onGameInfo rebuilds the bead road with
 * one entry per round and the big road with one row per run, where a tie marks the cell before it.
 * simulateBig returns a road with one extra result and leaves the table's own road unchanged. The
 * second test checks option limits, the absence of any opposing-stake allowance, and the mapping
 * between bet types and wire codes.
 */
package com.dh.app.core.live.dragontiger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dh.app.core.constant.GameType;
import com.dh.app.core.live.LiveFixtures;
import com.dh.app.core.live.dragontiger.constant.DragonTigerBetType;
import com.dh.app.core.live.dragontiger.constant.DragonTigerResultType;
import com.dh.app.core.live.dragontiger.road.BigRoad;
import com.dh.app.core.live.dragontiger.road.DragonTigerRoads;
import com.dh.app.core.socket.command.BaseResult;
import com.dh.app.core.socket.command.DragonTigerResult;
import com.dh.app.core.socket.command.ScInitDragontiger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class DragonTigerRoadAndRulesTest {

    /**
     * These are outcome bit numbers in the result field.
     */
    private static final int TIE = 0, DRAGON = 1, TIGER = 2;

    @Test
    public void snapshotRebuildsBeadAndBigRoadWithTheTieOnThePreviousCell() {
        DragonTigerGame game = (DragonTigerGame) LiveFixtures.room(201);
        ScInitDragontiger init = new ScInitDragontiger();
        init.information = LiveFixtures.information(201, 0, 15);
        init.oldResults = new ArrayList<>();
        // The runs come out as dragon, dragon, then tiger three times, then dragon, with the tie
        // falling between the first two runs.
        int[] outcomes = {DRAGON, DRAGON, TIE, TIGER, TIGER, TIGER, DRAGON};
        for (int i = 0; i < outcomes.length; i++) {
            // Counts 30001 to 30007 put these rounds in shoe 3. Every round gets cards 5 and 3,
            // yet the tiger rounds still read as TigerWin, so the roads follow the outcome bits.
            init.oldResults.add(result(LiveFixtures.baseResult(i + 1, 30001 + i, outcomes[i]), 5, 3));
        }
        init.currentState = 1;
        // The current round sets no outcome bit and adds no cell. Its count 30008 gives board 3
        // and round 8.
        init.currentResult = result(LiveFixtures.baseResult(8, 30008), 0, 0);

        game.onGameInfo(init);

        DragonTigerRoads roads = game.getRoadSet();
        assertEquals(7, roads.getBead().size());
        assertEquals(DragonTigerResultType.Tie, roads.getBead().get(2).getResult());
        assertEquals(DragonTigerResultType.TigerWin, roads.getBead().get(3).getResult());
        // one row per run (1 = dragon, 2 = tiger)
        assertEquals("110000 222000 100000 000000 ", roads.getBig().toString());
        // The tie came after the second dragon at (0,1), so that cell carries the mark and the
        // first dragon does not.
        assertTrue(((BigRoad.BigRoadCell) roads.getBig().getCell(0, 1)).getTieMarked());
        assertFalse(((BigRoad.BigRoadCell) roads.getBig().getCell(0, 0)).getTieMarked());
        // asking for a tie marks the asked road's last cell, not the table's
        assertTrue(((BigRoad.BigRoadCell) roads.simulateBig(DragonTigerResultType.Tie).getCell(2, 0)).getTieMarked());
        assertFalse(((BigRoad.BigRoadCell) roads.getBig().getCell(2, 0)).getTieMarked());
        assertEquals(3, game.getBoardId());
        assertEquals(8, game.getRoundNo());
    }

    @Test
    public void tieIsLimitedByItsRatioAndNoOptionGetsAnAllowance() {
        // The rule is pushed before room(202), so this table reads minimum bet 100 and limit 10000
        // for dragon tiger.
        LiveFixtures.pushRule(GameType.DragonTiger, 100, 10000);
        DragonTigerGame game = (DragonTigerGame) LiveFixtures.room(202);
        Map<DragonTigerBetType, Long> confirmed = new HashMap<>();
        confirmed.put(DragonTigerBetType.DTBTigerWin, 500L);

        assertEquals(10000, game.getBetLimit(DragonTigerBetType.DTBDragonWin));
        // Tie is cut to 1200, the same figure baccarat's tie gets under an equal rule.
        assertEquals(1200, game.getBetLimit(DragonTigerBetType.DTBTie));
        // Unlike baccarat, a confirmed tiger stake of 500 gives dragon no extra allowance.
        assertEquals(0, game.calcOverLimit(confirmed, Collections.emptyMap(), DragonTigerBetType.DTBDragonWin));
        // Tiger win maps to code 2, and code 1 parses back to dragon win.
        assertEquals(2, game.getBetCode(DragonTigerBetType.DTBTigerWin));
        assertEquals(DragonTigerBetType.DTBDragonWin, game.parseBetKey(1));
    }

    private static DragonTigerResult result(BaseResult baseResult, int dragonCard, int tigerCard) {
        DragonTigerResult result = new DragonTigerResult();
        result.baseResult = baseResult;
        result.dragonCard = dragonCard;
        result.tigerCard = tigerCard;
        return result;
    }
}
