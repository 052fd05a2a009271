/*
 * Caches user profiles in the "t_userinfo" table, keyed by "t_user_id", using the select helper
 * and the sqLiteDatabase handle that BaseSqLiteHelper provides. putData first asks hasData whether
 * a row exists for the id, then either updates that row or inserts a new one, stamping "t_data"
 * with the current time. getUserInfoByUID reads the first matching row back into a UserInfo.
 * Database errors are swallowed and show up only as a false or null result.
 */
package com.alnevio.online.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.alnevio.online.domain.UserInfo;

import java.util.Calendar;
import java.util.Date;

public class UserInfoSqLiteHelper extends BaseSqLiteHelper {
    public UserInfoSqLiteHelper(Context context) {
        super(context);
    }

    /**
     * Returns true only when a row matches and its id column reads as a positive number. No match,
     * or any exception, gives false. The cursor is closed in finally on every path.
     */
    private boolean hasData(String userId) {
        Cursor c = null;
        try {
            c = select("t_userinfo", null, "t_user_id = ?", new String[]{userId}, null, null, null);
            if (c.moveToFirst()) {
                long tsid = c.getInt(c.getColumnIndex("t_user_id"));
                // A stored id of 0 or below counts as absent, so putData would insert rather than
                // update for such an id.
                if (tsid > 0) {
                    return true;
                }
            }
        } catch (Exception e) {
        } finally {
            if (c != null && !c.isClosed())
                c.close();
        }
        return false;
    }

    /**
     * Returns null both when no row matches and when reading throws. Only the first matching row
     * is used.
     */
    public UserInfo getUserInfoByUID(String userId) {
        UserInfo userInfo = null;
        Cursor c = null;
        try {
            c = select("t_userinfo", null, "t_user_id = ?", new String[]{userId}, null, null, null);
            if (c.moveToFirst()) {
                userInfo = new UserInfo();
                userInfo.setSdkUserId(c.getInt(c.getColumnIndex("t_user_id")));
                userInfo.setAge(c.getInt(c.getColumnIndex("t_user_age")));
                userInfo.setSex(c.getInt(c.getColumnIndex("t_user_sex")));
                userInfo.setHeadUrl(c.getString(c.getColumnIndex("t_head_url")));
                userInfo.setNickName(c.getString(c.getColumnIndex("t_user_name")));
                userInfo.setSex(c.getInt(c.getColumnIndex("t_user_sex")));
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (c != null && !c.isClosed())
                c.close();
        }
        return userInfo;
    }

    public boolean putData(UserInfo userInfo) {
        ContentValues values = new ContentValues();
        // The numeric id becomes a string, for example 42 becomes "42". The same string is stored
        // as the key column and used as the where argument, so hasData and update look up the same
        // row that insert writes.
        String key = "" + userInfo.getSdkUserId();
        values.put("t_user_id", key);
        values.put("t_user_age", userInfo.getAge());
        values.put("t_head_url", userInfo.getHeadUrl());
        // A null nickname throws NullPointerException here, outside the try, so it reaches the
        // caller instead of turning into false.
        values.put("t_user_name", userInfo.getNickName().toString());
        values.put("t_user_sex", userInfo.getSex());
        String date = null;
        Date tmpDate = Calendar.getInstance().getTime();
        if (tmpDate != null) {
            // Formatted with the base class's shared sDateFormat.
            date = sDateFormat.format(tmpDate);
        }
        values.put("t_data", date);

        try {
            long status;
            if (hasData(key)) {
                status = sqLiteDatabase.update("t_userinfo", values, "t_user_id = ?", new String[]{key});
            } else {
                values.put("t_data", date);
                status = sqLiteDatabase.insert("t_userinfo", null, values);
            }
            // update returns the number of rows changed and insert returns the new row id, or -1
            // on failure, so in both cases any positive value means a row was written.
            if (status > 0) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }
}
