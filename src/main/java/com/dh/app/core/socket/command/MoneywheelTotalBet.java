/*
 * Carries bet totals for a money wheel round: one TotalBet followed by thirteen BetSummary
 * sections, seven named main and six named side. fromStream creates each nested object and lets it
 * consume its own fields from the shared reader in declaration order. toStream asks each object
 * for its bytes and appends them in that same order, without length prefixes or separators.
 * Nothing marks where one section ends, so the layout depends on two things: each nested reader
 * must consume exactly what its writer produced, and both methods must keep the same order.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class MoneywheelTotalBet implements SocketCommand {
    /**
     * Every field stays null until fromStream runs or a caller assigns it. toStream needs all
     * fourteen to be set, since it calls toStream on each one.
     */
    public TotalBet total;
    public BetSummary main1;
    public BetSummary main2;
    public BetSummary main3;
    public BetSummary main4;
    public BetSummary main5;
    public BetSummary main6;
    public BetSummary main7;
    public BetSummary side1;
    public BetSummary side2;
    public BetSummary side3;
    public BetSummary side4;
    public BetSummary side5;
    public BetSummary side6;

    @Override
    public void fromStream(DataReader reader) throws IOException {
        // total is read first, ahead of all the summaries; moving it would shift every later
        // section.
        total = new TotalBet();
        total.fromStream(reader);

        main1 = new BetSummary();
        main1.fromStream(reader);

        main2 = new BetSummary();
        main2.fromStream(reader);

        main3 = new BetSummary();
        main3.fromStream(reader);

        main4 = new BetSummary();
        main4.fromStream(reader);

        main5 = new BetSummary();
        main5.fromStream(reader);

        main6 = new BetSummary();
        main6.fromStream(reader);

        main7 = new BetSummary();
        main7.fromStream(reader);

        // The side summaries follow directly after main7, with no marker between the two groups.
        side1 = new BetSummary();
        side1.fromStream(reader);

        side2 = new BetSummary();
        side2.fromStream(reader);

        side3 = new BetSummary();
        side3.fromStream(reader);

        side4 = new BetSummary();
        side4.fromStream(reader);

        side5 = new BetSummary();
        side5.fromStream(reader);

        side6 = new BetSummary();
        side6.fromStream(reader);

    }

    @Override
    public byte[] toStream() throws IOException {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Each section's bytes come from its own toStream call and are copied whole, so this
        // method adds no framing of its own.
        final DataWriter dataWriter = new DataWriter(byteArrayOutputStream);

        byte[] total_field = total.toStream();
        dataWriter.writeBytes(total_field, 0, total_field.length);

        byte[] main1_field = main1.toStream();
        dataWriter.writeBytes(main1_field, 0, main1_field.length);

        byte[] main2_field = main2.toStream();
        dataWriter.writeBytes(main2_field, 0, main2_field.length);

        byte[] main3_field = main3.toStream();
        dataWriter.writeBytes(main3_field, 0, main3_field.length);

        byte[] main4_field = main4.toStream();
        dataWriter.writeBytes(main4_field, 0, main4_field.length);

        byte[] main5_field = main5.toStream();
        dataWriter.writeBytes(main5_field, 0, main5_field.length);

        byte[] main6_field = main6.toStream();
        dataWriter.writeBytes(main6_field, 0, main6_field.length);

        byte[] main7_field = main7.toStream();
        dataWriter.writeBytes(main7_field, 0, main7_field.length);

        byte[] side1_field = side1.toStream();
        dataWriter.writeBytes(side1_field, 0, side1_field.length);

        byte[] side2_field = side2.toStream();
        dataWriter.writeBytes(side2_field, 0, side2_field.length);

        byte[] side3_field = side3.toStream();
        dataWriter.writeBytes(side3_field, 0, side3_field.length);

        byte[] side4_field = side4.toStream();
        dataWriter.writeBytes(side4_field, 0, side4_field.length);

        byte[] side5_field = side5.toStream();
        dataWriter.writeBytes(side5_field, 0, side5_field.length);

        byte[] side6_field = side6.toStream();
        dataWriter.writeBytes(side6_field, 0, side6_field.length);

        // For example, if TotalBet wrote a bytes and each BetSummary wrote b bytes, the result
        // would hold a + 13·b bytes.
        return byteArrayOutputStream.toByteArray();
    }

    @Override
    public String toString() {
        String result = "";
        // Nested values are printed through their own toString, each after a label carrying its
        // type tag.
        result += "Total(CMDTotalBet)=" + total + " ";
        result += "Main1(CMDBetSummary)=" + main1 + " ";
        result += "Main2(CMDBetSummary)=" + main2 + " ";
        result += "Main3(CMDBetSummary)=" + main3 + " ";
        result += "Main4(CMDBetSummary)=" + main4 + " ";
        result += "Main5(CMDBetSummary)=" + main5 + " ";
        result += "Main6(CMDBetSummary)=" + main6 + " ";
        result += "Main7(CMDBetSummary)=" + main7 + " ";
        result += "Side1(CMDBetSummary)=" + side1 + " ";
        result += "Side2(CMDBetSummary)=" + side2 + " ";
        result += "Side3(CMDBetSummary)=" + side3 + " ";
        result += "Side4(CMDBetSummary)=" + side4 + " ";
        result += "Side5(CMDBetSummary)=" + side5 + " ";
        result += "Side6(CMDBetSummary)=" + side6 + " ";
        return result;
    }

    @Override
    public int getId() {
        return 30757;
    }

    @Override
    public String getName() {
        return "ScTotalBetMoneywheel";
    }
}
