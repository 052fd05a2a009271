/*
 * Parameterless callback that asks the implementer to refresh its UI.
 */
package com.alnevio.online.interfaces;

public interface OnInviteMessageCallBack {
	public void onRefreshUICallBack();
}
