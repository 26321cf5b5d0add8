package com.dh.app.core.event;

/**
 * Posted when a round opens for betting, with its round id, shoe (board) and round number.
 */
public class BettingOpenEvent {

    private long roundId;
    private int boardId;
    private int roundNo;

    public BettingOpenEvent(long roundId, int boardId, int roundNo) {
        this.roundId = roundId;
        this.boardId = boardId;
        this.roundNo = roundNo;
    }
}
