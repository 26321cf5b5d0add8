/*
 * Carries bet totals for a sic bo round: one TotalBet followed by seventeen BetSummary sections.
 * Four cover the simple bets, one covers all triples, six cover specific triples and six cover the
 * short group. fromStream creates each nested object and has it read its own fields from the
 * shared reader. toStream appends each object's bytes in the same order, with no length prefix or
 * separator. Nothing on the wire names a section, so each one is found purely by position and both
 * methods must list them identically.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class SicboTotalBet implements SocketCommand {
    /**
     * None of the eighteen fields has a default. toStream calls toStream on each of them, so all
     * must be set first, either by fromStream or by the caller.
     */
    public TotalBet total;
    public BetSummary big;
    public BetSummary small;
    public BetSummary odd;
    public BetSummary even;
    public BetSummary allTriple;
    public BetSummary tripleOne;
    public BetSummary tripleTwo;
    public BetSummary tripleThree;
    public BetSummary tripleFour;
    public BetSummary tripleFive;
    public BetSummary tripleSix;
    public BetSummary shortOne;
    public BetSummary shortTwo;
    public BetSummary shortThree;
    public BetSummary shortFour;
    public BetSummary shortFive;
    public BetSummary shortSix;

    @Override
    public void fromStream(DataReader reader) throws IOException {
        // total is the first section read, and the summaries only line up if it consumes exactly
        // the bytes its toStream wrote.
        total = new TotalBet();
        total.fromStream(reader);

        big = new BetSummary();
        big.fromStream(reader);

        small = new BetSummary();
        small.fromStream(reader);

        odd = new BetSummary();
        odd.fromStream(reader);

        even = new BetSummary();
        even.fromStream(reader);

        // allTriple sits between even and tripleOne, which makes it the fifth summary after total.
        allTriple = new BetSummary();
        allTriple.fromStream(reader);

        // tripleOne through tripleSix are read in ascending order, matching the write order in
        // toStream.
        tripleOne = new BetSummary();
        tripleOne.fromStream(reader);

        tripleTwo = new BetSummary();
        tripleTwo.fromStream(reader);

        tripleThree = new BetSummary();
        tripleThree.fromStream(reader);

        tripleFour = new BetSummary();
        tripleFour.fromStream(reader);

        tripleFive = new BetSummary();
        tripleFive.fromStream(reader);

        tripleSix = new BetSummary();
        tripleSix.fromStream(reader);

        // The short group starts right after tripleSix, with no marker between the two groups of
        // six.
        shortOne = new BetSummary();
        shortOne.fromStream(reader);

        shortTwo = new BetSummary();
        shortTwo.fromStream(reader);

        shortThree = new BetSummary();
        shortThree.fromStream(reader);

        shortFour = new BetSummary();
        shortFour.fromStream(reader);

        shortFive = new BetSummary();
        shortFive.fromStream(reader);

        shortSix = new BetSummary();
        // shortSix is the last section read, so any section added after it must also be written
        // after shortSix_field in toStream.
        shortSix.fromStream(reader);

    }

    @Override
    public byte[] toStream() throws IOException {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // The writer adds no header, so the result contains only the nested sections back to back.
        final DataWriter dataWriter = new DataWriter(byteArrayOutputStream);

        byte[] total_field = total.toStream();
        dataWriter.writeBytes(total_field, 0, total_field.length);

        byte[] big_field = big.toStream();
        dataWriter.writeBytes(big_field, 0, big_field.length);

        byte[] small_field = small.toStream();
        dataWriter.writeBytes(small_field, 0, small_field.length);

        byte[] odd_field = odd.toStream();
        dataWriter.writeBytes(odd_field, 0, odd_field.length);

        byte[] even_field = even.toStream();
        dataWriter.writeBytes(even_field, 0, even_field.length);

        byte[] allTriple_field = allTriple.toStream();
        dataWriter.writeBytes(allTriple_field, 0, allTriple_field.length);

        byte[] tripleOne_field = tripleOne.toStream();
        dataWriter.writeBytes(tripleOne_field, 0, tripleOne_field.length);

        byte[] tripleTwo_field = tripleTwo.toStream();
        dataWriter.writeBytes(tripleTwo_field, 0, tripleTwo_field.length);

        byte[] tripleThree_field = tripleThree.toStream();
        dataWriter.writeBytes(tripleThree_field, 0, tripleThree_field.length);

        byte[] tripleFour_field = tripleFour.toStream();
        dataWriter.writeBytes(tripleFour_field, 0, tripleFour_field.length);

        byte[] tripleFive_field = tripleFive.toStream();
        dataWriter.writeBytes(tripleFive_field, 0, tripleFive_field.length);

        byte[] tripleSix_field = tripleSix.toStream();
        dataWriter.writeBytes(tripleSix_field, 0, tripleSix_field.length);

        byte[] shortOne_field = shortOne.toStream();
        dataWriter.writeBytes(shortOne_field, 0, shortOne_field.length);

        byte[] shortTwo_field = shortTwo.toStream();
        dataWriter.writeBytes(shortTwo_field, 0, shortTwo_field.length);

        byte[] shortThree_field = shortThree.toStream();
        dataWriter.writeBytes(shortThree_field, 0, shortThree_field.length);

        byte[] shortFour_field = shortFour.toStream();
        dataWriter.writeBytes(shortFour_field, 0, shortFour_field.length);

        byte[] shortFive_field = shortFive.toStream();
        dataWriter.writeBytes(shortFive_field, 0, shortFive_field.length);

        byte[] shortSix_field = shortSix.toStream();
        dataWriter.writeBytes(shortSix_field, 0, shortSix_field.length);

        // For example, with a TotalBet of a bytes and BetSummary sections of b bytes each, the
        // payload is a + 17·b bytes.
        return byteArrayOutputStream.toByteArray();
    }

    @Override
    public String toString() {
        String result = "";
        // Each nested value is printed through its own toString after a label with its type tag,
        // and each pair ends with a space.
        result += "Total(CMDTotalBet)=" + total + " ";
        result += "Big(CMDBetSummary)=" + big + " ";
        result += "Small(CMDBetSummary)=" + small + " ";
        result += "Odd(CMDBetSummary)=" + odd + " ";
        result += "Even(CMDBetSummary)=" + even + " ";
        result += "AllTriple(CMDBetSummary)=" + allTriple + " ";
        result += "TripleOne(CMDBetSummary)=" + tripleOne + " ";
        result += "TripleTwo(CMDBetSummary)=" + tripleTwo + " ";
        result += "TripleThree(CMDBetSummary)=" + tripleThree + " ";
        result += "TripleFour(CMDBetSummary)=" + tripleFour + " ";
        result += "TripleFive(CMDBetSummary)=" + tripleFive + " ";
        result += "TripleSix(CMDBetSummary)=" + tripleSix + " ";
        result += "ShortOne(CMDBetSummary)=" + shortOne + " ";
        result += "ShortTwo(CMDBetSummary)=" + shortTwo + " ";
        result += "ShortThree(CMDBetSummary)=" + shortThree + " ";
        result += "ShortFour(CMDBetSummary)=" + shortFour + " ";
        result += "ShortFive(CMDBetSummary)=" + shortFive + " ";
        result += "ShortSix(CMDBetSummary)=" + shortSix + " ";
        return result;
    }

    @Override
    public int getId() {
        return 30753;
    }

    @Override
    public String getName() {
        return "ScTotalBetSicbo";
    }
}
