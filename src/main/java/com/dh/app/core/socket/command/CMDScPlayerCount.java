/*
 * Holds a server-wide player total read with readInt and a byte-counted list of CMDHostPlayer
 * records. fromStream reads the total, then the count, then that many records; toStream writes
 * them back in the same order, calling each record's toStream and copying its bytes in.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;
import com.dh.app.core.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CMDScPlayerCount implements ICommand
{
	public int ServerPlayerCount;//D
	public ArrayList<CMDHostPlayer> HostPlayerCount;
	
	@Override
	public void fromStream(DhDataInputStream in) throws IOException
	{
		ServerPlayerCount = in.readInt();	
		int HostPlayerCount_size = (int)in.readUnsignedByte();
		HostPlayerCount = new ArrayList<>();
		for(int i=0;i<HostPlayerCount_size;i++)
		{
			HostPlayerCount.add(new CMDHostPlayer());
			HostPlayerCount.get(i).fromStream(in);
		}		
	}
	
	@Override
	public byte[] toStream() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DhDataOutputStream out = new DhDataOutputStream(baos);
		byte[] buf;
		out.writeInt(ServerPlayerCount);	
		// HostPlayerCount must be non-null here; its size is written as one byte, the same width
		// fromStream reads the count with.
		out.writeByte(HostPlayerCount.size());	
		for(CMDHostPlayer player:HostPlayerCount)
		{
			buf = player.toStream();
			out.write(buf,0,buf.length);
		}
		return baos.toByteArray();
	}
	
	@Override
	public String toString()
	{
		String re = "";
		re += "ServerPlayerCount(D)="+ServerPlayerCount+" ";
		re += "HostPlayerCount_Size(B)="+HostPlayerCount.size()+" ";
		re += "HostPlayerCount(CMDHostPlayer)=["+StringUtils.Join(HostPlayerCount,", ")+"] ";
		return re;
	}
	
	@Override
	public int getId()
	{
		return 30031;
	}
	
	@Override
	public String getName()
	{
		return "ScPlayerCount";
	}	
}
