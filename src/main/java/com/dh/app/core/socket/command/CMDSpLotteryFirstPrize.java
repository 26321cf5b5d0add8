/*
 * Models one message of three integers, DrawNumber, FirstPrize and SecondPrize, decoded with
 * readInt and encoded with writeInt in that same order; there is no count or nested object, and
 * toStream returns a new byte array on every call.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDSpLotteryFirstPrize implements ICommand{
    public int DrawNumber;
    public int FirstPrize;
    public int SecondPrize;

    @Override
    public void fromStream(DhDataInputStream dhDataInputStream) throws IOException {
        // The order is DrawNumber, FirstPrize, SecondPrize, and toStream mirrors it; because all
        // three share one type, swapping two reads would not fail but would silently exchange
        // their values.
        this.DrawNumber = dhDataInputStream.readInt();
        this.FirstPrize = dhDataInputStream.readInt();
        this.SecondPrize = dhDataInputStream.readInt();
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DhDataOutputStream dhDataOutputStream = new DhDataOutputStream(byteArrayOutputStream);
        dhDataOutputStream.writeInt(this.DrawNumber);
        dhDataOutputStream.writeInt(this.FirstPrize);
        dhDataOutputStream.writeInt(this.SecondPrize);
        return byteArrayOutputStream.toByteArray();
    }

    public String toString(){
        String result = "";
        // Example: DrawNumber 12, FirstPrize 5 and SecondPrize 7 give "DrawNumber(D)=12
        // FirstPrize(D)=5 SecondPrize(D)=7 ".
        result += "DrawNumber(D)=" + this.DrawNumber + " ";
        result += "FirstPrize(D)=" + this.FirstPrize + " ";
        result += "SecondPrize(D)=" + this.SecondPrize + " ";
        return result;
    }

    @Override
    public int getId() {
        return 50033;
    }

    @Override
    public String getName(){ return "SpLotteryFirstPrize"; }
}
