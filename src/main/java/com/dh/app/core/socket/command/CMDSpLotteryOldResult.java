/*
 * Decodes a counted list of CMDLotteryResult entries: a size read with readUnsignedByte, then that
 * many entries, each parsed by its own fromStream. toStream writes the size with writeByte and
 * appends each entry's own bytes back to back with no per-entry length, so every entry must
 * consume exactly the bytes it produced.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;
import com.dh.app.core.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CMDSpLotteryOldResult implements ICommand{
    public ArrayList<CMDLotteryResult> Result;

    @Override
    public void fromStream(DhDataInputStream dhDataInputStream) throws IOException {
        int ResultSize = dhDataInputStream.readUnsignedByte();
        // A fresh list replaces any earlier one; a count of zero leaves it empty and reads nothing
        // more.
        this.Result = new ArrayList<>();
        for (int i = 0; i < ResultSize; ++i) {
            // The entry is added before it is parsed, so if its fromStream throws, the list keeps
            // that partly filled entry.
            this.Result.add(new CMDLotteryResult());
            this.Result.get(i).fromStream(dhDataInputStream);
        }
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DhDataOutputStream dhDataOutputStream = new DhDataOutputStream(byteArrayOutputStream);
        dhDataOutputStream.writeByte(this.Result.size());
        for (CMDLotteryResult cMDLotteryResult : this.Result) {
            byte[] bytes_cMDLotteryResult = cMDLotteryResult.toStream();
            dhDataOutputStream.write(bytes_cMDLotteryResult, 0, bytes_cMDLotteryResult.length);
        }
        return byteArrayOutputStream.toByteArray();
    }

    public String toString(){
        String result = "";
        // Result must be non-null here and in toStream, which holds once fromStream has run or a
        // caller has set it.
        result += "Result_size(B)=" + this.Result.size() + " ";
        result += "Result(CMDLotteryResult)=[" + StringUtils.Join(this.Result, ", ") + "] ";
        return result;
    }

    @Override
    public int getId() {
        return 50034;
    }

    @Override
    public String getName(){ return "SpLotteryOldResult"; }
}
