/*
 * Holds one baccarat round as a wire record: a nested CMDBaseResult, then two length-prefixed card
 * lists, player first and banker second. fromStream and toStream walk the fields in the same
 * order, so a record written by one is read back field for field by the other. toString and
 * getName serve logging.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;
import com.dh.app.core.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

@SuppressWarnings("all")
public class CMDBaccarat implements ICommand {
	/**
	 * Set by fromStream to a fresh CMDBaseResult; toStream and toString call into it, so it must
	 * be set before either is used.
	 */
	public CMDBaseResult BaseResult;
	public ArrayList<Integer> playerCards; // 闲, size(B)
	public ArrayList<Integer> bankerCards; // 庄, size(B)
    
    @Override
	public void fromStream(DhDataInputStream stream) throws IOException {
		
		// Reused for both counts; each list's count is read just before its cards.
		int length = 0;
		
		this.BaseResult = new CMDBaseResult();
		this.BaseResult.fromStream(stream);
		// Example: bytes 2, 7, 9 give playerCards [7, 9]; a count of 0 still creates the list,
		// just empty.
		length = stream.readUnsignedByte();
		this.playerCards = new ArrayList<Integer>();
		for(int i=0;i<length;i++){
			this.playerCards.add(stream.readUnsignedByte());
		}
		length = stream.readUnsignedByte();
		this.bankerCards = new ArrayList<Integer>();
		for(int i=0;i<length;i++){
			this.bankerCards.add(stream.readUnsignedByte());
		}
	}
    
    @Override
	public byte[] toStream() throws IOException {
		
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		DhDataOutputStream stream = new DhDataOutputStream(byteArrayOutputStream);
		byte[] array;
		
		array = this.BaseResult.toStream();
		stream.write(array, 0, array.length);
		// The count goes out through writeByte and comes back through readUnsignedByte, so each
		// list must fit in that one count byte.
		stream.writeByte(this.playerCards.size());
		for (Integer iterable_element : this.playerCards) {
			stream.writeByte(iterable_element);
		}
		stream.writeByte(this.bankerCards.size());
		for (Integer iterable_element : this.bankerCards) {
			stream.writeByte(iterable_element);
		}

		return byteArrayOutputStream.toByteArray();
	}
    
    @Override
    public String toString() {
    	
    	String result = "";
    	
    	result += "BaseResult(CMDBaseResult)=" + this.BaseResult + " ";
    	result += "playerCards_size(B)=" + this.playerCards.size() + " ";
    	result += "playerCards(B)=[" + StringUtils.Join(this.playerCards, ", ") + "] ";
    	result += "bankerCards_size(B)=" + this.bankerCards.size() + " ";
    	result += "bankerCards(B)=[" + StringUtils.Join(this.bankerCards, ", ") + "] ";

    	return result;
    }
    
    @Override
    public int getId() {
    	return 0;
    }
    
    @Override
    public String getName() {
    	return "Baccarat";
    }
}
