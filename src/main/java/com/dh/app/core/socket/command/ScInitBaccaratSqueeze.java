/*
 * Carries the initial snapshot of a squeeze-baccarat table, command id 30508. It starts with a
 * BaccaratSqueezeCountDown, followed by base information, earlier results, the current state, the
 * live current result and a good-road structure. Each nested object parses its own bytes from the
 * shared reader in turn, and toStream joins their serialized bytes in the same order. Apart from
 * the leading countdown block, the layout matches ScInitBaccarat.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.executor.ListJoiner;
import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ScInitBaccaratSqueeze implements SocketCommand {
    public BaccaratSqueezeCountDown squeezeCountDown;
    public BaseInformation information;
    public ArrayList<Baccarat> oldResults;
    public int currentState;
    public LiveBaccaratData currentResult;
    public SpBaccaratGoodRoad goodRoad;

    @Override
    public void fromStream(DataReader dataReader) throws IOException {
        // The countdown is read before everything else. A reader that skipped it would parse its
        // bytes as base information and shift every later field.
        squeezeCountDown = new BaccaratSqueezeCountDown();
        squeezeCountDown.fromStream(dataReader);
        this.information = new BaseInformation();
        this.information.fromStream(dataReader);
        // One unsigned byte gives the number of Baccarat history records. A count of 0 leaves
        // oldResults empty, and the reader moves straight on to currentState.
        int oldResult_size = dataReader.readUnsignedByte();
        oldResults = new ArrayList<Baccarat>();
        for (int i = 0; i < oldResult_size; i++) {
            oldResults.add(new Baccarat());
            oldResults.get(i).fromStream(dataReader);
        }
        this.currentState = dataReader.readUnsignedShort();
        this.currentResult = new LiveBaccaratData();
        this.currentResult.fromStream(dataReader);
        this.goodRoad = new SpBaccaratGoodRoad();
        this.goodRoad.fromStream(dataReader);

    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteArray = new ByteArrayOutputStream();
        DataWriter out = new DataWriter(byteArray);
        byte[] bytesSqueezeCountDown = this.squeezeCountDown.toStream();
        out.writeBytes(bytesSqueezeCountDown, 0, bytesSqueezeCountDown.length);
        byte[] bytesInformation = this.information.toStream();
        out.writeBytes(bytesInformation, 0, bytesInformation.length);
        // Every nested field and oldResults must be non-null here. The list size is written as one
        // byte, matching the unsigned byte read in fromStream.
        out.writeByte(this.oldResults.size());
        for (Baccarat elem : oldResults) {
            byte[] bytes = elem.toStream();
            out.writeBytes(bytes, 0, bytes.length);
        }
        out.writeShort(this.currentState);
        byte[] bytesCurrentResult = this.currentResult.toStream();
        out.writeBytes(bytesCurrentResult, 0, bytesCurrentResult.length);
        byte[] bytesGoodRoad = this.goodRoad.toStream();
        out.writeBytes(bytesGoodRoad, 0, bytesGoodRoad.length);

        return byteArray.toByteArray();
    }

    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        // The countdown is logged under the label CountDownSetting, not its field name
        // squeezeCountDown, so log searches need that label.
        buffer.append("CountDownSetting(CMDBaccaratSqueezeCountDown)=").append(this.squeezeCountDown).append(" ");
        buffer.append("Information(CMDBaseInformation)=").append(this.information).append(" ");
        buffer.append("OldResult_size(B)=").append(this.oldResults.size()).append(" ");
        buffer.append("OldResult(CMDBaccarat)=[").append(ListJoiner.join(this.oldResults, ", ")).append("] ");
        buffer.append("CurrentState(W)=").append(this.currentState).append(" ");
        buffer.append("CurrentResult(CMDLiveBaccaratData)=").append(this.currentResult).append(" ");
        buffer.append("GoodRoad(CMDSpBaccaratGoodRoad)=").append(this.goodRoad).append(" ");

        return buffer.toString();
    }

    @Override
    public int getId() {
        return 30508;
    }

    @Override
    public String getName() {
        return "ScInitBaccaratSqueeze";
    }
}
