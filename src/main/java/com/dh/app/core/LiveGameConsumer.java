/*
 * Wraps a LiveRoomManager as a raw java9 Consumer whose accept casts its argument to
 * GiftSettingCommand and passes it to loadGifts; doLogin attaches it to the gift-settings future.
 */
package com.dh.app.core;

import com.dh.app.core.live.LiveRoomManager;
import com.dh.app.core.socket.command.GiftSettingCommand;

import java9.util.function.Consumer;

final class LiveGameConsumer implements Consumer {

    private final LiveRoomManager liveManager;

    private LiveGameConsumer(LiveRoomManager liveManager) {
        this.liveManager = liveManager;
    }

    static Consumer create(LiveRoomManager liveManager) {
        return new LiveGameConsumer(liveManager);
    }

    @Override
    public void accept(Object o) {
        this.liveManager.loadGifts((GiftSettingCommand) o);
    }
}
