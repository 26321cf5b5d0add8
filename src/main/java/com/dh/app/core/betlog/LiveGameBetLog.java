/*
 * Live game bet log that exposes the game id, a shortened id and the bet type from the raw record.
 */
package com.dh.app.core.betlog;

public class LiveGameBetLog extends BetLog {
    public LiveGameBetLog(com.dh.app.core.socket.command.BetLog rawData) {
        super(rawData);
    }

    public long getGameId() {
        return data.gameId;
    }

    public long getShortGameId() {
        // Shifting right by 12 drops the low 12 bits; for example, gameId 8192 gives 2.
        return data.gameId >> 12;
    }

    public int getBetType() {
        return data.betType;
    }
}
