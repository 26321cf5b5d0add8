/*
 * A betting rule followed by a list of integer tokens whose length comes first. Both directions
 * use the same field order, which lets BetRuleByGameType embed whole BetRule bodies back to back
 * in its own stream.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import com.dh.app.core.executor.ListJoiner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class BetRule implements SocketCommand{
    /*B*/ public int selected;
    /*Q*/ public long ruleId;
    /*D*/ public int minBet;
    /*Q*/ public long limitRed;
    /*D_Array*/ public ArrayList<Integer> tokens;

    public int getId(){return 0;}

    public String getName(){return "BetRule";}

    public void fromStream(DataReader stream) throws IOException {
        selected = stream.readUnsignedByte();
        ruleId = stream.readLong();
        minBet = stream.readInt();
        limitRed = stream.readLong();
        // The token count is read as one unsigned byte, so a decoded list holds 0 to 255 entries.
        // For tokens [10, 50], the stream carries the count 2 and then the ints 10 and 50.
        int tokens_Size = stream.readUnsignedByte();
        // Each decode replaces any earlier list with a new one instead of appending to it.
        tokens = new ArrayList<>();
        for(int i = 0; i < tokens_Size; i++) {
            tokens.add(stream.readInt());
        }
    }

    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        DataWriter stream = new DataWriter(byteStream);
        stream.writeByte(selected);
        stream.writeLong(ruleId);
        stream.writeInt(minBet);
        stream.writeLong(limitRed);
        // tokens must be non-null here and in toString. On a newly constructed object it stays
        // null until fromStream runs or the caller assigns it.
        stream.writeByte(tokens.size());
        for(Integer value : tokens) {
            stream.writeInt(value);
        }
        return byteStream.toByteArray();
    }

    public String toString(){
        String content = "";
        content += "Selected(B)=" + selected + " ";
        content += "RuleID(Q)=" + ruleId + " ";
        content += "MinBet(D)=" + minBet + " ";
        content += "LimitRed(Q)=" + limitRed + " ";
        content += "Token_Size(B)=" + tokens.size() + " ";
        content += "Token(D)=[" + ListJoiner.join(tokens, ", ") + "] ";
        return content;
    }
}
