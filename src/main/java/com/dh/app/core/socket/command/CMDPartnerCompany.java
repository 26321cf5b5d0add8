/*
 * Pairs a company ID with a list of partner game IDs. On the wire the company ID comes first, even
 * though the list is declared first, followed by a one-byte count and that many longs. fromStream
 * builds a new list from the count, and toStream writes the list's size before its items.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;
import com.dh.app.core.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDPartnerCompany implements ICommand{
    public java.util.ArrayList<Long> PartnerGameID; // Q
    public long CompanyID; // Q
    public CMDPartnerCompany(){

    }
    public void fromStream(DhDataInputStream s) throws IOException {
        this.CompanyID = s.readLong();
        // The count is read as an unsigned byte, so at most 255 IDs can be announced, and a count
        // of 0 yields an empty list rather than null.
        int PartnerGameID_size = s.readUnsignedByte();
        this.PartnerGameID = new java.util.ArrayList<Long>();
        for (int i = 0; i < PartnerGameID_size; ++i) {
            this.PartnerGameID.add(s.readLong());
        }
    }

    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteOS;
        byteOS = new ByteArrayOutputStream();
        DhDataOutputStream s = new DhDataOutputStream(byteOS);
        s.writeLong(this.CompanyID);
        // PartnerGameID must be non-null. For example, a list of two IDs is written as CompanyID,
        // then 2, then each ID.
        s.writeByte(this.PartnerGameID.size());
        for (Long i : this.PartnerGameID) {
            s.writeLong(i);
        }
        return byteOS.toByteArray();
    }

    public String toString(){
        String result = "";
        result += "CompanyID(Q)=" + this.CompanyID + " ";
        result += "PartnerGameID_size(B)=" + this.PartnerGameID.size() + " ";
        result += "PartnerGameID(Q)=[" + StringUtils.Join(this.PartnerGameID, ", ") + "] ";
        return result;
    }

    public int getId() {
        return 0;
    }

    public String getName(){
        return "PartnerCompany";
    }
}
