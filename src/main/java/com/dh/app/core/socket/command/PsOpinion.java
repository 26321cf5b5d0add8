/*
 * Holds a list of OpinionRating entries plus three strings for command 55030. fromStream reads a
 * rating count, then that many ratings through each OpinionRating's own fromStream, then opinion,
 * playerIp and metaData. toStream writes the same sequence and copies each rating's toStream bytes
 * in place, so OpinionRating alone defines the layout of a rating.
 */
package com.dh.app.core.socket.command;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import com.dh.app.core.executor.ListJoiner;

public class PsOpinion implements SocketCommand
{
	public ArrayList<OpinionRating>	ratings;
	public String					opinion;
	public String					playerIp;
	public String					metaData;

	public PsOpinion()
	{
	}

	@Override
	public void fromStream(DataReader reader) throws IOException
	{
		int ratingSize = reader.readUnsignedByte();
		this.ratings = new ArrayList<OpinionRating>();
		for (int i = 0; i < ratingSize; i++)
		{
			// Each rating is added to the list before it is filled, so if its fromStream throws,
			// the list already holds that partly read entry.
			OpinionRating d = new OpinionRating();
			this.ratings.add(d);
			d.fromStream(reader);
		}
		this.opinion = reader.readString();
		this.playerIp = reader.readString();
		this.metaData = reader.readString();
	}

	@Override
	public byte[] toStream() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataWriter writer = new DataWriter(baos);

		// ratings must be non-null here and in toString, since both call size() on it; fromStream
		// always assigns a fresh list.
		writer.writeByte(this.ratings.size());
		for (OpinionRating item : this.ratings)
		{
			byte[] data = item.toStream();
			writer.writeBytes(data, 0, data.length);
		}
		writer.writeString(this.opinion);
		writer.writeString(this.playerIp);
		writer.writeString(this.metaData);

		return baos.toByteArray();
	}

	@Override
	public String toString()
	{
		String sb = "";
		sb += "Rating_size(B)=" + this.ratings.size() + " ";
		sb += "Rating(CMDOpinionRating)=[" + ListJoiner.join(this.ratings, ", ") + "] ";
		sb += "Opinion(S)=" + this.opinion + " ";
		sb += "PlayerIP(S)=" + this.playerIp + " ";
		sb += "MetaData(S)=" + this.metaData + " ";

		return sb;
	}

	@Override
	public int getId()
	{
		return 55030;
	}

	@Override
	public String getName()
	{
		return "PsOpinion";
	}

}
