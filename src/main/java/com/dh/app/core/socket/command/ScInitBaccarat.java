/*
 * Carries the initial snapshot of a baccarat table, command id 30501: base information, a list of
 * earlier results, the current state, the live current result and a good-road structure.
 * fromStream creates each nested object and lets it parse its own bytes from the shared reader, in
 * that fixed order. toStream appends each nested object's serialized bytes in the same order, so
 * both sides must agree on every nested layout.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.executor.ListJoiner;
import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ScInitBaccarat implements SocketCommand {
    public BaseInformation information;
    public ArrayList<Baccarat> oldResults;
    public int currentState;
    public LiveBaccaratData currentResult;
    public SpBaccaratGoodRoad goodRoad;

    @Override
    public void fromStream(DataReader dataReader) throws IOException {
        this.information = new BaseInformation();
        this.information.fromStream(dataReader);
        // The history count is a single unsigned byte read before the records. For a count of 3,
        // three Baccarat records are parsed one after another, and the next two bytes are then
        // read as currentState.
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
        byte[] bytesInformation = this.information.toStream();
        out.writeBytes(bytesInformation, 0, bytesInformation.length);
        // information, oldResults, currentResult and goodRoad must all be set before this call.
        // The list size goes out as one byte to match the read in fromStream.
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
        return 30501;
    }

    @Override
    public String getName() {
        return "ScInitBaccarat";
    }
}
