/*
 * Rebuilds the lobby hall list from the live room manager on each update call and swaps in a new
 * list, so update never mutates a list that getHallList returned earlier. Halls are always added
 * in this order: Baccarat, OtherGames, SlotGame, FishermenGold, MoneyWheel when money wheel rooms
 * exist, then MultiBet. SlotGame, FishermenGold and MultiBet are always Disabled.
 */
package com.dh.app.core.hall;

import com.dh.app.core.GameCore;
import com.dh.app.core.constant.GameType;
import com.dh.app.core.live.LiveBetController;
import com.dh.app.core.live.LiveRoomManager;

import java.util.ArrayList;
import java.util.List;

public class HallManager {

    /**
     * Empty until the first update call.
     */
    private ArrayList<Hall> mHallList = new ArrayList<>();

    public HallManager() {
        ;
    }

    public void update() {
        ArrayList<Hall> hallArray = new ArrayList<>();
        LiveRoomManager liveGame = GameCore.getInstance().getLiveManager();
        // Relies on getRoomsByGameType returning a list for Baccarat; LiveRoomManager always seeds
        // that key.
        if (liveGame.getRoomsByGameType(GameType.Baccarat).size() > 0) {
            hallArray.add(new Hall(Hall.Type.Baccarat, Hall.State.Enabled));
        } else {
            hallArray.add(new Hall(Hall.Type.Baccarat, Hall.State.Disabled));
        }
        List<LiveBetController> moneyWheelList = liveGame.getRoomsByGameType(GameType.MoneyWheel);
        // For example, one money wheel room plus any other-game rooms gives OtherGames the New
        // state and adds a separate New MoneyWheel hall; with no money wheel rooms, OtherGames is
        // only Enabled.
        Hall.State moneyWheelState =
                moneyWheelList.isEmpty() ? Hall.State.Enabled : Hall.State.New;
        if (!(liveGame.getOtherGameRooms().size() <= 0)) {
            hallArray.add(new Hall(Hall.Type.OtherGames, moneyWheelState));
        } else {
            hallArray.add(new Hall(Hall.Type.OtherGames, Hall.State.Disabled));
        }
        hallArray.add(new Hall(Hall.Type.SlotGame, Hall.State.Disabled));
        hallArray.add(new Hall(Hall.Type.FishermenGold, Hall.State.Disabled));
        if (!moneyWheelList.isEmpty()) {
            hallArray.add(new Hall(Hall.Type.MoneyWheel, Hall.State.New));
        }
        hallArray.add(new Hall(Hall.Type.MultiBet, Hall.State.Disabled));
        mHallList = hallArray;
    }

    public ArrayList<Hall> getHallList() {
        return mHallList;
    }

}
