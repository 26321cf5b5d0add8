/*
 * Groups bet rules under one game type: a long GameType, then a count byte and that many
 * CMDBetRule records. Each nested rule carries its own length-prefixed token list, so the rules
 * are parsed one after another from the shared stream rather than at fixed offsets.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;
import com.dh.app.core.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

@SuppressWarnings("all")
public class CMDBetRuleByGameType implements ICommand {
	public long GameType;
	public ArrayList<CMDBetRule> BetRule;
    
    @Override
	public void fromStream(DhDataInputStream stream) throws IOException {
		
		int length = 0;
		
		this.GameType = stream.readLong(); // (Q)
		length = stream.readUnsignedByte();
		this.BetRule = new ArrayList<CMDBetRule>();
		for(int i=0;i<length;i++){
			// Adding before calling get(i) works because the list starts empty and each pass
			// appends exactly one element, so the new rule sits at index i.
			this.BetRule.add(new CMDBetRule());
			this.BetRule.get(i).fromStream(stream);
		}
	}
    
    @Override
	public byte[] toStream() throws IOException {
		
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		DhDataOutputStream stream = new DhDataOutputStream(byteArrayOutputStream);
		byte[] array;
		
		stream.writeLong(this.GameType); // (Q)
		stream.writeByte(this.BetRule.size());
		for (CMDBetRule iterable_element : this.BetRule) {
			// Each rule is serialized to its own byte array and copied in, which produces the same
			// per-rule bytes that fromStream expects.
			array = iterable_element.toStream();
			stream.write(array, 0, array.length);
		}

		return byteArrayOutputStream.toByteArray();
	}
    
    @Override
    public String toString() {
    	
    	String result = "";
    	
    	result += "GameType(Q)=" + this.GameType + " ";
    	result += "BetRule_Size(B)=" + this.BetRule.size() + " ";
    	result += "BetRule(CMDBetRule)=[" + StringUtils.Join(this.BetRule, ", ") + "] ";

    	return result;
    }
    
    @Override
    public int getId() {
    	return 0;
    }
    
    @Override
    public String getName() {
    	return "BetRuleByGameType";
    }
}
