package com.alnevio.online.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaPlayer;

import com.alnevio.correspondence.utils.Utils;
import com.alnevio.online.domain.Message;
import com.alnevio.online.global.Global;
import com.alnevio.online.type.FriendInvite;
import com.alnevio.online.type.MessageType;
import com.alnevio.online.utils.StringUtil;
import com.alnevio.online.utils.TimeUtil;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Message store over the "t_message" table. Every row carries t_user_id, and most queries filter
 * on the current SDK user's id, so rows from different logged-in accounts stay apart. All failures
 * are swallowed: methods return false, 0, null or an empty collection instead of throwing.
 */
public class MessageSqLiteHelper extends BaseSqLiteHelper{

	public MessageSqLiteHelper(Context context) {
		super(context);
	}
	
	private Message parseCursor(Cursor cursor) {
		Message message = new Message();
		message.setFromUserId(cursor.getInt(cursor.getColumnIndex("t_from_user_id")));
		MessageType type = MessageType.getMessageTypeValue(cursor.getInt(cursor.getColumnIndex("t_type")));
		message.setMessageType(type);
		String content = cursor.getString(cursor.getColumnIndex("t_content"));
		message.setContent(content);
		message.setTitle(cursor.getString(cursor.getColumnIndex("t_title")));
		String reserved = cursor.getString(cursor.getColumnIndex("t_reserved"));
		message.setReserved(reserved);
		// Voice rows saved without a duration are measured from the audio file named by t_content
		// each time they are read. The result is not written back, so the file is opened again on
		// every later read.
		if(type == MessageType.VOICE && StringUtil.isEmpty(reserved)) {
			reserved = getAmrDuration(new File(content));
			message.setReserved(reserved);
		}
		long time = cursor.getLong(cursor.getColumnIndex("t_data"));
		message.setTime(time);
		message.setMsgId(cursor.getLong(cursor.getColumnIndex("t_msg_id")));
		// The display time is worked out against the current clock at read time, so it reflects
		// when the row was loaded, not when it was stored.
		message.setShowTime(TimeUtil.convertMsgTime(System.currentTimeMillis(), time));
		message.setRead(cursor.getInt((cursor.getColumnIndex("t_isread"))) == 1 ? true : false);
		message.setOneSelf(cursor.getInt(cursor.getColumnIndex("t_isonself")) == 1 ? true : false);
		message.setStatus(cursor.getInt(cursor.getColumnIndex("t_status")));
		message.setFromGroupId(cursor.getLong(cursor.getColumnIndex("t_from_group_id")));
		message.setSingleRead(cursor.getInt(cursor.getColumnIndex("t_is_single_read")) == 1 ? true : false);
		message.setReservedInt(cursor.getInt(cursor.getColumnIndex("t_reserved_int")));
		return message;
	}

	public void clearData() {
		try {
			int userId = Global.getInstance().getSdkUser().getSdkUserId();
			sqLiteDatabase.delete("t_message",
					"t_user_id = ?", new String[] { String
							.valueOf(userId) });
		} catch (Exception e) {
		}
	}
	
	public void deleteGroupMessage(long groupId) {
		try {
			int userId = Global.getInstance().getSdkUser().getSdkUserId();
			sqLiteDatabase.delete("t_message",
					"t_user_id = ? and t_from_group_id= ?", new String[] { String
							.valueOf(userId),String
							.valueOf(groupId)});
		} catch (Exception e) {
		}
	}
	
	public void deleteUserIdMessage(int fromUserId) {
		try {
			int userId = Global.getInstance().getSdkUser().getSdkUserId();
			sqLiteDatabase.delete("t_message",
					"t_user_id = ? and t_from_user_id= ? and t_from_group_id= 0", new String[] { String
							.valueOf(userId),String
							.valueOf(fromUserId)});
		} catch (Exception e) {
		}
	}
	
	public boolean deleteMessage(long msgId) {
		try {
			int row = sqLiteDatabase.delete("t_message",
					"t_msg_id = ?", new String[] { "" + msgId });
			if (row > 0)
				return true;
		} catch (Exception e) {
		}
		return false;
	}
	
