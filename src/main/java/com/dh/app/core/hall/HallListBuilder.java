/*
 * Rebuilds the lobby hall list from the live room manager's current rooms, choosing each hall's
 * state from which rooms exist. refresh builds a new list and swaps it in at the end, so getHalls
 * returns the previous list until the swap.
 */
package com.dh.app.core.hall;

import com.dh.app.core.GameCore;
import com.dh.app.core.constant.GameType;
import com.dh.app.core.live.LiveBetController;
import com.dh.app.core.live.LiveRoomManager;

import java.util.ArrayList;
import java.util.List;

public class HallListBuilder {
    private ArrayList<Hall> halls = new ArrayList<>();

    public void refresh() {
        ArrayList<Hall> newHalls = new ArrayList<>();
        LiveRoomManager lm = GameCore.getInstance().getLiveManager();

        // Baccarat
        if (lm.getRoomsByGameType(GameType.Baccarat).size() > 0) {
            newHalls.add(new Hall(Hall.Type.Baccarat, Hall.State.Enabled));
        } else {
            newHalls.add(new Hall(Hall.Type.Baccarat, Hall.State.Disabled));
        }

        // Other games; marked as new while money wheel rooms are available
        List<LiveBetController> rooms1 = lm.getRoomsByGameType(GameType.MoneyWheel);
        // Used only when other-game rooms exist: the hall is New while money wheel rooms exist,
        // otherwise Enabled.
        Hall.State moneyWheelState = rooms1.isEmpty() ? Hall.State.Enabled : Hall.State.New;
        if (lm.getOtherGameRooms().size() > 0) {
            newHalls.add(new Hall(Hall.Type.OtherGames, moneyWheelState));
        } else {
            newHalls.add(new Hall(Hall.Type.OtherGames, Hall.State.Disabled));
        }

        // Other options
        newHalls.add(new Hall(Hall.Type.SlotGame, Hall.State.Disabled));
        newHalls.add(new Hall(Hall.Type.FishermenGold, Hall.State.Disabled));

        // With no money wheel rooms, this entry is left out entirely rather than added as
        // Disabled.
        if (!rooms1.isEmpty()) {
            newHalls.add(new Hall(Hall.Type.MoneyWheel, Hall.State.New));
        }

        newHalls.add(new Hall(Hall.Type.MultiBet, Hall.State.Disabled));

        halls = newHalls;
    }

    /**
     * Returns the list itself; a later refresh replaces the reference instead of changing this
     * list.
     */
    public ArrayList<Hall> getHalls() {
        return halls;
    }
}
