/*
 * Serializable value that pairs a hall category with its display state; both are fixed at
 * construction and exposed only through getters.
 */
package com.dh.app.core.hall;

import java.io.Serializable;

public class Hall implements Serializable {
    public enum Type {
        Baccarat,
        OtherGames,
        FishermenGold,
        SlotGame,
        MultiBet,
        MoneyWheel
    }

    public enum State {
        Enabled,
        ComingSoon,
        New,
        Disabled
    }

    private Type mType;
    private State mState;

    public Hall(Type type, State state) {
        mType = type;
        mState = state;
    }

    public Type getType() {
        return mType;
    }

    public State getState() {
        return mState;
    }
}
