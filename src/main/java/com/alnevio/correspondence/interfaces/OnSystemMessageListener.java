/*
 * Callback that reports a system message by its ID alone.
 */
package com.alnevio.correspondence.interfaces;

public interface OnSystemMessageListener {
	public void noticeSysMessage(long MsgID);
}
