/*
 * Fantan bet log whose result is the raw result string read as an integer; toString appends that
 * number to the base text.
 */
package com.dh.app.core.betlog;

public class FantanBetLog extends BetLog {
    public FantanBetLog(com.dh.app.core.socket.command.BetLog rawData) {
        super(rawData);
    }

    public int getResult() {
        // Integer.parseInt throws NumberFormatException when the result string is not a whole
        // number.
        return Integer.parseInt(data.result);
    }

    @Override
    public String toString() {
        String text = super.toString();
        text += " " + getResult();
        return text;
    }
}
