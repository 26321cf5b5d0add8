/*
 * Serializes one bet rule: a rule id, a minimum bet, a red-zone limit and a length-prefixed list
 * of chip values. fromStream rebuilds Token from a count byte followed by that many ints, and
 * toStream writes the same layout. Because each rule carries its own count, CMDBetRuleByGameType
 * can embed several rules back to back.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;
import com.dh.app.core.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

@SuppressWarnings("all")
public class CMDBetRule implements ICommand {
	public long RuleID;
	public int MinBet;
	public long LimitRed; // 红区限制金额(Q)
	public ArrayList<Integer> Token; // 此游戏的标准筹码(D)
    
    @Override
	public void fromStream(DhDataInputStream stream) throws IOException {
		
		int length = 0;
		
		this.RuleID = stream.readLong(); // (Q)
		this.MinBet = stream.readInt(); // (D)
		this.LimitRed = stream.readLong(); // (Q)
		// Example: a count byte of 3 followed by the ints 10, 50 and 100 yields Token [10, 50,
		// 100]. A count of 0 yields an empty list, not null.
		length = stream.readUnsignedByte();
		this.Token = new ArrayList<Integer>();
		for(int i=0;i<length;i++){
			this.Token.add(stream.readInt());
		}
	}
    
    @Override
	public byte[] toStream() throws IOException {
		
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		DhDataOutputStream stream = new DhDataOutputStream(byteArrayOutputStream);
		
		stream.writeLong(this.RuleID); // (Q)
		stream.writeInt(this.MinBet); // (D)
		stream.writeLong(this.LimitRed); // (Q)
		// Token must be non-null, and its size must fit in the single count byte that fromStream
		// reads back unsigned.
		stream.writeByte(this.Token.size());
		for (Integer iterable_element : this.Token) {
			stream.writeInt(iterable_element);
		}

		return byteArrayOutputStream.toByteArray();
	}
    
    @Override
    public String toString() {
    	
    	String result = "";
    	
    	result += "RuleID(Q)=" + this.RuleID + " ";
    	result += "MinBet(D)=" + this.MinBet + " ";
    	result += "LimitRed(Q)=" + this.LimitRed + " ";
    	result += "Token_Size(B)=" + this.Token.size() + " ";
    	result += "Token(D)=[" + StringUtils.Join(this.Token, ", ") + "] ";

    	return result;
    }
    
    @Override
    public int getId() {
    	return 0;
    }
    
    @Override
    public String getName() {
    	return "BetRule";
    }
}
