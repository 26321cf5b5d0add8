/*
 * Encodes a list of dealer ids as a one-byte count followed by that many ints, with id 45033.
 * fromStream always replaces DealerID with a new list, and toStream derives the count from the
 * list's current size.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;
import com.dh.app.core.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CMDHsAnchorLogin implements ICommand
{
		public ArrayList<Integer> DealerID;

		public void fromStream(DhDataInputStream stream)
			throws IOException
		{	
			// The count is read with readUnsignedByte; for example, a leading byte of 3 makes the
			// loop read three ints, or twelve more bytes if ints take four.
			int DealerID_size = stream.readUnsignedByte();
			this.DealerID = new ArrayList<Integer>();
			for(int _i=0;_i<DealerID_size;_i++)
			{
				this.DealerID.add(stream.readInt());
			}
		}

		public byte[] toStream() throws IOException
		{
			ByteArrayOutputStream res = new ByteArrayOutputStream();
			DhDataOutputStream stream = new DhDataOutputStream(res);

			// The size is written into a byte-sized prefix, so lists longer than the unsigned byte
			// read can report cannot be decoded back with the same count. DealerID must be
			// non-null, and a null element fails on unboxing.
			stream.writeByte(this.DealerID.size());
			for (int _i : this.DealerID)
			{
				stream.writeInt(_i);
			}
			
			
			return res.toByteArray();
		}

		@Override
		public String toString()
		{
			String result = "";

			// The size is printed as a separate entry ahead of the joined ids, mirroring the wire
			// layout.
			result += "DealerID_size(B)=" + this.DealerID.size() + " ";
			result += "DealerID(D)=[" + StringUtils.Join(this.DealerID, ", ") + "] ";
			
			return result;
		}

		public int getId()
		{
			return 45033;
		}
		
		public String getName()
		{
			return "HsAnchorLogin";
		}
}
