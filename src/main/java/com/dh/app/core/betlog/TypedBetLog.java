/*
 * Base for game-specific bet logs that adds the raw bet type code.
 */
package com.dh.app.core.betlog;

public class TypedBetLog extends BetLog {

    public TypedBetLog(com.dh.app.core.socket.command.BetLog data) {
        super(data);
    }

    public int getSpecialType(){
        return data.betType;
    }
}
