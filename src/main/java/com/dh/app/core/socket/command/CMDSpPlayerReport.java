/*
 * Decodes a player summary made of two ratio fields and five totals. fromStream reads
 * CurrentRefundRatio and ToBeRefundRatio with readUnsignedShort, then TotalBet, TotalWash,
 * TotalResult, Refund and Total with readLong, and toStream writes the same seven fields with
 * writeShort and writeLong in exactly that order. No value is computed or checked here, so Total
 * is stored as received rather than derived from the other totals.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDSpPlayerReport implements ICommand{
    public int CurrentRefundRatio;
    public int ToBeRefundRatio;
    public long TotalBet;
    public long TotalWash;
    public long TotalResult;
    public long Refund;
    public long Total;

    @Override
    public void fromStream(DhDataInputStream dhDataInputStream) throws IOException {
        // The two ratio fields come first; moving a long ahead of them on either side would shift
        // every later field.
        this.CurrentRefundRatio = dhDataInputStream.readUnsignedShort();
        this.ToBeRefundRatio = dhDataInputStream.readUnsignedShort();
        this.TotalBet = dhDataInputStream.readLong();
        this.TotalWash = dhDataInputStream.readLong();
        this.TotalResult = dhDataInputStream.readLong();
        this.Refund = dhDataInputStream.readLong();
        this.Total = dhDataInputStream.readLong();
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DhDataOutputStream dhDataOutputStream = new DhDataOutputStream(byteArrayOutputStream);
        // The ratios come from readUnsignedShort when decoded, so a round trip keeps a value only
        // if it fits the range that call returns.
        dhDataOutputStream.writeShort(this.CurrentRefundRatio);
        dhDataOutputStream.writeShort(this.ToBeRefundRatio);
        dhDataOutputStream.writeLong(this.TotalBet);
        dhDataOutputStream.writeLong(this.TotalWash);
        dhDataOutputStream.writeLong(this.TotalResult);
        dhDataOutputStream.writeLong(this.Refund);
        dhDataOutputStream.writeLong(this.Total);
        return byteArrayOutputStream.toByteArray();
    }

    public String toString(){
        String result = "";
        result += "CurrentRefundRatio(W)=" + this.CurrentRefundRatio + " ";
        result += "ToBeRefundRatio(W)=" + this.ToBeRefundRatio + " ";
        result += "TotalBet(Q)=" + this.TotalBet + " ";
        result += "TotalWash(Q)=" + this.TotalWash + " ";
        result += "TotalResult(Q)=" + this.TotalResult + " ";
        result += "Refund(Q)=" + this.Refund + " ";
        // Example: Refund 0 and Total 250 end the string with "Refund(Q)=0 Total(Q)=250 ".
        result += "Total(Q)=" + this.Total + " ";
        return result;
    }

    @Override
    public int getId() {
        return 50019;
    }

    @Override
    public String getName(){ return "SpPlayerReport"; }
}
