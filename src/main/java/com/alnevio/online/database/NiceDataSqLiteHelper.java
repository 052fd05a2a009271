/*
 * Keeps one pair of flags, recommended and reminded, for each content id and user id in the nice
 * table. putData uses hasData to check whether the pair already has a row, then updates that row
 * or inserts a new one, stamping the current time either way. getNiceData reads the two flags
 * back. All lookups go through the base class select, with both ids bound as strings.
 */
package com.alnevio.online.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.alnevio.online.domain.NiceData;
import com.alnevio.online.utils.StringUtil;

import java.util.Calendar;
import java.util.Date;

public class NiceDataSqLiteHelper extends BaseSqLiteHelper {

	public NiceDataSqLiteHelper(Context context) {
		super(context);
	}

	/**
	 * 获取推荐评论信息
	 * @param tId 
	 * 				ID
	 * @param uId
	 * 				用户ID
	 * @return
	 */
	public NiceData getNiceData(String tId, int uId) {
		// Null is returned for a blank tId, for no matching row, or when the query throws.
		NiceData result = null;
		Cursor cursor = null;
		if (!StringUtil.isBlank(tId)) {
			try {
				// uId is bound as text and compared against the varchar t_user_id column, so for
				// example uId 42 matches a stored "42".
				cursor = select(LocalSqLiteHelper.NICE_TABLE, null,
						LocalSqLiteHelper.Columns.T_ID + " = ? and "+
				                LocalSqLiteHelper.Columns.T_USER_ID + " = ?",
						new String[] { 
						                "" + tId, 
						                "" + uId
						               }, 
						                null, 
						                null, 
						                null
						               );
				int num = cursor.getCount();
				if (num > 0) {
					// Only the first row is read if several share the pair.
					cursor.moveToNext();
					// Flags were stored as 1 or 0, so any other value reads as false.
					boolean isNice = (cursor.getInt(cursor.getColumnIndex(LocalSqLiteHelper.Columns.T_IS_NICE)) == 1);
					boolean isReply = ( cursor.getInt(cursor.getColumnIndex(LocalSqLiteHelper.Columns.T_IS_REPLY)) == 1);
					result = new NiceData();
					result.setNice(isNice);
					result.setReply(isReply);
				}
			}catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}
		}
		return result;
	}
	
	/**
	 * 判断数据存在与否
	 */
	public boolean hasData(String tId ,int uId) {
		boolean result = false;
		Cursor cursor = null;
		if (!StringUtil.isBlank(tId)) {
			try {
				cursor = select(LocalSqLiteHelper.NICE_TABLE,
						null,
						LocalSqLiteHelper.Columns.T_ID + " = ? and "+
				                LocalSqLiteHelper.Columns.T_USER_ID + " = ?",
						 new String[] { 
								 "" + tId, 
								 "" + uId }, 
								 null, 
								 null,
								 null
								 );
			   // Any row counts. The method returns from inside the try, and the finally block
			   // still closes the cursor.
			   int  sum = cursor.getCount();
			   if (sum >0)
				   return true;
			}catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}
		}
		return result;
	}
	
	/**
	 * 插入信息
	 * @param tId 
	 * 				ID
	 * @param uId
	 * 				用户ID
	 * @param isNice
	 * 				是否推荐
	 * @param isReply
	 * 				是否提醒
	 * @return
	 */
	public boolean putData(String tId , int uId, boolean isNice, boolean isReply) {
		boolean result = false;
		ContentValues cValues = new ContentValues();
		cValues.put(LocalSqLiteHelper.Columns.T_ID, tId);
		cValues.put(LocalSqLiteHelper.Columns.T_USER_ID, uId);
		// ContentValues stores the booleans as 1 or 0, which matches the ==1 checks in
		// getNiceData.
		cValues.put(LocalSqLiteHelper.Columns.T_IS_NICE, isNice);
		cValues.put(LocalSqLiteHelper.Columns.T_IS_REPLY, isReply);
		// The time is refreshed on every write, updates included.
		Date createdDate = Calendar.getInstance().getTime();
		cValues.put(LocalSqLiteHelper.Columns.T_TIME, createdDate != null ? sDateFormat
				.format(createdDate) : null); 
		
		// tId is not checked here; a blank tId makes hasData return false, so the pair goes to the
		// insert branch.
		boolean hasData = hasData(tId,uId);
		try {
			long nums;
			if(hasData) { //存在更新
				nums = sqLiteDatabase.update(LocalSqLiteHelper.NICE_TABLE, 
											 cValues,
											 LocalSqLiteHelper.Columns.T_ID + " = ? and "+
											 LocalSqLiteHelper.Columns.T_USER_ID + " = ?",
											 new String[] {
												     		"" + tId, 
												     		"" + uId
												     		}
											 );
			}else{ //不存在添加
				nums = sqLiteDatabase.insert(LocalSqLiteHelper.NICE_TABLE, null, cValues); //插入
			}
           // insert returns -1 on failure and update returns the number of rows changed, so nums >
           // 0 covers both branches.
           if (nums > 0) {
				result = true;
			}
		} catch (Exception e) {
			// Exceptions are swallowed without logging and reported only as false.
			result = false;
		}
		return result;
	}

}
