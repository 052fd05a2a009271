/*
 * Plain bean with one getter and one setter per field. The typed value fields sit side by side and
 * setting one never clears another, so a reader must pick the field by getDataType; the other
 * fields keep their defaults or older values.
 */
package com.alnevio.online.domain;

import com.alnevio.online.type.DataType;

import java.util.Date;

/**
 * One stored setting of GlobalDataSqLiteHelper (table t_global_data): a key, the value in the
 * field its DataType names, and the row id once stored.
 */
public class GlobalData {

	/**
	 * Stays zero until setId is called, for example after the row is stored.
	 */
	private long id;
	private String key;
	private String mStr;
	private boolean mBoolean;
	private int mInt;
	private long mLong;
	private float mFloat;
	/**
	 * Held by reference: setmDate and getmDate share the caller's Date object, so a later change
	 * to that object shows here too.
	 */
	private Date mDate;
	private DataType dataType;

	public GlobalData() {
	}

	/**
	 * Sets only the key and the type; id and every value field keep their defaults (0, false or
	 * null) until a setter fills them.
	 */
	public GlobalData(String key, DataType dataType) {
		this.key = key;
		this.dataType = dataType;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getmStr() {
		return mStr;
	}

	public void setmStr(String mStr) {
		this.mStr = mStr;
	}

	public boolean ismBoolean() {
		return mBoolean;
	}

	public void setmBoolean(boolean mBoolean) {
		this.mBoolean = mBoolean;
	}

	public int getmInt() {
		return mInt;
	}

	public void setmInt(int mInt) {
		this.mInt = mInt;
	}

	public long getmLong() {
		return mLong;
	}

	public void setmLong(long mLong) {
		this.mLong = mLong;
	}

	public float getmFloat() {
		return mFloat;
	}

	public void setmFloat(float mFloat) {
		this.mFloat = mFloat;
	}

	public Date getmDate() {
		return mDate;
	}

	public void setmDate(Date mDate) {
		this.mDate = mDate;
	}

	public DataType getDataType() {
		return dataType;
	}

	public void setDataType(DataType dataType) {
		this.dataType = dataType;
	}
}
