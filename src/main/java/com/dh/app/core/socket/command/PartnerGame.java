/*
 * Carries a list of PartnerCompany records as command 50050: a one-byte count followed by each
 * company's own encoding, which fromStream reads back in the same order.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import com.dh.app.core.executor.ListJoiner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class PartnerGame implements SocketCommand {
	public ArrayList<PartnerCompany> companies;

	@Override
	public void fromStream(DataReader is) throws IOException {
		// The count comes from one unsigned byte, so lists of up to 255 companies round-trip. The
		// list is rebuilt from scratch on each call, which drops any previous contents.
		int size_Company = is.readUnsignedByte();
		companies = new ArrayList<PartnerCompany>();
		for (int i = 0; i < size_Company; i++) {
			companies.add(new PartnerCompany());
			companies.get(i).fromStream(is);
		}
	}

	@Override
	public byte[] toStream() throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataWriter os = new DataWriter(bos);
		os.writeByte(companies.size());
		for (int i = 0; i < companies.size(); i++) {
			byte[] cmdPartnerCompany = companies.get(i).toStream();
			os.writeBytes(cmdPartnerCompany, 0, cmdPartnerCompany.length);
		}
		return bos.toByteArray();
	}

	public String toString() {
		String str = "";
		str += "Company_size(B)=" + companies.size() + " ";
		str += "Company(CMDPartnerCompany)=[" + ListJoiner.join(companies, ", ") + "] ";
		return str;
	}

	@Override
	public int getId() {
		return 50050;
	}

	@Override
	public String getName() {
		return "SpPartnerGame";
	}

}
