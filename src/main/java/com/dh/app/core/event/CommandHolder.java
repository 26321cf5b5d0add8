package com.dh.app.core.event;

import com.dh.app.core.socket.command.BetRule;

/**
 * Wraps one BetRule set at construction. There is no setter, so it cannot be replaced.
 */
public class CommandHolder {
    private BetRule command;

    public CommandHolder(BetRule command) {
        this.command = command;
    }

    public BetRule getCommand() {
        return this.command;
    }
}
