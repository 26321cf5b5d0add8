/*
 * Describes one host's state in a fixed layout: a short id, a long game id, an int count, an
 * eight-byte raw result block, a state byte, and a string. Both directions follow that same
 * sequence, and the raw block and the string are the only fields that are not plain numbers.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class CMDHost implements ICommand
{
		public int HostID;
		public long GameID;
		public int GameCount;
		public byte[] LastGameResult;
		public int State;
		public String LastGameResultDetail;

		public void fromStream(DhDataInputStream stream)
			throws IOException
		{	
			this.HostID = stream.readUnsignedShort();
			this.GameID = stream.readLong();
			this.GameCount = stream.readInt();
			// Exactly eight bytes are taken here with no length prefix, so the next field always
			// starts right after them.
			this.LastGameResult = stream.readBytes(8);
			this.State = stream.readUnsignedByte();
			this.LastGameResultDetail = stream.readString();
		}

		public byte[] toStream() throws IOException
		{
			ByteArrayOutputStream res = new ByteArrayOutputStream();
			DhDataOutputStream stream = new DhDataOutputStream(res);

			stream.writeShort(this.HostID);
			stream.writeLong(this.GameID);
			stream.writeInt(this.GameCount);
			// The array is written at whatever length it has, with no prefix, so it must hold
			// exactly eight bytes for fromStream to read the following fields from the right
			// offset; a null array throws NullPointerException.
			stream.write(this.LastGameResult, 0, this.LastGameResult.length);
			stream.writeByte(this.State);
			// The string is written last, matching readString as the final read in fromStream.
			stream.writeString(this.LastGameResultDetail);
			
			
			return res.toByteArray();
		}

		@Override
		public String toString()
		{
			String result = "";

			result += "HostID(W)=" + this.HostID + " ";
			result += "GameID(Q)=" + this.GameID + " ";
			result += "GameCount(D)=" + this.GameCount + " ";
			// Arrays.toString prints the byte values individually, or "null" when the array is
			// unset.
			result += "LastGameResult(F)=" + Arrays.toString(this.LastGameResult) + " ";
			result += "State(B)=" + this.State + " ";
			result += "LastGameResultDetail(S)=" + this.LastGameResultDetail + " ";
			
			return result;
		}

		public int getId()
		{
			return 0;
		}
		
		public String getName()
		{
			return "Host";
		}
}
