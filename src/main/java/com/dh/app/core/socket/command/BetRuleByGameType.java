/*
 * Groups BetRule records under one game type. After the game type, an unsigned-byte count is
 * followed by that many BetRule bodies, and BetRule itself decodes and encodes each body.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import com.dh.app.core.executor.ListJoiner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class BetRuleByGameType implements SocketCommand{
    /*Q*/ public long gameType;
    /*CMDBetRule_Array*/ public ArrayList<BetRule> betRules;

    public int getId(){return 0;}

    public String getName(){return "BetRuleByGameType";}

    public void fromStream(DataReader stream) throws IOException {
        gameType = stream.readLong();
        int betRule_Size = stream.readUnsignedByte();
        betRules = new ArrayList<>();
        for(int i = 0; i < betRule_Size; i++) {
            // Each new BetRule reads its own fields from the shared stream, so the rules are
            // consumed one after another. get(i) returns the rule just added because the list
            // starts empty.
            betRules.add(new BetRule());
            betRules.get(i).fromStream(stream);
        }
    }

    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        DataWriter stream = new DataWriter(byteStream);
        stream.writeLong(gameType);
        stream.writeByte(betRules.size());
        for(BetRule value : betRules) {
            // Each rule is encoded into its own array, which is then copied in full. The result is
            // the same byte sequence that fromStream reads back.
            byte[] stream2 = value.toStream();
            stream.writeBytes(stream2, 0, stream2.length);
        }
        return byteStream.toByteArray();
    }

    public String toString(){
        String content = "";
        content += "GameType(Q)=" + gameType + " ";
        content += "BetRule_Size(B)=" + betRules.size() + " ";
        content += "BetRule(CMDBetRule)=[" + ListJoiner.join(betRules, ", ") + "] ";
        return content;
    }
}
