/*
 * Reads and writes one message made of a countdown setting, a base information block, a counted
 * list of earlier baccarat results, a 16-bit state, the live result and a good-road block. The
 * layout matches the plain baccarat message with the countdown block placed in front. fromStream
 * and toStream must keep the same field order for the bytes to round-trip.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;
import com.dh.app.core.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CMDScInitBaccaratSqueeze implements ICommand {
    public CMDBaccaratSqueezeCountDown CountDownSetting;

    public int CurrentState;
    public ArrayList<CMDBaccarat> OldResult;
    public CMDSpBaccaratGoodRoad GoodRoad;

    public CMDLiveBaccaratData CurrentResult;
    public CMDBaseInformation Information;

    /**
     * Fields are read strictly in wire order from one shared stream; each nested reader leaves the
     * stream at the start of the next field.
     */
    public void fromStream(DhDataInputStream buff) throws IOException {


        CountDownSetting = new CMDBaccaratSqueezeCountDown();
        // The countdown block comes first on the wire, before Information, although it is declared
        // in a different position among the fields.
        CountDownSetting.fromStream(buff);
        Information = new CMDBaseInformation();
        Information.fromStream(buff);
        int OldResult_size;
        // A single unsigned byte gives the count, 0..255; with 0 the loop is skipped and nothing
        // is read for the list.
        OldResult_size = buff.readUnsignedByte();
        OldResult = new ArrayList<>();
        for (int i = 0; i < OldResult_size; i++) {
            OldResult.add(new CMDBaccarat());
            OldResult.get(i).fromStream(buff);
        }
        CurrentState = buff.readUnsignedShort();
        CurrentResult = new CMDLiveBaccaratData();
        CurrentResult.fromStream(buff);
        GoodRoad = new CMDSpBaccaratGoodRoad();
        GoodRoad.fromStream(buff);
    }


    /**
     * Writes the fields in exactly the order fromStream reads them, into an in-memory buffer; all
     * object fields and the list must be non-null.
     */
    public byte[] toStream() throws IOException {

        ByteArrayOutputStream buff = new ByteArrayOutputStream();
        DhDataOutputStream dataOutput = new DhDataOutputStream(buff);
        byte[] arrayOfByte;
        arrayOfByte = CountDownSetting.toStream();
        dataOutput.write(arrayOfByte, 0, arrayOfByte.length);
        arrayOfByte = Information.toStream();
        dataOutput.write(arrayOfByte, 0, arrayOfByte.length);
        // One byte for the count, so more than 255 results cannot be described.
        dataOutput.writeByte(OldResult.size());
        for (CMDBaccarat obj : OldResult) {
            arrayOfByte = obj.toStream();
            dataOutput.write(arrayOfByte, 0, arrayOfByte.length);
        }

        // Two bytes for the state, to match readUnsignedShort on the reading side.
        dataOutput.writeShort(CurrentState);
        arrayOfByte = CurrentResult.toStream();
        dataOutput.write(arrayOfByte, 0, arrayOfByte.length);
        arrayOfByte = GoodRoad.toStream();
        dataOutput.write(arrayOfByte, 0, arrayOfByte.length);
        return buff.toByteArray();
    }

    /**
     * Requires OldResult to be set; the bracketed tags show wire widths, B one byte and W two.
     */
    public String toString() {
        String buff = "";
        buff += "CountDownSetting(CMDBaccaratSqueezeCountDown)=" + CountDownSetting + " ";
        buff += "Information(CMDBaseInformation)=" + Information + " ";
        buff += "OldResult_size(B)=" + OldResult.size() + " ";
        buff += "OldResult(CMDBaccarat)=" + "[" + StringUtils.Join(OldResult, ", ") + "] ";
        buff += "CurrentState(W)=" + CurrentState + " ";
        buff += "CurrentResult(CMDLiveBaccaratData)=" + CurrentResult + " ";
        buff += "GoodRoad(CMDSpBaccaratGoodRoad)=" + GoodRoad + " ";
        return buff;
    }

    public int getId() {
        return 30508;
    }

    @Override
    public String getName() {
        return "ScInitBaccaratSqueeze";
    }
}
