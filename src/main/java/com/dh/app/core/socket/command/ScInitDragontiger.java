/*
 * Carries the initial snapshot of a dragon-tiger table, command id 30502: base information, a list
 * of earlier DragonTigerResult records, the current state and the current DragonTigerResult.
 * fromStream reads them in that order through the shared reader, letting each nested object parse
 * its own bytes. toStream writes the same sequence from the public fields.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.executor.ListJoiner;
import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ScInitDragontiger implements SocketCommand {
    public BaseInformation information;
    public ArrayList<DragonTigerResult> oldResults;
    public int currentState;
    public DragonTigerResult currentResult;

    @Override
    public void fromStream(DataReader dataReader) throws IOException {
        this.information = new BaseInformation();
        this.information.fromStream(dataReader);
        // A one-byte count comes before the history, and no record carries its own length, so each
        // DragonTigerResult must read exactly what its toStream wrote. For a count of 2, two
        // records are parsed and then currentState.
        int oldResult_size = dataReader.readUnsignedByte();
        oldResults = new ArrayList<DragonTigerResult>();
        for (int i = 0; i < oldResult_size; i++) {
            oldResults.add(new DragonTigerResult());
            oldResults.get(i).fromStream(dataReader);
        }
        this.currentState = dataReader.readUnsignedShort();
        this.currentResult = new DragonTigerResult();
        this.currentResult.fromStream(dataReader);

    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteArray = new ByteArrayOutputStream();
        DataWriter out = new DataWriter(byteArray);
        byte[] bytesInformation = this.information.toStream();
        out.writeBytes(bytesInformation, 0, bytesInformation.length);
        // information, oldResults and currentResult must be non-null before toStream runs.
        out.writeByte(this.oldResults.size());
        for (DragonTigerResult elem : oldResults) {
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
        buffer.append("Information(CMDBaseInformation)=").append(this.information).append(" ");
        buffer.append("OldResult_size(B)=").append(this.oldResults.size()).append(" ");
        // The log labels both the list entries and the current result as CMDDragontiger, not with
        // the DragonTigerResult type name.
        buffer.append("OldResult(CMDDragontiger)=[").append(ListJoiner.join(this.oldResults, ", ")).append("] ");
        buffer.append("CurrentState(W)=").append(this.currentState).append(" ");
        buffer.append("CurrentResult(CMDDragontiger)=").append(this.currentResult).append(" ");

        return buffer.toString();
    }

    @Override
    public int getId() {
        return 30502;
    }

    @Override
    public String getName() {
        return "ScInitDragontiger";
    }
}
