/*
 * Carries bet totals for a roulette round: one TotalBet followed by seven BetSummary sections, one
 * per bet type. fromStream builds each nested object and has it read its own fields from the
 * shared reader. toStream concatenates each object's bytes in that same sequence with no length
 * prefixes, so the two methods must stay in step.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class RouletteTotalBet implements SocketCommand {
    /**
     * All eight fields must be non-null before toStream, which calls toStream on each of them.
     */
    public TotalBet total;
    public BetSummary red;
    public BetSummary black;
    public BetSummary big;
    public BetSummary small;
    public BetSummary odd;
    public BetSummary even;
    public BetSummary zero;

    @Override
    public void fromStream(DataReader reader) throws IOException {
        // total comes first, and every summary is found only by its position after it.
        total = new TotalBet();
        total.fromStream(reader);

        red = new BetSummary();
        red.fromStream(reader);

        black = new BetSummary();
        black.fromStream(reader);

        big = new BetSummary();
        big.fromStream(reader);

        small = new BetSummary();
        small.fromStream(reader);

        odd = new BetSummary();
        odd.fromStream(reader);

        even = new BetSummary();
        even.fromStream(reader);

        // zero is the last section read, so any section added after it must also be written after
        // zero_field in toStream.
        zero = new BetSummary();
        zero.fromStream(reader);

    }

    @Override
    public byte[] toStream() throws IOException {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final DataWriter dataWriter = new DataWriter(byteArrayOutputStream);

        // For example, with a TotalBet of a bytes and BetSummary sections of b bytes each, the
        // payload is a + 7·b bytes.
        byte[] total_field = total.toStream();
        dataWriter.writeBytes(total_field, 0, total_field.length);

        byte[] red_field = red.toStream();
        dataWriter.writeBytes(red_field, 0, red_field.length);

        byte[] black_field = black.toStream();
        dataWriter.writeBytes(black_field, 0, black_field.length);

        byte[] big_field = big.toStream();
        dataWriter.writeBytes(big_field, 0, big_field.length);

        byte[] small_field = small.toStream();
        dataWriter.writeBytes(small_field, 0, small_field.length);

        byte[] odd_field = odd.toStream();
        dataWriter.writeBytes(odd_field, 0, odd_field.length);

        byte[] even_field = even.toStream();
        dataWriter.writeBytes(even_field, 0, even_field.length);

        byte[] zero_field = zero.toStream();
        dataWriter.writeBytes(zero_field, 0, zero_field.length);

        return byteArrayOutputStream.toByteArray();
    }

    @Override
    public String toString() {
        String result = "";
        // Each nested value is printed through its own toString, after a label and its type tag.
        result += "Total(CMDTotalBet)=" + total + " ";
        result += "Red(CMDBetSummary)=" + red + " ";
        result += "Black(CMDBetSummary)=" + black + " ";
        result += "Big(CMDBetSummary)=" + big + " ";
        result += "Small(CMDBetSummary)=" + small + " ";
        result += "Odd(CMDBetSummary)=" + odd + " ";
        result += "Even(CMDBetSummary)=" + even + " ";
        result += "Zero(CMDBetSummary)=" + zero + " ";
        return result;
    }

    @Override
    public int getId() {
        return 30755;
    }

    @Override
    public String getName() {
        return "ScTotalBetRoulette";
    }
}
