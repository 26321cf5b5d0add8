/*
 * Carries three int timing values for the baccarat squeeze phase, read and written as consecutive
 * readInt and writeInt calls in the order BetCountDown, SqueezePerCardCountDown, Delay.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

@SuppressWarnings("all")
public class CMDBaccaratSqueezeCountDown implements ICommand {
	public int BetCountDown; // 每局下注倒数(D)
	public int SqueezePerCardCountDown; // 每张牌咪牌倒数(D)
	public int Delay; // 延迟时间(D)
    
    @Override
	public void fromStream(DhDataInputStream stream) throws IOException {
		
		// There is no length prefix or check, so the peer must send exactly these three ints in
		// this order, or the later fields take the wrong values.
		this.BetCountDown = stream.readInt(); // (D)
		this.SqueezePerCardCountDown = stream.readInt(); // (D)
		this.Delay = stream.readInt(); // (D)
	}
    
    @Override
	public byte[] toStream() throws IOException {
		
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		DhDataOutputStream stream = new DhDataOutputStream(byteArrayOutputStream);
		
		// Keep this order in step with fromStream; toString lists the values in the same order
		// with their (D) tags.
		stream.writeInt(this.BetCountDown); // (D)
		stream.writeInt(this.SqueezePerCardCountDown); // (D)
		stream.writeInt(this.Delay); // (D)

		return byteArrayOutputStream.toByteArray();
	}
    
    @Override
    public String toString() {
    	
    	String result = "";
    	
    	result += "BetCountDown(D)=" + this.BetCountDown + " ";
    	result += "SqueezePerCardCountDown(D)=" + this.SqueezePerCardCountDown + " ";
    	result += "Delay(D)=" + this.Delay + " ";

    	return result;
    }
    
    @Override
    public int getId() {
    	return 0;
    }
    
    @Override
    public String getName() {
    	return "BaccaratSqueezeCountDown";
    }
}
