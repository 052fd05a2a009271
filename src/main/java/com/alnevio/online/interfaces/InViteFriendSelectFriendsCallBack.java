/*
 * Callback that hands back the integer ids of the friends picked for an invitation.
 */
package com.alnevio.online.interfaces;

import java.util.List;

public interface InViteFriendSelectFriendsCallBack {
	
	public void onSelectCall(List<Integer> ids);
}
