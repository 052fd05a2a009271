/*
 * Callbacks for group changes: a new group version, a member leaving, and members added by an
 * inviter.
 */
package com.alnevio.correspondence.interfaces;

import ZXIN.GroupMsg;

public interface OnGroupUpdateMessageListener {

	public void onGroupUpdate(long groupVers);
	
	public void onUserExitGroupUpdate(long groupId, long userID, GroupMsg msg);
	
	public void onUserAddGroupUpdate(long groupId, long inviterID, long userIDList[], GroupMsg msg);
}
