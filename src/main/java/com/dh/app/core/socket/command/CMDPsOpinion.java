/*
 * Encodes a list of CMDOpinionRating entries followed by three strings, Opinion, PlayerIP and
 * MetaData. The list goes out as a one-byte count and then each rating's own toStream bytes back
 * to back, and fromStream mirrors this by letting each new rating read itself from the shared
 * stream. Rating must be non-null before toStream or toString runs.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;
import com.dh.app.core.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CMDPsOpinion implements ICommand {
    public ArrayList<CMDOpinionRating> Rating;
    public String Opinion;
    public String PlayerIP;
    public String MetaData;

    public CMDPsOpinion() {

    }

    @Override
    public void fromStream(DhDataInputStream stream)
            throws IOException {
        int i, Rating_count;

        // Unsigned byte, so between 0 and 255 ratings; with a count of 2, two children are created
        // and each consumes its own bytes in turn before the strings are read.
        Rating_count = stream.readUnsignedByte();
        Rating = new ArrayList<>();
        for (i = 0; i < Rating_count; i++) {
            // Each rating is added before it reads its fields, so if its fromStream throws, the
            // list still holds that partly filled entry.
            CMDOpinionRating RatingChild = new CMDOpinionRating();
            Rating.add(RatingChild);
            RatingChild.fromStream(stream);
        }
        Opinion = stream.readString();
        PlayerIP = stream.readString();
        MetaData = stream.readString();
    }

    @Override
    public byte[] toStream()
            throws IOException {
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        DhDataOutputStream dos = new DhDataOutputStream(bao);

        dos.writeByte(Rating.size());
        for (CMDOpinionRating obj : Rating) {
            byte[] objBytes = obj.toStream();
            dos.write(objBytes, 0, objBytes.length);
        }
        dos.writeString(Opinion);
        dos.writeString(PlayerIP);
        dos.writeString(MetaData);

        return bao.toByteArray();
    }

    @Override
    public String toString() {
        String cmdString = "";
        cmdString += "Rating_size(B)=" + Rating.size() + " ";
        cmdString += "Rating(CMDOpinionRating)=[" + StringUtils.Join(Rating, ", ") + "] ";
        cmdString += "Opinion(S)=" + Opinion + " ";
        cmdString += "PlayerIP(S)=" + PlayerIP + " ";
        cmdString += "MetaData(S)=" + MetaData + " ";
        return cmdString;
    }

    @Override
    public int getId() {
        return 55030;
    }

    @Override
    public String getName() {
        return "PsOpinion";
    }
}
