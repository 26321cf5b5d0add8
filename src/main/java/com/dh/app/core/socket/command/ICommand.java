package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;

import java.io.IOException;

/**
 * CommandFactory creates implementations by reflection, so each needs an accessible no-argument
 * constructor. fromStream then fills the new object.
 */
public interface ICommand {

	/**
	 * 指令ID
	 * 
	 * @return 指令ID
	 */
	public int getId();

	/**
	 * @return 指令名字
	 */
	public String getName();

	/**
	 * 序列化为Stream
	 * 
	 * @return 字节数组
	 * @throws IOException
	 */
	public byte[] toStream() throws IOException;

	/**
	 * 反序列化为指令
	 * 
	 * @param dis
	 * @throws IOException
	 */
	public void fromStream(DhDataInputStream dis) throws IOException;

	/**
	 * 获取指令字符描述
	 * 
	 * @return 指令字符描述
	 */
	public String toString();

}
