/*
 * Combines two nested records into one item whose id is 0. fromStream builds a fresh CMDBaseResult
 * and a fresh CMDHsSicboResult, and each reads its own part from the shared stream, base part
 * first. toStream concatenates their serialized bytes in that same order.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

//骰宝游戏项的内容
public class CMDSicbo implements ICommand {
    public CMDBaseResult BaseResult;
    public CMDHsSicboResult Detail;

    public void fromStream(DhDataInputStream dhDataInputStream) throws IOException {
        // The base part must be read first because the detail's bytes follow it directly on the
        // stream, so swapping the two calls would misalign both records.
        BaseResult = new CMDBaseResult();
        BaseResult.fromStream(dhDataInputStream);
        Detail = new CMDHsSicboResult();
        Detail.fromStream(dhDataInputStream);
    }

    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DhDataOutputStream dhDataOutputStream = new DhDataOutputStream(byteArrayOutputStream);
        // Both BaseResult and Detail must be non-null here, either set by fromStream or by the
        // caller, since toStream is called on each.
        byte[] tmp1 = BaseResult.toStream();
        dhDataOutputStream.write(tmp1, 0, tmp1.length);
        byte[] tmp2 = Detail.toStream();
        dhDataOutputStream.write(tmp2, 0, tmp2.length);
        return byteArrayOutputStream.toByteArray();
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("BaseResult(CMDBaseResult)=").append(BaseResult).append(" ");
        stringBuilder.append("Detail(CMDHsSicboResult)=").append(Detail).append(" ");
        return stringBuilder.toString();
    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public String getName() {
        return "Sicbo";
    }
}
