/*
 * Pairs a CMDBaseResult with a CMDHsFantanResult detail, reading and writing them back to back.
 * Each nested object consumes or produces only its own bytes, so the field order in fromStream and
 * toStream must stay identical for a round trip.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDFantan implements ICommand
{
		public CMDBaseResult BaseResult;
		public CMDHsFantanResult Detail;

		public void fromStream(DhDataInputStream stream)
			throws IOException
		{	
			this.BaseResult = new CMDBaseResult();
			this.BaseResult.fromStream(stream);
			// Only the detail's fields are read here; CMDHsFantanResult's own getId is not part of
			// this layout.
			this.Detail = new CMDHsFantanResult();
			this.Detail.fromStream(stream);
		}

		public byte[] toStream() throws IOException
		{
			ByteArrayOutputStream res = new ByteArrayOutputStream();
			DhDataOutputStream stream = new DhDataOutputStream(res);

			// Both BaseResult and Detail must be non-null before encoding, otherwise the toStream
			// calls throw NullPointerException.
			byte buff1[] = this.BaseResult.toStream();
			stream.write(buff1, 0, buff1.length);
			
			byte buff2[] = this.Detail.toStream();
			stream.write(buff2, 0, buff2.length);
			
			
			return res.toByteArray();
		}

		@Override
		public String toString()
		{
			String result = "";

			result += "BaseResult(CMDBaseResult)=" + this.BaseResult + " ";
			result += "Detail(CMDHsFantanResult)=" + this.Detail + " ";
			
			return result;
		}

		public int getId()
		{
			return 0;
		}
		
		public String getName()
		{
			return "Fantan";
		}
}
