/*
 * Blackjack bet log that adds a Result object for seat number, player and dealer blackjack flags,
 * and both point totals. The constructor passes the raw record to BetLog and keeps whatever
 * createResult returns for the record's betType and result string.
 */
package com.dh.app.core.betlog;

public class BlackjackBetLog extends BetLog {
    private Result mResult;

    public BlackjackBetLog(com.dh.app.core.socket.command.BetLog rawData) {
        super(rawData);
        mResult = createResult(rawData.betType, rawData.result);
    }

    public Result getResult() {
        return mResult;
    }


    private Result createResult(int betType, String resultStr){
        return null;
    }

    /**
     * This is an inner class, so each Result holds a reference to the log that created it. Its
     * values are set once in the constructor and have only getters.
     */
    public class Result {
        private int mSeatNo = 0;
        private boolean mIsPlayerBlackjack = false;
        private boolean mIsDealerBlackjack = false;
        private int mPlayerTotalPoint = 0;
        private int mDealerTotalPoint = 0;

        public Result(int seatNo, boolean isPlayerBlackjack, boolean isDealerBlackjack, int playerTotalPoint,int dealerTotalPoint){
            mSeatNo = seatNo;
            mIsPlayerBlackjack = isPlayerBlackjack;
            mIsDealerBlackjack = isDealerBlackjack;
            mPlayerTotalPoint = playerTotalPoint;
            mDealerTotalPoint = dealerTotalPoint;
        }

        public int getSeatNo(){
            return mSeatNo;
        }

        public boolean isPlayerBlackjack(){
            return mIsPlayerBlackjack;
        }

        public boolean isDealerBlackjack(){
            return mIsDealerBlackjack;
        }

        public int getPlayerTotalPoint(){
            return mPlayerTotalPoint;
        }

        public int getDealerTotalPoint(){
            return mDealerTotalPoint;
        }
    }

    private class BlackjackBetLogResultDecoder {
    }
}
