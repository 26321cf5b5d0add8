/*
 * Dragon tiger bet log that reads the first two comma-separated result values as the dragon and
 * tiger scores. For example, "7, 3" gives 7 and 3, and fewer than two values leave both at 0.
 */
package com.dh.app.core.betlog;

public class DragonTigerBetLog extends TypedBetLog {

    public DragonTigerBetLog(com.dh.app.core.socket.command.BetLog data) {
        super(data);

        String[] result = data.result.replaceAll(" ", "").split(",");
        if (result.length >= 2) {
            dragonScore = Integer.parseInt(result[0]);
            tigerScore = Integer.parseInt(result[1]);
        }
    }

    private int dragonScore, tigerScore;

    public int getDragonScore() {
        return dragonScore;
    }

    public int getTigerScore() {
        return tigerScore;
    }

    @Override
    public String toString() {
        String desc = super.toString();

        desc += " " + getDragonScore();
        desc += " " + getTigerScore();

        return desc;
    }
}
