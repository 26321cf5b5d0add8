/*
 * Wraps one nested Dealer record as the whole payload. fromStream builds a new Dealer and lets it
 * read its own fields from the shared reader. toStream asks the Dealer for its bytes and copies
 * them in unchanged, with no length prefix.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class DealerLogin implements SocketCommand {
    public Dealer dealer;

    @Override
    public void fromStream(DataReader reader) throws IOException {
        dealer = new Dealer();
        dealer.fromStream(reader);

    }

    @Override
    public byte[] toStream() throws IOException {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final DataWriter dataWriter = new DataWriter(byteArrayOutputStream);
        // dealer must be set before toStream, either by fromStream or by the caller, because the
        // call on a null field throws NullPointerException.
        byte[] dealer_field = dealer.toStream();
        dataWriter.writeBytes(dealer_field, 0, dealer_field.length);

        return byteArrayOutputStream.toByteArray();
    }

    @Override
    public String toString() {
        String result = "";
        result += "Dealer(CMDDealer)=" + dealer + " ";
        return result;
    }

    @Override
    public int getId() {
        return 40006;
    }

    @Override
    public String getName() {
        return "ShDealerLogin";
    }
}
