/*
 * Stores one access token, refresh token and expiry time for each third-party type and user id in
 * the sns table. putData uses hasData to decide whether to update the existing row or insert a new
 * one. getSqlSNSInfo copies the stored token fields into the SNSInfo it is given. Rows are matched
 * on the pair of sns type value and uid, both bound as strings.
 */
package com.alnevio.online.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.alnevio.online.domain.SNSInfo;

import java.util.Calendar;
import java.util.Date;

/**
 * SNS相关信息表，保存SNS的Token信息
 */
public class SNSSqLiteHelper extends BaseSqLiteHelper {

	public SNSSqLiteHelper(Context context) {
		super(context);
	}

	//仅仅得到包含SNS相关信息
	public SNSInfo getSqlSNSInfo(SNSInfo info){
		// Fills the caller's object in place and returns it. The object comes back unchanged when
		// no row matches, and null is returned when anything in the try throws, including a null
		// info or sns type.
		Cursor cursor = null;
		try {
			cursor = select(LocalSqLiteHelper.SNS_TABLE, 
							null, 
							LocalSqLiteHelper.Columns.T_TYPE + " = ? and "+ 
							LocalSqLiteHelper.Columns.T_UID + " = ?",
							new String[] {
											"" + info.getSnsType().getType(),
											"" + info.getUid()
										 }, 
							null,
							null,
							null
						);

			// Only the first matching row is read.
			if (cursor.moveToFirst()) {
				String accessToken = cursor.getString(cursor.getColumnIndex(LocalSqLiteHelper.Columns.T_TOKEN));
				String refreshToken = cursor.getString(cursor.getColumnIndex(LocalSqLiteHelper.Columns.T_REFRESH_TOKEN));
				long expiresTime = cursor.getLong(cursor.getColumnIndex(LocalSqLiteHelper.Columns.T_EXPIRES_TIME));
				info.setAccessToken(accessToken);
				info.setRefreshToken(refreshToken);
				info.setExpiresTime(expiresTime);
			}
		} catch (Exception e) {
			info =null;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return info;
	}

	
	/**
	 * 判断数据是否存在
	 */
	public boolean hasData(SNSInfo info) {
		boolean result = false;
		// A null uid returns false before any query, which sends putData to the insert branch.
		if(info.getUid() == null){
			return result;
		}
		
		Cursor cursor = null;
		try {
			cursor = select(LocalSqLiteHelper.SNS_TABLE, 
					null,
					LocalSqLiteHelper.Columns.T_TYPE + " = ? and "+ 
					LocalSqLiteHelper.Columns.T_UID + " = ?",
					 new String[] { "" + info.getSnsType().getType(),
							        "" + info.getUid() }, 
					 null, 
					 null,
					 null);

			// The stored uid is read as an int and must be positive, so a row whose uid is 0
			// counts as absent.
			if ( cursor.moveToFirst())
				if(cursor.getInt(cursor.getColumnIndex(LocalSqLiteHelper.Columns.T_UID))>0)
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * 插入信息
	 */
	public boolean putData(SNSInfo info) {
		boolean result = false;
		ContentValues cValues = new ContentValues();
		
		cValues.put(LocalSqLiteHelper.Columns.T_UID, info.getUid());
		cValues.put(LocalSqLiteHelper.Columns.T_TOKEN, info.getAccessToken());
		cValues.put(LocalSqLiteHelper.Columns.T_REFRESH_TOKEN, info.getRefreshToken());
		// The type is read once, so the update's where clause uses the same value that is stored.
		int type = info.getSnsType().getType();
		cValues.put(LocalSqLiteHelper.Columns.T_TYPE, type);
		cValues.put(LocalSqLiteHelper.Columns.T_EXPIRES_TIME, info.getExpiresTime());
		// T_TIME records the time of the latest write, because it is refreshed on updates too.
		Date createdDate = Calendar.getInstance().getTime();
		cValues.put(LocalSqLiteHelper.Columns.T_TIME, createdDate != null ? sDateFormat
				.format(createdDate) : null); 
		
		boolean hasData = hasData(info);
		try {
			long nums;
			if (hasData) { // 存在更新
				nums = sqLiteDatabase.update(LocalSqLiteHelper.SNS_TABLE, 
											 cValues,
											 LocalSqLiteHelper.Columns.T_TYPE + " = ? and "+ 
											 LocalSqLiteHelper.Columns.T_UID + " = ?",
											 new String[] { 
													        "" + type,
														    "" + info.getUid() });
			} else { // 不存在添加
				nums = sqLiteDatabase.insert(LocalSqLiteHelper.SNS_TABLE, null, cValues); // 插入
			}
            // nums > 0 means at least one row was inserted or updated; insert's -1 and an update
            // that matches nothing both give false.
            if (nums > 0) {
				result = true;
			}
		} catch (Exception e) {
			// Exceptions from the update or insert are not logged and surface only as false.
			result = false;
		}
		return result;
	}


}
