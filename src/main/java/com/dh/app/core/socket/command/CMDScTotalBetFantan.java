/*
 * Reports bet totals as one overall CMDTotalBet followed by seven CMDBetSummary blocks named Even,
 * Odd, Fan, Nim, Tong, Chun and Zheng. fromStream builds each nested object and lets it decode
 * from the shared stream in that order, and toStream writes their encodings back to back in the
 * same order, so the receiver finds every block by position alone.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDScTotalBetFantan implements ICommand {

    public CMDTotalBet Total;

    public CMDBetSummary Even;

    public CMDBetSummary Odd;

    public CMDBetSummary Fan;

    public CMDBetSummary Nim;

    public CMDBetSummary Tong;

    public CMDBetSummary Chun;

    public CMDBetSummary Zheng;

    /**
     * Each field is replaced by a new object before decoding; if a nested read throws partway
     * through, the fields already assigned keep their new values and the later ones keep whatever
     * they held before.
     */
    public void fromStream(DhDataInputStream stream) throws IOException {
        Total = new CMDTotalBet();
        Total.fromStream(stream);
        Even = new CMDBetSummary();
        Even.fromStream(stream);
        Odd = new CMDBetSummary();
        Odd.fromStream(stream);
        Fan = new CMDBetSummary();
        Fan.fromStream(stream);
        Nim = new CMDBetSummary();
        Nim.fromStream(stream);
        Tong = new CMDBetSummary();
        Tong.fromStream(stream);
        Chun = new CMDBetSummary();
        Chun.fromStream(stream);
        Zheng = new CMDBetSummary();
        Zheng.fromStream(stream);
    }

    /**
     * All eight fields must be non-null; the output is the Total encoding followed by the seven
     * summaries, with nothing between them.
     */
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        DhDataOutputStream dos = new DhDataOutputStream(byteStream);
        byte[] Total_stream = Total.toStream();
        dos.write(Total_stream, 0, Total_stream.length);

        byte[] Even_stream = Even.toStream();
        dos.write(Even_stream, 0, Even_stream.length);

        byte[] Odd_stream = Odd.toStream();
        dos.write(Odd_stream, 0, Odd_stream.length);

        byte[] Fan_stream = Fan.toStream();
        dos.write(Fan_stream, 0, Fan_stream.length);

        byte[] Nim_stream = Nim.toStream();
        dos.write(Nim_stream, 0, Nim_stream.length);

        byte[] Tong_stream = Tong.toStream();
        dos.write(Tong_stream, 0, Tong_stream.length);

        byte[] Chun_stream = Chun.toStream();
        dos.write(Chun_stream, 0, Chun_stream.length);

        // Zheng closes the payload, so its position must match the last read in fromStream.
        byte[] Zheng_stream = Zheng.toStream();
        dos.write(Zheng_stream, 0, Zheng_stream.length);
        return byteStream.toByteArray();
    }

    @Override
    public String toString() {
        // Appending a null field yields the text null, so this works on an instance that
        // fromStream has not filled.
        StringBuilder result = new StringBuilder();
        result.append("Total(CMDTotalBet)=").append(this.Total).append(" ");
        result.append("Even(CMDBetSummary)=").append(this.Even).append(" ");
        result.append("Odd(CMDBetSummary)=").append(this.Odd).append(" ");
        result.append("Fan(CMDBetSummary)=").append(this.Fan).append(" ");
        result.append("Nim(CMDBetSummary)=").append(this.Nim).append(" ");
        result.append("Tong(CMDBetSummary)=").append(this.Tong).append(" ");
        result.append("Chun(CMDBetSummary)=").append(this.Chun).append(" ");
        result.append("Zheng(CMDBetSummary)=").append(this.Zheng).append(" ");
        return result.toString();
    }

    public int getId() {
        return 0x7822;
    }

    public String getName() {
        return "ScTotalBetFantan";
    }
}
