/*
 * Wraps one CMDPsBet as its Tips payload and lets it do the encoding. fromStream builds a new
 * CMDPsBet and has it read from the shared stream, and toStream copies that bet's own byte array
 * unchanged.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDPsDealerTips implements ICommand{
    public CMDPsBet Tips;
    public CMDPsDealerTips(){

    }
    public void fromStream(DhDataInputStream s) throws IOException {
        this.Tips = new CMDPsBet();
        this.Tips.fromStream(s);
    }

    /**
     * Tips must be non-null, either from fromStream or set by the caller, or this call throws
     * NullPointerException.
     */
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteOS;
        byteOS = new ByteArrayOutputStream();
        DhDataOutputStream s = new DhDataOutputStream(byteOS);
        byte[] stream;
        stream = this.Tips.toStream();
        s.write(stream, 0, stream.length);
        return byteOS.toByteArray();
    }

    public String toString(){
        String result = "";
        result += "Tips(CMDPsBet)=" + this.Tips + " ";
        return result;
    }

    public int getId() {
        return 55066;
    }

    public String getName(){
        return "PsDealerTips";
    }
}
