/*
 * Carries a draw number and two prize values for command 50033, as three ints in a fixed order.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class LotteryFirstPrizeCommand implements SocketCommand {
    // 期号
    public int drawNumber;
    // 一等奖
    public int firstPrize;
    // 二等奖
    public int secondPrize;

    @Override
    public int getId() {
        return 50033;
    }

    @Override
    public String getName() {
        return "SpLotteryFirstPrize";
    }

    @Override
    public void fromStream(DataReader reader) throws IOException {
        // All three fields are ints with no tags, so they are told apart only by position: draw
        // number, then first prize, then second prize.
        this.drawNumber = reader.readInt();
        this.firstPrize = reader.readInt();
        this.secondPrize = reader.readInt();
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        DataWriter writer = new DataWriter(os);
        // The write order matches fromStream; swapping the two prize writes would silently
        // exchange their values on read.
        writer.writeInt(this.drawNumber);
        writer.writeInt(this.firstPrize);
        writer.writeInt(this.secondPrize);
        return os.toByteArray();
    }

    @Override
    public String toString() {
        String str = "";
        str += "DrawNumber(D)=" + this.drawNumber + " ";
        str += "FirstPrize(D)=" + this.firstPrize + " ";
        str += "SecondPrize(D)=" + this.secondPrize + " ";
        return str;
    }
}
