/*
 * Carries only a list of CMDHost records prefixed by a one-byte count. fromStream rebuilds
 * HostInfo from scratch and lets each CMDHost read its own bytes; toStream writes the count and
 * then each host's encoded bytes in list order.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;
import com.dh.app.core.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CMDScReportHostState implements ICommand
{
	public ArrayList<CMDHost> HostInfo;
	
	@Override
	public void fromStream(DhDataInputStream in) throws IOException
	{
		// A count of 0 yields an empty list, not null, so toString and toStream still work after
		// decoding an empty report.
		int HostInfo_size = (int)in.readUnsignedByte();
		HostInfo = new ArrayList<>();
		for(int i=0;i<HostInfo_size;i++)
		{
			HostInfo.add(new CMDHost());
			HostInfo.get(i).fromStream(in);
		}		
	}
	
	@Override
	public byte[] toStream() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DhDataOutputStream out = new DhDataOutputStream(baos);
		byte[] buf;
		out.writeByte(HostInfo.size());	
		for(CMDHost host:HostInfo)
		{
			buf = host.toStream();
			out.write(buf,0,buf.length);
		}
		return baos.toByteArray();
	}
	
	@Override
	public String toString()
	{
		String re = "";
		re += "HostInfo_size(B)="+HostInfo.size()+" ";
		re += "HostInfo(CMDHost)=["+StringUtils.Join(HostInfo,", ")+"] ";
		return re;
	}
	
	@Override
	public int getId()
	{
		return 30029;
	}
	
	@Override
	public String getName()
	{
		return "ScReportHostState";
	}	
}
