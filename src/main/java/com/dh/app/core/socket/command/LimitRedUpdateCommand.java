/*
 * Decodes and encodes a list of BetRuleByGameType entries for command 50018, with a one-byte count
 * in front. Each rule reads and writes its own fields, so this class only handles the count and
 * the order of entries.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.executor.ListJoiner;
import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class LimitRedUpdateCommand implements SocketCommand {
    // 游戏类型限红
    public ArrayList<BetRuleByGameType> betRules;

    @Override
    public int getId() {
        return 50018;
    }

    @Override
    public String getName() {
        return "SpLimitRedUpdate";
    }

    @Override
    public void fromStream(DataReader reader) throws IOException {
        // The count is unsigned, 0 to 255; a 0 produces an empty list.
        int betRuleSize = reader.readUnsignedByte();
        this.betRules = new ArrayList<BetRuleByGameType>();
        for (int i = 0 ; i < betRuleSize; ++i) {
            this.betRules.add(new BetRuleByGameType());
            // Each rule reads only its own bytes from the shared reader, so the rules must be read
            // strictly in sequence.
            this.betRules.get(i).fromStream(reader);
        }
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        DataWriter writer = new DataWriter(os);
        // betRules must be set before this or toString. At most 255 rules fit the one-byte count.
        writer.writeByte(this.betRules.size());
        for (BetRuleByGameType rule : betRules) {
            byte[] buf = rule.toStream();
            writer.writeBytes(buf, 0, buf.length);
        }
        return os.toByteArray();
    }

    @Override
    public String toString() {
        String str = "";
        str += "BetRuleByGameType_Size(B)=" + this.betRules.size() + " ";
        str += "BetRuleByGameType(CMDBetRuleByGameType)=[" + ListJoiner.join(this.betRules, ", ") + "] ";
        return str;
    }
}
