/*
 * Carries the initial snapshot of a fantan table, command id 30504: base information, a list of
 * earlier FantanResult2 records, the current state and the current FantanResult2. fromStream
 * builds each nested object and lets it read its own bytes from the shared reader, in that order.
 * toStream writes the same sequence by appending each object's serialized bytes.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.executor.ListJoiner;
import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ScInitFantan implements SocketCommand {
    public BaseInformation information;
    public ArrayList<FantanResult2> oldResults;
    public int currentState;
    public FantanResult2 currentResult;

    @Override
    public void fromStream(DataReader dataReader) throws IOException {
        this.information = new BaseInformation();
        this.information.fromStream(dataReader);
        // The history count is one unsigned byte. A count of 0 leaves oldResults empty but still
        // non-null, and the next read is the unsigned-short currentState.
        int oldResult_size = dataReader.readUnsignedByte();
        oldResults = new ArrayList<FantanResult2>();
        for (int i = 0; i < oldResult_size; i++) {
            oldResults.add(new FantanResult2());
            oldResults.get(i).fromStream(dataReader);
        }
        this.currentState = dataReader.readUnsignedShort();
        this.currentResult = new FantanResult2();
        this.currentResult.fromStream(dataReader);

    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteArray = new ByteArrayOutputStream();
        DataWriter out = new DataWriter(byteArray);
        byte[] bytesInformation = this.information.toStream();
        out.writeBytes(bytesInformation, 0, bytesInformation.length);
        // information, oldResults and currentResult must be set before this call. The list size is
        // written as the one-byte count that fromStream reads.
        out.writeByte(this.oldResults.size());
        for (FantanResult2 elem : oldResults) {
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
        // Entries are joined with ListJoiner using a comma separator. The log labels them
        // CMDFantan, not with the FantanResult2 type name.
        buffer.append("OldResult(CMDFantan)=[").append(ListJoiner.join(this.oldResults, ", ")).append("] ");
        buffer.append("CurrentState(W)=").append(this.currentState).append(" ");
        buffer.append("CurrentResult(CMDFantan)=").append(this.currentResult).append(" ");

        return buffer.toString();
    }

    @Override
    public int getId() {
        return 30504;
    }

    @Override
    public String getName() {
        return "ScInitFantan";
    }
}
