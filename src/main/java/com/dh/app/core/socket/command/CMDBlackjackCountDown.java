/*
 * Carries four int countdown settings for blackjack phases: kicking players who have not bet,
 * insurance, player decisions and follow decisions. They are read and written as four consecutive
 * ints in that order.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

@SuppressWarnings("all")
public class CMDBlackjackCountDown implements ICommand {
	public int KickNoBetPlayerCountDown; // 踢除未下注玩家倒数(D)
	public int InsuranceCountDown; // 购买保险倒数(D)
	public int DecisionCountDown; // 闲家动作倒数(D)
	public int FollowDecisionCountDown; // 跟注倒数(D)
    
    @Override
	public void fromStream(DhDataInputStream stream) throws IOException {
		
		// The reads follow declaration order. All four fields have the same width and nothing
		// marks which is which, so swapping any two reads would silently exchange their values.
		this.KickNoBetPlayerCountDown = stream.readInt(); // (D)
		this.InsuranceCountDown = stream.readInt(); // (D)
		this.DecisionCountDown = stream.readInt(); // (D)
		this.FollowDecisionCountDown = stream.readInt(); // (D)
	}
    
    @Override
	public byte[] toStream() throws IOException {
		
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		DhDataOutputStream stream = new DhDataOutputStream(byteArrayOutputStream);
		
		// toStream must keep this same four-int order so that a record it writes is read back
		// unchanged by fromStream.
		stream.writeInt(this.KickNoBetPlayerCountDown); // (D)
		stream.writeInt(this.InsuranceCountDown); // (D)
		stream.writeInt(this.DecisionCountDown); // (D)
		stream.writeInt(this.FollowDecisionCountDown); // (D)

		return byteArrayOutputStream.toByteArray();
	}
    
    @Override
    public String toString() {
    	
    	String result = "";
    	
    	// Each entry is name(D)=value followed by a space, so the string ends with a trailing
    	// space.
    	result += "KickNoBetPlayerCountDown(D)=" + this.KickNoBetPlayerCountDown + " ";
    	result += "InsuranceCountDown(D)=" + this.InsuranceCountDown + " ";
    	result += "DecisionCountDown(D)=" + this.DecisionCountDown + " ";
    	result += "FollowDecisionCountDown(D)=" + this.FollowDecisionCountDown + " ";

    	return result;
    }
    
    @Override
    public int getId() {
    	return 0;
    }
    
    @Override
    public String getName() {
    	return "BlackjackCountDown";
    }
}