	/**
	 * 删除好友邀请信息
	 */
	public void deleteInviteMessage(){
		try {
			int userId = Global.getInstance().getSdkUser().getSdkUserId();
			sqLiteDatabase.delete("t_message",
					"t_user_id = ? and t_type= ?", new String[] { String
							.valueOf(userId),String.valueOf(MessageType.FRIEND_INVITE.getType())});
		} catch (Exception e) {
		}
	}
	
	
	/**
	 * 删除群组邀请信息
	 */
	public void deleteGroupInviteMessage(){
		try {
			int userId = Global.getInstance().getSdkUser().getSdkUserId();
			sqLiteDatabase.delete("t_message",
					"t_user_id = ? and t_type= ?", new String[] { String
							.valueOf(userId),String.valueOf(MessageType.GROUP_INVITE.getType())});
		} catch (Exception e) {
		}
	}
	
	/**
	 * 获取消息列表
	 */
	public Map<Integer, Message> getMessageList() {
		Cursor cursor = null;
		Map<Integer, Message> map = new HashMap<Integer, Message>();
		try {
			int userId = Global.getInstance().getSdkUser().getSdkUserId();
			// Grouped by sender, so each one-to-one sender appears once. A separate query per
			// sender then fetches that sender's newest message, which makes one query for the list
			// plus one per sender.
			cursor = select(
					"t_message",
					new String[] {"t_from_user_id"},
					"t_user_id = ? and t_from_group_id<=0",
					new String[] { String
							.valueOf(userId) }, "t_from_user_id",null, null);
			
			while(cursor.moveToNext()){
				int fromUserId=cursor.getInt(cursor.getColumnIndex("t_from_user_id"));
				Message msg=getLastMessage(fromUserId);
				if(msg!=null)
					map.put(fromUserId, msg);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return map;
	}
	
	/**
	 * 获取群组消息列表
	 */
	public Map<Long, Message> getGroupMessageList() {
		Cursor cursor = null;
		Map<Long, Message> map = new HashMap<Long, Message>();
		try {
			int userId = Global.getInstance().getSdkUser().getSdkUserId();
			// Grouped by t_from_group_id, so each group appears once.
			cursor = select(
					"t_message",
					new String[] {"t_from_group_id"},
					"t_user_id = ? and t_from_group_id > 0",
					new String[] { String
							.valueOf(userId) }, "t_from_group_id",null, null);
			
			// The group whose id equals the product id from Global is left out of the group list.
			long workGroupId = Global.getInstance().getProductPriId();
			while(cursor.moveToNext()){
				long groupId=cursor.getLong(cursor.getColumnIndex("t_from_group_id"));
				if(groupId != workGroupId) {
					Message msg=getLastGroupMessage(groupId);
					if(msg!=null) {
						map.put(groupId, msg);
					}
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return map;
	}
	
	/**
	 * 从最新的消息开始获取15条消息记录
	 */
	public LinkedList<Message> getMessageList(int fromUserId, long lastTime,
			Map<Long, Message> map) {
		Cursor cursor = null;
		LinkedList<Message> list = new LinkedList<Message>();
		try {
			// The second read repeats the same call, so it only helps if the user id changes
			// between the two calls.
			int userId = Global.getInstance().getSdkUser().getSdkUserId();
			if(userId <= 0)
				userId = Global.getInstance().getSdkUser().getSdkUserId();
			if(lastTime <= 0){
				cursor = select(
						"t_message",
						null,
						"t_user_id = ? and t_from_user_id = ? and t_from_group_id = 0",
						new String[] { String.valueOf(userId),String.valueOf(fromUserId) }, null,null, "t_data desc",
						"15");
			}else{
				cursor = select(
						"t_message",
						null,
						"t_user_id = ? and t_from_user_id = ? and t_from_group_id = 0 and t_data < ?",
						new String[] { String.valueOf(userId),String.valueOf(fromUserId), "" + lastTime }, null,null, "t_data desc",
						"15");
			}
			while (cursor.moveToNext()) {
				Message message=parseCursor(cursor);
				list.addFirst(message);
				long msgId=message.getMsgId();
				if(map.containsKey(msgId))
					map.put(msgId, message);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return list;
	}
	
	/**
	 * 获取群组消息
	 */
	public LinkedList<Message> getGroupMessageList(long groupId, long lastTime,
			Map<Long, Message> map) {
		Cursor cursor = null;
		LinkedList<Message> list = new LinkedList<Message>();
		try {
			int userId = Global.getInstance().getSdkUser().getSdkUserId();
			if(userId <= 0)
				userId = Global.getInstance().getSdkUser().getSdkUserId();
			if(lastTime <= 0){
				cursor = select(
						"t_message",
						null,
						"t_user_id = ? and t_from_group_id = ? and t_type!=?",
						new String[] { String.valueOf(userId),String.valueOf(groupId),String.valueOf(MessageType.GROUP_INVITE.getType()) }, null,null, "t_data desc",
						"15");
			}else{
				cursor = select(
						"t_message",
						null,
						"t_user_id = ? and t_from_group_id = ? and t_data < ? and t_type!=?",
						new String[] { String.valueOf(userId),String.valueOf(groupId), "" + lastTime,String.valueOf(MessageType.GROUP_INVITE.getType()) }, null,null, "t_data desc",
						"15");
			}
			while (cursor.moveToNext()) {
				Message message=parseCursor(cursor);
				list.addFirst(message);
				long msgId=message.getMsgId();
				if(map.containsKey(msgId))
					map.put(msgId, message);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return list;
	}
	
	public boolean hasData(long msgId) {
		Cursor cursor = null;
		try {
			cursor = select("t_message", null,
					"t_msg_id=? and t_user_id=?", new String[] { "" + msgId, "" + Global.getInstance().getSdkUser().getSdkUserId() }, null,null, null);
			if (cursor.getCount() > 0) {
				return true;
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return false;
	}

	/**
	 * A message id of 0 or less gets a new generated id. An id this user already has is routed to an
	 * update instead of an insert, so calling this twice with the same id never duplicates a row.
	 * The method is synchronized so the check and the insert are not interleaved with another
	 * putData.
	 */
	public synchronized void putData(Message message) {
		try {
			int userId = Global.getInstance().getSdkUser().getSdkUserId();
			ContentValues values = new ContentValues();
			long msgId = message.getMsgId();
			if (msgId <= 0) {
				msgId = Utils.createMsgID(userId);
			}
			// Another user's row with this id is left alone: this user's copy is inserted beside it.
			if(hasData(msgId)) {
				updataMessage(message);
				return;
			}
			// The generated id is written back to the caller's Message object.
			message.setMsgId(msgId);
			values.put("t_msg_id",
					message.getMsgId());
			values.put("t_type", message
					.getMessageType().getType());
			values.put("t_content",
					message.getContent());
			values.put("t_from_user_id",
					message.getFromUserId());
			values.put("t_user_id", userId);
			values.put("t_isread",
					message.isRead());
			values.put("t_isonself",
					message.isOneSelf());
			values.put("t_status", message.getStatus());
			values.put("t_from_group_id", message.getFromGroupId());
			values.put("t_reserved", message.getReserved());
			values.put("t_reserved_int", message.getReservedInt());
			values.put("t_title", message.getTitle());
			values.put("t_is_single_read", message.isSingleRead());
			long time = message.getTime();
			// A time of -1 means "now". Any other value, including 0, is stored unchanged.
			values.put("t_data", time == -1 ? System.currentTimeMillis() : time);
			sqLiteDatabase.insert("t_message", null,
					values);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Changes only the mutable fields. Type, sender, group and ownership are left as they are.
	 * Returns true only when at least one row matched user, sender and id.
	 */
	public boolean updataMessage(Message message) {
		try {
			ContentValues values = new ContentValues();
			values.put("t_status", message.getStatus());
			values.put("t_content", message.getContent());
			values.put("t_reserved", message.getReserved());
			values.put("t_reserved_int", message.getReservedInt());
			// Stores the message time as given, so -1 is written literally here, unlike in
			// putData.
			values.put("t_data", message.getTime());
			values.put("t_title", message.getTitle());
			values.put("t_isread", message.isRead());
			values.put("t_is_single_read", message.isSingleRead());
			long row=sqLiteDatabase.update("t_message", values, "t_user_id = ? and t_from_user_id = ? and t_msg_id = ?", new String[]{Global.getInstance().getSdkUser().getSdkUserId()+"",message.getFromUserId()+"",message.getMsgId()+""});
			if(row > 0)
				return true;
		} catch (Exception e) {
		}
		return false;
	}
	
	public boolean updataMessageTitle(Message message) {
		try {
			ContentValues values = new ContentValues();
			values.put("t_title", message.getTitle());
			long row=sqLiteDatabase.update("t_message", values, "t_user_id = ? and t_from_user_id = ? and t_msg_id = ?", new String[]{Global.getInstance().getSdkUser().getSdkUserId()+"",message.getFromUserId()+"",message.getMsgId()+""});
			if(row > 0)
				return true;
		} catch (Exception e) {
		}
		return false;
	}
	
	/**
	 * 语音时长，按秒显示，限制在1到60秒之间
	 */
	public String getAmrDuration(File file) {
		int duration = 0;
		MediaPlayer mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setDataSource(file.getAbsolutePath());
			mediaPlayer.prepare();
			duration = mediaPlayer.getDuration();
		} catch (Exception e) {
		} finally {
			// Always released, because a MediaPlayer holds native resources even when prepare
			// fails.
			mediaPlayer.release();
		}
		String returnString = Math.round(duration / 1000) + "″";
		if (duration >= 60000) {
			returnString = "60″";
		}
		if(duration > 0 && duration <= 1000)
			returnString = "1″";
		return returnString;
	}

	/**
	 * Every status-0 row, for all users, moves to status 2. The update has no t_user_id filter.
	 */
	public boolean updataMessageStatus() {
		try {
			ContentValues values = new ContentValues();
			values.put("t_status", 2);
			long row = sqLiteDatabase.update("t_message", values,
					"t_status = ?", new String[] { "0" });
			if (row > 0)
				return true;
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Built by concatenation. This only works because both values are numeric. Returns true
	 * whenever execSQL does not throw, even if no row changed.
	 */
	public boolean updataInviteMessageReadState(){
		try {
			String sql = "update t_message set t_isread=1 where t_user_id=" + Global.getInstance().getSdkUser().getSdkUserId() + " and t_type="+MessageType.FRIEND_INVITE.getType();
			sqLiteDatabase.execSQL(sql);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	public boolean updataMessageReadStateMsgId(long msgId){
		try {
			// Matches on message id only, not on user.
			String sql = "update t_message set t_isread=1 where t_msg_id=" + msgId;
			sqLiteDatabase.execSQL(sql);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	public boolean updataMessageReadState(int fromUserId){
		try {
			// Only one-to-one messages from this sender are marked read, not group messages.
			String sql = "update t_message set t_isread=1 where t_user_id=" + Global.getInstance().getSdkUser().getSdkUserId() + " and t_from_user_id="+fromUserId+" and t_isread = 0 and t_from_group_id<=0";
			sqLiteDatabase.execSQL(sql);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	public boolean updataSingleMessageReadState(long msgId){
		try {
			String sql = "update t_message set t_is_single_read=1 where t_msg_id=" + msgId;
			sqLiteDatabase.execSQL(sql);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	public boolean updataGroupMessageReadState(long groupId){
		try {
			String sql = "update t_message set t_isread=1 where t_user_id=" + Global.getInstance().getSdkUser().getSdkUserId() + " and t_from_group_id="+groupId+" and t_isread = 0";
			sqLiteDatabase.execSQL(sql);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public int getUnReadInviteMessageNum() {
		Cursor cursor = null;
		try {
			int userId = Global.getInstance().getSdkUser().getSdkUserId();
			// Counts only unread friend-invite rows whose subtype is FRIEND_INVITE, leaving out
			// FRIEND_INVITE_LOG rows.
			cursor = select(
					"t_message",
					null,
					"t_user_id = ? and t_type = ? and t_isread = 0 and t_reserved_int=?",
					new String[] { String
							.valueOf(userId),String
							.valueOf(MessageType.FRIEND_INVITE.getType()),String.valueOf(FriendInvite.FRIEND_INVITE.getType()) }, null, null, null);
			int count = cursor.getCount();
			return count;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return 0;
	}

	public int getUnReadMessageNum(int fromUserId) {
		Cursor cursor = null;
		try {
			int userId = Global.getInstance().getSdkUser().getSdkUserId();
			cursor = select(
					"t_message",
					null,
					"t_user_id = ? and t_from_user_id = ? and t_isread = 0 and t_from_group_id<=0",
					new String[] { String.valueOf(userId),String.valueOf(fromUserId) }, null, null, null);
			int count = cursor.getCount();
			return count;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return 0;
	}
	
	public int getUnReadGroupMessageNum(long groupId) {
		Cursor cursor = null;
		try {
			int userId = Global.getInstance().getSdkUser().getSdkUserId();
			cursor = select(
					"t_message",
					null,
					"t_user_id = ? and t_isread = 0 and t_from_group_id= ?",
					new String[] { String.valueOf(userId),String.valueOf(groupId) }, null, null, null);
			int count = cursor.getCount();
			return count;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return 0;
	}
	
	public LinkedList<Message> getInviteMessageList()
	{
	
	    Cursor cursor = null;
	 	LinkedList<Message> list = new LinkedList<Message>();
	    try
      	{
	        // Read oldest first and pushed to the front, so the returned list is newest first.
	        cursor = select("t_message", null, "t_user_id = ? and t_type=?", new String[]{String.valueOf(Global.getInstance().getSdkUser().getSdkUserId()), String.valueOf(MessageType.FRIEND_INVITE.getType())}, null, null, "t_data asc");
			while (cursor.moveToNext())
	          	 list.addFirst(parseCursor(cursor));
      	}
       catch (Exception e)
	    {
	        e.printStackTrace();
	    }
	    finally
	    {
	        if ((cursor != null) && (!cursor.isClosed()))
	            cursor.close();
	    }
	    return list;
	}
	
	public Message getLastMessage(int fromUserId) {
		Cursor cursor = null;
		Message message = null;
		try {
			int userId = Global.getInstance().getSdkUser().getSdkUserId();
			if(userId <= 0)
				userId = Global.getInstance().getSdkUser().getSdkUserId();
			// LIMIT 1 with t_data desc gives the newest row, or null when there is none.
			cursor = select( "t_message",
					null,
					"t_user_id = ? and t_from_user_id = ? and t_from_group_id <= 0",new String[]{String.valueOf(userId),String.valueOf(fromUserId)},null, null, "t_data desc",
					"1");
			while (cursor.moveToNext()) {
				message=parseCursor(cursor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return message;
	}

	/**
	 * Group invites are skipped so they are never reported as the latest group message.
	 */
	public Message getLastGroupMessage(long groupId) {
		Cursor cursor = null;
		Message message = null;
		try {
			int userId = Global.getInstance().getSdkUser().getSdkUserId();
			if(userId <= 0)
				userId = Global.getInstance().getSdkUser().getSdkUserId();
			cursor = select( "t_message",
					null,
					"t_user_id = ? and t_from_group_id = ? and t_type!=?",new String[]{String.valueOf(userId),String.valueOf(groupId),String.valueOf(MessageType.GROUP_INVITE.getType())},null, null, "t_data desc",
					"1");
			while (cursor.moveToNext()) {
				message=parseCursor(cursor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return message;
	}

	/**
	 * 是否发送过好友邀请
	 */
	public boolean isSendInviteMessage(int userId) {
		Cursor cursor = null;
		try {
			int currentUserId = Global.getInstance().getSdkUser().getSdkUserId();
			cursor = select(
					"t_message",
					null,
					"t_user_id = ? and t_type=? and t_reserved_int=? and t_from_user_id=?",
					new String[] { String.valueOf(currentUserId),String.valueOf(MessageType.FRIEND_INVITE.getType()),String.valueOf(FriendInvite.FRIEND_INVITE_LOG.getType()),String.valueOf(userId) }, null,	null, "t_data asc");
			if (cursor.getCount() > 0) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return false;
	}
}
