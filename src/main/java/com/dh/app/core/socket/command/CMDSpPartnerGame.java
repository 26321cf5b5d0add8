/*
 * Delivers a list of CMDPartnerCompany entries as a count followed by the entries themselves.
 * fromStream reads the count with readUnsignedByte and parses that many companies in order;
 * toStream writes the list size with writeByte and appends each company's own toStream output.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;
import com.dh.app.core.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CMDSpPartnerGame implements ICommand{
    public ArrayList<CMDPartnerCompany> Company;

    @Override
    public void fromStream(DhDataInputStream dhDataInputStream) throws IOException {
        int CompanySize = dhDataInputStream.readUnsignedByte();
        // Decoding always starts from a new list, so calling fromStream twice does not merge the
        // results.
        this.Company = new ArrayList<>();
        for (int i = 0; i < CompanySize; ++i) {
            this.Company.add(new CMDPartnerCompany());
            this.Company.get(i).fromStream(dhDataInputStream);
        }
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DhDataOutputStream dhDataOutputStream = new DhDataOutputStream(byteArrayOutputStream);
        // Company must be set before encoding, since a null list throws NullPointerException here;
        // toString has the same requirement.
        dhDataOutputStream.writeByte(this.Company.size());
        for (CMDPartnerCompany cMDPartnerCompany : this.Company) {
            byte[] bytes_cMDPartnerCompany = cMDPartnerCompany.toStream();
            dhDataOutputStream.write(bytes_cMDPartnerCompany, 0, bytes_cMDPartnerCompany.length);
        }
        return byteArrayOutputStream.toByteArray();
    }

    public String toString(){
        String result = "";
        result += "Company_size(B)=" + this.Company.size() + " ";
        result += "Company(CMDPartnerCompany)=[" + StringUtils.Join(this.Company, ", ") + "] ";
        return result;
    }

    @Override
    public int getId() {
        return 50050;
    }

    @Override
    public String getName(){ return "SpPartnerGame"; }
}
