/*
 * Callback for one received text message and its send time.
 */
package com.alnevio.correspondence.interfaces;

public interface OnMessageListener {

	public void processMessage(long MsgID,long from,long to,String data,long sendMsgTime);
}
