/*
 * Keeps the current set of live bet tables and three lookups into them: by table id, by hall type
 * and by game type. updateRooms rebuilds all of them from a host-list command, filtered against
 * the configured hosts. Controllers for table ids already known are reused, so existing room
 * objects carry over between updates. Player-count commands are handed to rooms through
 * setCountdown, and a change in stage is posted on a private event bus. The gift list is kept
 * sorted by count. Until updateRooms has run, the room lists are empty and requestRoomStatus sends
 * nothing.
 */
package com.dh.app.core.live;

import com.dh.app.core.GameCore;
import com.dh.app.core.config.VideoConfig;
import com.dh.app.core.constant.GameType;
import com.dh.app.core.event.IntHolder;
import com.dh.app.core.executor.AppUtils;
import com.dh.app.core.hall.Hall;
import com.dh.app.core.socket.command.HostPlayerCommand;
import com.dh.app.core.socket.command.HostWithSettingCommand;
import com.dh.app.core.socket.command.PsRequestInitClient;
import com.dh.app.core.socket.command.ScPlayerCount;
import com.dh.app.core.socket.command.GiftSettingCommand;
import com.dh.app.core.socket.command.HostListCommand;
import com.dh.app.core.socket.command.LivePlayerCountCommand;
import com.dh.app.core.socket.command.GiftInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveRoomManager {
    private org.greenrobot.eventbus.EventBus eventBus;
    private String title;
    private List<LiveBetController> rooms;
    private Map<Integer, LiveBetController> roomsById;
    private Map<Hall.Type, List<LiveBetController>> roomsByHallType;
    private Map<GameType, List<LiveBetController>> roomsByGameType;
    private ArrayList<GiftItem2> sortedGifts;
    private int stage;
    public int currentIndex;

    public LiveRoomManager() {
        // The bus is private to this manager, so listeners must subscribe through register.
        // Logging and NoSubscriberEvent are turned off, so posting with no listeners is silent.
        eventBus = org.greenrobot.eventbus.EventBus.builder()
                .logNoSubscriberMessages(false)
                .sendNoSubscriberEvent(false)
                .build();
        title = "";
        stage = 0;
        currentIndex = 0;
        // Pre-filled empty lists mean the getters return an empty list rather than null for the
        // six game types and two hall types before the first updateRooms.
        initRooms();
    }

    public ArrayList<GiftItem2> getGifts() {
        return sortedGifts;
    }

    /**
     * Each GiftInfo is wrapped with the image folder from config, and the result replaces the
     * previous gift list as a whole.
     */
    public void loadGifts(GiftSettingCommand event) {
        ArrayList<GiftItem2> gifts = new ArrayList<>();
        final String folder = GameCore.getInstance().getConfig().getGiftImagePath();
        for (GiftInfo i : event.gifts) {
            gifts.add(new GiftItem2(i, folder));
        }
        // Sorts ascending by getCount; for example counts 10, 1, 5 come out as 1, 5, 10.
        sortedGifts = AppUtils.sortToList(gifts.toArray(new GiftItem2[0]), (lhs, rhs) -> {
            if (lhs.getCount() > rhs.getCount()) return 1;
            else if (lhs.getCount() < rhs.getCount()) return -1;
            return 0;
        });
    }

    private void initRooms() {
        rooms = new ArrayList<>();
        roomsById = new HashMap<>();
        roomsByHallType = new HashMap<>();
        roomsByHallType.put(Hall.Type.Baccarat, new ArrayList<>());
        roomsByHallType.put(Hall.Type.OtherGames, new ArrayList<>());
        roomsByGameType = new HashMap<>();
        roomsByGameType.put(GameType.Baccarat, new ArrayList<>());
        roomsByGameType.put(GameType.DragonTiger, new ArrayList<>());
        roomsByGameType.put(GameType.FanTan, new ArrayList<>());
        roomsByGameType.put(GameType.SicBo, new ArrayList<>());
        roomsByGameType.put(GameType.Roulette, new ArrayList<>());
        roomsByGameType.put(GameType.MoneyWheel, new ArrayList<>());
    }

    /**
     * greenrobot EventBus throws when the same subscriber registers twice, so the check makes
     * repeated register calls harmless.
     */
    public void register(final Object subscriber) {
        if (!eventBus.isRegistered(subscriber)) {
            eventBus.register(subscriber);
        }
    }

    public void unregister(final Object subscriber) {
        eventBus.unregister(subscriber);
    }

    /**
     * Builds fresh collections locally and only swaps them into the fields at the end, so the
     * getters never see a half-built index. Hosts missing from the event disappear from every
     * index.
     */
    public void updateRooms(HostListCommand event, VideoConfig joinedHosts) {
        List<LiveBetController> rooms = new ArrayList<>();
        Map<Integer, LiveBetController> roomsById = new HashMap<>();
        Map<Hall.Type, List<LiveBetController>> roomsByHallType = new HashMap<>();
        roomsByHallType.put(Hall.Type.Baccarat, new ArrayList<>());
        roomsByHallType.put(Hall.Type.OtherGames, new ArrayList<>());
        Map<GameType, List<LiveBetController>> roomsByGameType = new HashMap<>();
        roomsByGameType.put(GameType.Baccarat, new ArrayList<>());
        roomsByGameType.put(GameType.DragonTiger, new ArrayList<>());
        roomsByGameType.put(GameType.FanTan, new ArrayList<>());
        roomsByGameType.put(GameType.SicBo, new ArrayList<>());
        roomsByGameType.put(GameType.Roulette, new ArrayList<>());
        roomsByGameType.put(GameType.MoneyWheel, new ArrayList<>());

        for (VideoConfig.HostConfig j : filterJoinedHosts(event.hosts, joinedHosts.getHosts())) {
            // Looks up the previous map held in the field, not the local one of the same name, so
            // a table that survives an update keeps its controller object.
            LiveBetController room = this.roomsById.get(j.getId());
            if (room == null) {
                //新的
                room = LiveBetFactory.create(j);
            }
            // The factory may give null for a host; that host is left out of every index.
            if (room != null) {
                rooms.add(room);
            }
        }
        for (LiveBetController room : rooms) {
            roomsById.put(room.getTableId(), room);

            // Types outside the preset keys get a list on first use, so no room is dropped for
            // having an unexpected type.
            if (!roomsByGameType.keySet().contains(room.getGameType())) {
                roomsByGameType.put(room.getGameType(), new ArrayList<>());
            }
            roomsByGameType.get(room.getGameType()).add(room);

            if (!roomsByHallType.keySet().contains(room.getHallType())) {
                roomsByHallType.put(room.getHallType(), new ArrayList<>());
            }
            roomsByHallType.get(room.getHallType()).add(room);
        }

        // The four fields are assigned one after another, not as one atomic step.
        this.rooms = rooms;
        this.roomsById = roomsById;
        this.roomsByGameType = roomsByGameType;
        this.roomsByHallType = roomsByHallType;
    }

    /**
     * Keeps the order of the configured hosts, not the command's order; for example config ids 3,
     * 1, 7 with command ids 7, 3 give [3, 7]. The break adds each configured host at most once,
     * even if its id repeats in the command.
     */
    private List<VideoConfig.HostConfig> filterJoinedHosts(ArrayList<HostWithSettingCommand> joinedHostIds, List<VideoConfig.HostConfig> allHosts) {
        List<VideoConfig.HostConfig> joinedHosts = new ArrayList<>();
        for (VideoConfig.HostConfig j : allHosts) {
            for (HostWithSettingCommand jhi : joinedHostIds) {
                if (jhi.hostId == j.getId()) {
                    joinedHosts.add(j);
                    break;
                }
            }
        }
        return joinedHosts;
    }

    /**
     * Sends one request listing every current table id, and nothing when there are no rooms.
     */
    public void requestRoomStatus() {
        ArrayList<Integer> hosts = new ArrayList<>();
        for (LiveBetController r : getRooms()) {
            hosts.add(r.getTableId());
        }
        if (!hosts.isEmpty()) {
            PsRequestInitClient request = new PsRequestInitClient();
            request.hosts = hosts;
            GameCore.getInstance().getSocketClient().send(request);
        }
    }

    /**
     * Posts only when the value changes, so repeated counts don't notify listeners again; because
     * stage starts at 0, a first event carrying 0 posts nothing.
     */
    public void onStageChange(LivePlayerCountCommand event) {
        if (stage != event.playerCount) {
            stage = event.playerCount;
            eventBus.post(new IntHolder(stage));
        }
    }

    /**
     * Each host count is matched to its room by id; ids with no room are ignored.
     */
    public void onRoomUpdate(ScPlayerCount event) {
        if (roomsById != null) {
            for (HostPlayerCommand count : event.hostPlayerCounts) {
                LiveBetController room = roomsById.get(count.hostId);
                if (room != null) {
                    room.setCountdown(count.playerCount);
                }
            }
        }
    }

    public List<LiveBetController> getRooms() {
        return rooms;
    }

    /**
     * Returns the manager's own list, so changes made by a caller show up here. Types that are
     * neither preset nor seen in an update give null.
     */
    public List<LiveBetController> getRoomsByGameType(GameType type) {
        return roomsByGameType.get(type);
    }

    public List<LiveBetController> getOtherGameRooms() {
        return getRoomsByHallType(Hall.Type.OtherGames);
    }

    public List<LiveBetController> getRoomsByHallType(Hall.Type type) {
        return roomsByHallType.get(type);
    }

    /**
     * Gives null for an unknown table id.
     */
    public LiveBetController getRoom(int tableId) {
        return roomsById.get(tableId);
    }

    public int getStage() {
        return stage;
    }

    public String getTitle() {
        return title;
    }

    void setTitle(String title) {
        this.title = title;
    }

    /**
     * Sets available to false on every room in the current list.
     */
    public void deselectAll() {
        for (LiveBetController r : rooms) {
            r.available = false;
        }
    }

    /**
     * currentIndex is used as a roomsById key, so it must hold a table id, not a list position.
     */
    public LiveBetController getCurrentRoom() {
        return getRoom(currentIndex);
    }
}
