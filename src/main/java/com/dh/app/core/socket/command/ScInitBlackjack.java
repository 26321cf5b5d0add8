/*
 * Carries the initial snapshot of a blackjack table, command id 30507: a countdown delay, a
 * BlackjackCountDown setting, base information, a list of earlier Blackjack results, the current
 * state and the current Blackjack result. fromStream reads these in that order, handing the shared
 * reader to each nested object. toStream writes the same sequence, appending each nested object's
 * serialized bytes.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.executor.ListJoiner;
import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ScInitBlackjack implements SocketCommand {
    public int countDownDelay;
    public BlackjackCountDown countDownSetting;
    public BaseInformation information;
    public ArrayList<Blackjack> oldResults;
    public int currentState;
    public Blackjack currentResult;

    @Override
    public void fromStream(DataReader dataReader) throws IOException {
        // The delay is the only top-level field read with readInt. It comes before the countdown
        // setting, so toStream must also write it first.
        this.countDownDelay = dataReader.readInt();
        countDownSetting = new BlackjackCountDown();
        countDownSetting.fromStream(dataReader);
        this.information = new BaseInformation();
        this.information.fromStream(dataReader);
        int oldResult_size = dataReader.readUnsignedByte();
        oldResults = new ArrayList<Blackjack>();
        // Earlier results and the current result share the Blackjack type, so the same record
        // parser runs oldResult_size + 1 times. A count of 4 means five Blackjack records in
        // total.
        for (int i = 0; i < oldResult_size; i++) {
            oldResults.add(new Blackjack());
            oldResults.get(i).fromStream(dataReader);
        }
        this.currentState = dataReader.readUnsignedShort();
        this.currentResult = new Blackjack();
        this.currentResult.fromStream(dataReader);

    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteArray = new ByteArrayOutputStream();
        DataWriter out = new DataWriter(byteArray);
        out.writeInt(this.countDownDelay);
        byte[] bytesCountDownSetting = this.countDownSetting.toStream();
        out.writeBytes(bytesCountDownSetting, 0, bytesCountDownSetting.length);
        byte[] bytesInformation = this.information.toStream();
        out.writeBytes(bytesInformation, 0, bytesInformation.length);
        // countDownSetting, information, oldResults and currentResult must all be non-null here.
        // The list size goes out as the one-byte count that fromStream expects.
        out.writeByte(this.oldResults.size());
        for (Blackjack elem : oldResults) {
            byte[] bytes = elem.toStream();
            out.writeBytes(bytes, 0, bytes.length);
        }
        out.writeShort(this.currentState);
        byte[] bytesCurrentResult = this.currentResult.toStream();
        out.writeBytes(bytesCurrentResult, 0, bytesCurrentResult.length);

        return byteArray.toByteArray();
    }

    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        buffer.append("CountDownDelay(D)=").append(this.countDownDelay).append(" ");
        buffer.append("CountDownSetting(CMDBlackjackCountDown)=").append(this.countDownSetting).append(" ");
        buffer.append("Information(CMDBaseInformation)=").append(this.information).append(" ");
        buffer.append("OldResult_size(B)=").append(this.oldResults.size()).append(" ");
        buffer.append("OldResult(CMDBlackjack)=[").append(ListJoiner.join(this.oldResults, ", ")).append("] ");
        buffer.append("CurrentState(W)=").append(this.currentState).append(" ");
        buffer.append("CurrentResult(CMDBlackjack)=").append(this.currentResult).append(" ");

        return buffer.toString();
    }

    @Override
    public int getId() {
        return 30507;
    }

    @Override
    public String getName() {
        return "ScInitBlackjack";
    }
}
