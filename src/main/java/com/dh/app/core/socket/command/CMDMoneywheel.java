/*
 * Wraps two nested commands, a CMDBaseResult followed by a CMDHsMoneywheelResult, and lets them do
 * their own encoding. fromStream has each one consume its bytes from the shared input in turn.
 * toStream joins their separate byte arrays in the same order.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDMoneywheel implements ICommand{
    public CMDBaseResult BaseResult;
    public CMDHsMoneywheelResult Detail;
    public CMDMoneywheel(){

    }
    /**
     * Fresh nested instances are created on every call, replacing any earlier BaseResult and
     * Detail, and the first must finish reading before the second starts.
     */
    public void fromStream(DhDataInputStream s) throws IOException {
        this.BaseResult = new CMDBaseResult();
        this.BaseResult.fromStream(s);
        this.Detail = new CMDHsMoneywheelResult();
        this.Detail.fromStream(s);
    }

    /**
     * Both nested fields must be non-null here, so calling this on an instance that was never read
     * or filled throws NullPointerException.
     */
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteOS;
        byteOS = new ByteArrayOutputStream();
        DhDataOutputStream s = new DhDataOutputStream(byteOS);
        byte[] stream;
        stream = this.BaseResult.toStream();
        s.write(stream, 0, stream.length);
        stream = this.Detail.toStream();
        s.write(stream, 0, stream.length);
        return byteOS.toByteArray();
    }

    public String toString(){
        String result = "";
        result += "BaseResult(CMDBaseResult)=" + this.BaseResult + " ";
        result += "Detail(CMDHsMoneywheelResult)=" + this.Detail + " ";
        return result;
    }

    public int getId() {
        return 0;
    }

    public String getName(){
        return "Moneywheel";
    }
}
