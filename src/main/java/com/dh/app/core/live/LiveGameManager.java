/*
 * Keeps the live hosts the client can use, indexed by id, game type and hall type, along with gift
 * and player-count data from the server. update intersects the server host list with the locally
 * configured hosts, reuses existing host objects by id, creates the rest through HostFactory, then
 * replaces all four containers together. Server messages arrive through the on* methods, and total
 * player-count changes go out on a private EventBus that subscribers join through register.
 * requestInitAll sends the ids of the current hosts, so it reflects only what the last update
 * kept.
 */
package com.dh.app.core.live;

import com.dh.app.core.GameCore;
import com.dh.app.core.config.LiveConfig;
import com.dh.app.core.config.LiveConfig.HostConfig;
import com.dh.app.core.constant.GameType;
import com.dh.app.core.event.PlayerCountUpdateEvent;
import com.dh.app.core.hall.Hall;
import com.dh.app.core.socket.command.CMDGift;
import com.dh.app.core.socket.command.CMDHostPlayer;
import com.dh.app.core.socket.command.CMDHostWithSetting;
import com.dh.app.core.socket.command.CMDPsRequestInitClient;
import com.dh.app.core.socket.command.CMDScPlayerCount;
import com.dh.app.core.socket.command.CMDSpGiftSetting;
import com.dh.app.core.socket.command.CMDSpHostList;
import com.dh.app.core.socket.command.CMDSpLivePlayerCount;
import com.dh.app.core.utils.GameUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LiveGameManager {

    /**
     * Last total received from the server; it starts at 0, so a first count of 0 posts no event.
     */
    private int mPlayerCount = 0;

    /**
     * A separate bus instance from the default one; only objects registered through this class
     * receive its PlayerCountUpdateEvent.
     */
    private EventBus mEventBus = EventBus.builder().build();

    /**
     * update replaces these four containers together, so they stay in step; the type and hall maps
     * hold the same host objects as the list.
     */
    private List<AbstractHost> mHostList;
    private Map<Integer, AbstractHost> mHostIdMap;
    private Map<Hall.Type, List<AbstractHost>> mHallTypeMap;
    private Map<GameType, List<AbstractHost>> mHostTypeMap;

    /**
     * Null until onSpGiftSetting runs.
     */
    private ArrayList<GiftInfo> mGiftList;

    private String mLastVideo = "";

    /**
     * Id that getLastHost resolves; it starts at 0.
     */
    public int mLastHostId = 0;

    public LiveGameManager() {
        ;
        // Seeds empty containers so the getters work before the first update; the Baccarat and
        // OtherGames hall keys and six game type keys always map to lists.
        initContainer();
    }

    public ArrayList<GiftInfo> getGiftList() {
        return mGiftList;
    }

    /**
     * Replaces the gift list wholesale with one GiftInfo per gift in the command, each built from
     * the configured image path template.
     */
    public void onSpGiftSetting(CMDSpGiftSetting cmd) {
        ArrayList<GiftInfo> giftList = new ArrayList<>();
        String giftImagePath = GameCore.getInstance().getMainConfig().getGiftImagePath();
        for (CMDGift gift : cmd.Gift) {
            GiftInfo giftInfo = new GiftInfo(gift, giftImagePath);
            giftList.add(giftInfo);
        }
        // The comparator orders gifts by ascending id, so ids 3, 1, 2 compare into 1, 2, 3, and
        // equal ids return 0.
        mGiftList = GameUtils.SortArray(giftList.toArray(new GiftInfo[0]), (giftInfo1,
                                                                             giftInfo2) -> {
            if (giftInfo1.getId() > giftInfo2.getId()) {
                return 1;
            } else if (giftInfo1.getId() < giftInfo2.getId()) {
                return -1;
            }
            return 0;
        });
    }

    private void initContainer() {
        mHostList = new ArrayList<>();
        mHostIdMap = new HashMap<>();
        mHallTypeMap = new HashMap<>();
        mHallTypeMap.put(Hall.Type.Baccarat, new ArrayList<>());
        mHallTypeMap.put(Hall.Type.OtherGames, new ArrayList<>());
        mHostTypeMap = new HashMap<>();
        mHostTypeMap.put(GameType.Baccarat, new ArrayList<>());
        mHostTypeMap.put(GameType.DragonTiger, new ArrayList<>());
        mHostTypeMap.put(GameType.FanTan, new ArrayList<>());
        mHostTypeMap.put(GameType.SicBo, new ArrayList<>());
        mHostTypeMap.put(GameType.Roulette, new ArrayList<>());
        mHostTypeMap.put(GameType.MoneyWheel, new ArrayList<>());
    }

    /**
     * Already registered objects are skipped, because EventBus throws when the same subscriber is
     * registered twice.
     */
    public void register(Object subscriber) {
        if (!mEventBus.isRegistered(subscriber)) {
            mEventBus.register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        mEventBus.unregister(subscriber);
    }

    public boolean isRegistered(Object o) {
        return mEventBus.isRegistered(o);
    }

    /**
     * Fills local containers and assigns them only at the end, so readers never see a half-built
     * index. A host is kept only when both the server list and the local config name its id. A
     * host object already held under that id is reused so its state survives; otherwise
     * HostFactory creates one, and a null result from an unsupported type is dropped.
     */
    public void update(CMDSpHostList cmdHostList, LiveConfig config) {
        List<AbstractHost> hostList = new ArrayList<>();
        Map<Integer, AbstractHost> hostIdMap = new HashMap<>();
        // Uses the same default keys as initContainer, so after update these hall and game types
        // still return an empty list rather than null.
        Map<Hall.Type, List<AbstractHost>> hallTypeMap = new HashMap<>();
        hallTypeMap.put(Hall.Type.Baccarat, new ArrayList<>());
        hallTypeMap.put(Hall.Type.OtherGames, new ArrayList<>());
        Map<GameType, List<AbstractHost>> hostTypeMap = new HashMap<>();
        hostTypeMap.put(GameType.Baccarat, new ArrayList<>());
        hostTypeMap.put(GameType.DragonTiger, new ArrayList<>());
        hostTypeMap.put(GameType.FanTan, new ArrayList<>());
        hostTypeMap.put(GameType.SicBo, new ArrayList<>());
        hostTypeMap.put(GameType.Roulette, new ArrayList<>());
        hostTypeMap.put(GameType.MoneyWheel, new ArrayList<>());
        List<HostConfig> hostConfigList = getAvailableHostConfig(cmdHostList.Host,
                config.getHosts());
        for (HostConfig hostConfig : hostConfigList) {
            // Looks in the previous id map, not the one being built, so hosts from the last update
            // carry over.
            AbstractHost host = mHostIdMap.get(hostConfig.getId());
            if (host == null) {
                host = HostFactory.CreateHost(hostConfig);
            }
            if (host != null) {
                hostList.add(host);
            }
        }
        for (AbstractHost host : hostList) {
            // If two configs share an id, both hosts stay in the list, but the id map keeps the
            // later one.
            hostIdMap.put(host.getHostId(), host);
            // A game type or hall type outside the seeded keys gets its own list the first time it
            // appears.
            if (!hostTypeMap.keySet().contains(host.getGameType())) {
                hostTypeMap.put(host.getGameType(), new ArrayList<>());
            }
            hostTypeMap.get(host.getGameType()).add(host);
            if (!hallTypeMap.keySet().contains(host.getHallType())) {
                hallTypeMap.put(host.getHallType(), new ArrayList<>());
            }
            hallTypeMap.get(host.getHallType()).add(host);
        }
        mHostList = hostList;
        mHostIdMap = hostIdMap;
        mHostTypeMap = hostTypeMap;
        mHallTypeMap = hallTypeMap;
    }

    /**
     * Keeps the local configs, in local order, whose id matches some server HostID; a server id
     * with no local config is ignored. For example, local ids 1, 2, 3 and server ids 3, 9 yield
     * only config 3.
     */
    private List<HostConfig> getAvailableHostConfig(
            ArrayList<CMDHostWithSetting> cmdConfigList, List<HostConfig> hostConfigList) {
        List<HostConfig> availableList = new ArrayList<>();
        for (HostConfig hostConfig : hostConfigList) {
            boolean isMatch = false;
            for (CMDHostWithSetting config : cmdConfigList) {
                if (config.HostID == hostConfig.getId()) {
                    isMatch = true;
                    break;
                }
            }
            if (isMatch) {
                availableList.add(hostConfig);
            }
        }
        return availableList;
    }

    /**
     * Sends one CMDPsRequestInitClient listing every current host id in host list order; with no
     * hosts nothing is sent.
     */
    public void requestInitAll() {
        ArrayList<Integer> hostIdList = new ArrayList<>();
        for (AbstractHost host : getHostList()) {
            hostIdList.add(host.getHostId());
        }
        if (!hostIdList.isEmpty()) {
            CMDPsRequestInitClient cmd = new CMDPsRequestInitClient();
            cmd.Host = hostIdList;
            GameCore.getInstance().getSocket().send(cmd);
        }
    }

    /**
     * Posts only when the count differs from the stored one: going from 0 to 12 posts an event,
     * while 12 to 12 does not.
     */
    public void onSpLivePlayerCount(CMDSpLivePlayerCount cmd) {
        if (mPlayerCount != cmd.PlayerCount) {
            this.mPlayerCount = cmd.PlayerCount;
            mEventBus.post(new PlayerCountUpdateEvent(mPlayerCount));
        }
    }

    /**
     * Applies per-host counts only to hosts known from the last update; ids with no host are
     * ignored.
     */
    public void onScPlayerCount(CMDScPlayerCount cmd) {
        if (mHostIdMap != null) {
            for (CMDHostPlayer cmdHostPlayer : cmd.HostPlayerCount) {
                AbstractHost host = mHostIdMap.get(cmdHostPlayer.HostID);
                if (host != null) {
                    host.setPlayerCount(cmdHostPlayer.PlayerCount);
                }
            }
        }
    }

    public List<AbstractHost> getHostList() {
        return mHostList;
    }

    /**
     * Returns a list, possibly empty, for the six seeded game types, and null for any other type
     * that had no host in the last update.
     */
    public List<AbstractHost> getHostList(GameType gameType) {
        return mHostTypeMap.get(gameType);
    }

    public List<AbstractHost> getOtherGameHostList() {
        return getHostListByHall(Hall.Type.OtherGames);
    }

    /**
     * Baccarat and OtherGames always map to a list; any other hall type gives null unless some
     * host has that hall type.
     */
    public List<AbstractHost> getHostListByHall(Hall.Type hallType) {
        return mHallTypeMap.get(hallType);
    }

    /**
     * Returns null for ids absent from the last update.
     */
    public AbstractHost getHost(int hostId) {
        return mHostIdMap.get(hostId);
    }

    public int getPlayerCount() {
        return mPlayerCount;
    }

    public String getLastVideo() {
        return mLastVideo;
    }

    void setLastVideo(String video) {
        this.mLastVideo = video;
    }

    /**
     * Marks every host in the current list as uninitialized; the host objects themselves stay in
     * the containers.
     */
    public void resetHosts() {
        for (AbstractHost host : mHostList) {
            host.mInitialized = false;
        }
    }

    /**
     * Null when mLastHostId names no current host.
     */
    public AbstractHost getLastHost() {
        return getHost(mLastHostId);
    }

}
