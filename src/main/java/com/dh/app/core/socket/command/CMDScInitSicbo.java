/*
 * Decodes and encodes a message made of a CMDBaseInformation block, a counted list of CMDSicbo
 * records, a 16-bit state and one more CMDSicbo record. fromStream fills the public fields
 * straight from the input in that order, and toStream writes them back in the same order, so the
 * two methods must change together. toString lists the fields for logging, and getId and getName
 * give the fixed identity of the message.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;
import com.dh.app.core.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CMDScInitSicbo implements ICommand
{
	public CMDBaseInformation Information;
	public ArrayList<CMDSicbo> OldResult;
	public int CurrentState;//W
	public CMDSicbo CurrentResult;
	
	@Override
	public void fromStream(DhDataInputStream in) throws IOException
	{
		Information = new CMDBaseInformation();
		Information.fromStream(in);		
		// The count is read as one unsigned byte before the records; a count of 0 leaves OldResult
		// empty, and each call builds a fresh list instead of appending.
		int OldResult_size = (int)in.readUnsignedByte();
		OldResult = new ArrayList<>();
		for(int i=0;i<OldResult_size;i++)
		{
			OldResult.add(new CMDSicbo());
			OldResult.get(i).fromStream(in);
		}		
		CurrentState = (int)in.readUnsignedShort();
		CurrentResult = new CMDSicbo();
		CurrentResult.fromStream(in);
	}
	
	@Override
	public byte[] toStream() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DhDataOutputStream out = new DhDataOutputStream(baos);
		byte[] buf;
		buf = Information.toStream();
		out.write(buf,0,buf.length);
		// OldResult must be non-null here; its size goes out as one byte, matching the read in
		// fromStream.
		out.writeByte(OldResult.size());	
		for(CMDSicbo sicbo:OldResult)
		{
			buf = sicbo.toStream();
			out.write(buf,0,buf.length);
		}
		out.writeShort(CurrentState);	
		buf = CurrentResult.toStream();
		out.write(buf,0,buf.length);
		return baos.toByteArray();
	}
	
	@Override
	public String toString()
	{
		String re = "";
		re += "Information(CMDBaseInformation)="+Information+" ";
		re += "OldResult_size(B)="+OldResult.size()+" ";
		re += "OldResult(CMDSicbo)=["+StringUtils.Join(OldResult,", ")+"] ";
		re += "CurrentState(W)="+CurrentState+" ";
		re += "CurrentResult(CMDSicbo)="+CurrentResult+" ";
		return re;
	}
	
	@Override
	public int getId()
	{
		return 30503;
	}
	
	@Override
	public String getName()
	{
		return "ScInitSicbo";
	}	
}
