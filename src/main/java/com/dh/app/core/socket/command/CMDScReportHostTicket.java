/*
 * Carries a list of CMDTicket records prefixed by a count that, unlike the byte counts in similar
 * messages, is read with readUnsignedShort and written with writeShort. Each ticket decodes and
 * encodes itself, and the list keeps the order the tickets arrive in.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;
import com.dh.app.core.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CMDScReportHostTicket implements ICommand
{
	public ArrayList<CMDTicket> Ticket;
	
	@Override
	public void fromStream(DhDataInputStream in) throws IOException
	{
		// Changing this count width without changing the writeShort in toStream would misplace
		// every ticket that follows.
		int Ticket_size = (int)in.readUnsignedShort();
		Ticket = new ArrayList<>();
		for(int i=0;i<Ticket_size;i++)
		{
			Ticket.add(new CMDTicket());
			Ticket.get(i).fromStream(in);
		}		
	}
	
	@Override
	public byte[] toStream() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DhDataOutputStream out = new DhDataOutputStream(baos);
		byte[] buf;
		out.writeShort(Ticket.size());	
		for(CMDTicket ticket:Ticket)
		{
			buf = ticket.toStream();
			out.write(buf,0,buf.length);
		}
		return baos.toByteArray();
	}
	
	@Override
	public String toString()
	{
		String re = "";
		re += "Ticket_size(W)="+Ticket.size()+" ";
		re += "Ticket(CMDTicket)=["+StringUtils.Join(Ticket,", ")+"] ";
		return re;
	}
	
	@Override
	public int getId()
	{
		return 30030;
	}
	
	@Override
	public String getName()
	{
		return "ScReportHostTicket";
	}	
}
