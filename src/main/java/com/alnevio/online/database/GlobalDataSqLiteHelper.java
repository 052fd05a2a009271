/*
 * Stores typed key-value settings in the t_global_data table, one row per key, with separate
 * columns for string, boolean, int, long, float and date values plus a data type code. putData is
 * the write path: hasData looks up the key's row id, then updateDataById rewrites that row or
 * saveData inserts a new one. getGlobalDataByKey rebuilds a GlobalData from a row, while contains,
 * getCount, remove and clearAll query the table directly. Dates are stored as text in the shared
 * sDateFormat pattern and parsed back with it, and every method uses the connection opened by the
 * base class constructor.
 */
package com.alnevio.online.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.alnevio.online.domain.GlobalData;
import com.alnevio.online.type.DataType;
import com.alnevio.online.utils.StringUtil;

import java.text.ParseException;
import java.util.Date;

public class GlobalDataSqLiteHelper extends BaseSqLiteHelper {

	public GlobalDataSqLiteHelper(Context context) {
		super(context);
	}

	/*****************************************************************************************************************************************
	 * 判断数据是否存在，存在则返回其ID，否则返回-1
	 * @param globalData
	 * @return
	 */
	private long hasData(GlobalData globalData) {
		// Returns -1 when the argument is null, its key is blank, no row matches, the id is not
		// positive or the query throws. If several rows share a key, the row the query yields
		// first is used.
		long result = -1;
		if (globalData != null && !StringUtil.isBlank(globalData.getKey())) {
			Cursor cursor = null;
			String sql = "select * from t_global_data where key=?";
			try {
				cursor = sqLiteDatabase.rawQuery(sql, new String[] { globalData.getKey() });
				if (cursor.moveToFirst()) {
					// The id column is autoincrement, so a stored row has a positive id; the check
					// keeps -1 as the only "absent" value.
					long id = cursor.getLong(cursor.getColumnIndex(LocalSqLiteHelper.Columns.ID));
					if(id>0){
						return id;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();// 关闭释放。
				}
			}
		}
		return result;
	}

	/**
	 * 存储数据
	 * 
	 * @param globalData
	 * @return
	 */
	private long saveData(GlobalData globalData) {
		// Returns -1 when the key is blank, the data type is null or the insert fails, since
		// SQLiteDatabase.insert itself returns -1 on error; otherwise returns the new row id.
		long result = -1l;
		if (globalData != null && !StringUtil.isBlank(globalData.getKey())
				&& globalData.getDataType() != null) {
			ContentValues cValues = new ContentValues();
			cValues.put(LocalSqLiteHelper.Columns.KEY, globalData.getKey());
			cValues.put(LocalSqLiteHelper.Columns.M_STR, globalData.getmStr());
			// ContentValues stores the Boolean as the integer 1 or 0, which getGlobalDataByKey
			// reads back with ==1.
			cValues.put(LocalSqLiteHelper.Columns.M_BOOLEAN,globalData.ismBoolean());
			cValues.put(LocalSqLiteHelper.Columns.M_INT, globalData.getmInt());
			cValues.put(LocalSqLiteHelper.Columns.M_LONG, globalData.getmLong());
			cValues.put(LocalSqLiteHelper.Columns.M_FLOAT, globalData.getmFloat());
			cValues.put(LocalSqLiteHelper.Columns.DATA_TYPE,globalData.getDataType().getValue());
			cValues.put(LocalSqLiteHelper.Columns.M_DATE,
					globalData.getmDate() != null ? sDateFormat.format(globalData.getmDate()) : null);
			try {
				// 执行插入操作。
				result = sqLiteDatabase.insert(LocalSqLiteHelper.GlOBAL_DATA_TABLE, null, cValues);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 根据ID修改数据
	 * 
	 * @param globalData
	 * @return
	 */
	private int updateDataById(GlobalData globalData) {
		// Result codes: -1 when a precondition fails (blank key, id not positive, null data type),
		// 0 when the update throws, otherwise the number of rows whose id matched.
		int result = -1;
		if (globalData != null && !StringUtil.isBlank(globalData.getKey())
				&& globalData.getId() > 0&& globalData.getDataType() != null) {
			ContentValues cValues = new ContentValues();
			cValues.put(LocalSqLiteHelper.Columns.KEY, globalData.getKey());
			cValues.put(LocalSqLiteHelper.Columns.M_STR, globalData.getmStr());
			cValues.put(LocalSqLiteHelper.Columns.M_BOOLEAN,globalData.ismBoolean());
			cValues.put(LocalSqLiteHelper.Columns.M_INT, globalData.getmInt());
			cValues.put(LocalSqLiteHelper.Columns.M_LONG, globalData.getmLong());
			cValues.put(LocalSqLiteHelper.Columns.M_FLOAT, globalData.getmFloat());
			cValues.put(LocalSqLiteHelper.Columns.DATA_TYPE,globalData.getDataType().getValue());
			cValues.put(LocalSqLiteHelper.Columns.M_DATE,
					globalData.getmDate() != null ? sDateFormat.format(globalData.getmDate()) : null);
			try {
				// Every column, the key included, is overwritten, so the row ends up holding
				// exactly the argument's values.
				result = sqLiteDatabase.update(LocalSqLiteHelper.GlOBAL_DATA_TABLE, cValues,
						LocalSqLiteHelper.Columns.ID + "= ? ",
						new String[] { String.valueOf(globalData.getId()) });
			} catch (Exception e) {
				e.printStackTrace();
				result = 0;
			}
		}
		return result;
	}

	/**
	 * 清除所有的数据
	 * 
	 * @return boolean
	 */
	public boolean clearAll() {
		Cursor cursor = null;
		Boolean result = false;
		try {
			// Removes every row, then reads the table back to confirm that nothing remains.
			sqLiteDatabase.execSQL("delete from "+LocalSqLiteHelper.GlOBAL_DATA_TABLE);
			cursor = sqLiteDatabase.query(LocalSqLiteHelper.GlOBAL_DATA_TABLE, null, null,
					null, null, null, null);
			result = cursor.moveToFirst();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		// True only when the follow-up query found no row. If execSQL or the query throws, result
		// stays false and the method still returns true.
		return !result;
	}

	/**
	 * 判断数据是否存在。
	 * @param key
	 * @return
	 */
	public boolean contains(String key) {
		boolean result = false;
		if(!StringUtil.isBlank(key)){
			Cursor cursor = null;
			// count(*) yields exactly one row, so the result of moveToFirst is not checked. The
			// key is bound as an argument rather than spliced into the SQL.
			String sql = "select count(*) from "+LocalSqLiteHelper.GlOBAL_DATA_TABLE+" where "+LocalSqLiteHelper.Columns.KEY+"=?";
			try {
				cursor = sqLiteDatabase.rawQuery(sql,new String[] { key });
				cursor.moveToFirst();
				long count = cursor.getLong(0);
				if(count>0){
					result = true;
				}
			} catch (Exception e) {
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
	 * 数据库统计条数
	 */
	public long getCount() {
		long result = 0;
		Cursor cursor = null;
		String sql = "select count(*) from "+LocalSqLiteHelper.GlOBAL_DATA_TABLE;
		try {
			cursor = sqLiteDatabase.rawQuery(sql,null);
			cursor.moveToFirst();
			// Returns 0 if the query throws, the same value as for an empty table.
			result = cursor.getLong(0);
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
	 * 根据key获取存储的信息
	 * 
	 */
	public GlobalData getGlobalDataByKey(String key) {
		GlobalData result = null;
		Cursor cursor = null;
		if (!StringUtil.isBlank(key)) {
			// Ordering by id descending makes the newest row win when a key has more than one row.
			String sql = "select * from t_global_data where key=? order by "+LocalSqLiteHelper.Columns.ID+" desc";
			try {
				cursor = sqLiteDatabase.rawQuery(sql, new String[] { key });
				if(cursor.moveToFirst()) {
					long id = cursor.getLong(cursor.getColumnIndex(LocalSqLiteHelper.Columns.ID));
					String myKey = cursor.getString(cursor.getColumnIndex(LocalSqLiteHelper.Columns.KEY));
					String mStr = cursor.getString(cursor.getColumnIndex(LocalSqLiteHelper.Columns.M_STR));
					int mbooleanInt = cursor.getInt(cursor.getColumnIndex(LocalSqLiteHelper.Columns.M_BOOLEAN));
					int mInt = cursor.getInt(cursor.getColumnIndex(LocalSqLiteHelper.Columns.M_INT));
					String mDateStr = cursor.getString(cursor.getColumnIndex(LocalSqLiteHelper.Columns.M_DATE));
					// Booleans were stored as 1 or 0, so any other value reads as false.
					boolean mBoolean = mbooleanInt==1;
					long mLong = cursor.getLong(cursor.getColumnIndex(LocalSqLiteHelper.Columns.M_LONG));
					float mFloat = cursor.getFloat(cursor.getColumnIndex(LocalSqLiteHelper.Columns.M_FLOAT));
					int dataTypeLevel = cursor.getInt(cursor.getColumnIndex(LocalSqLiteHelper.Columns.DATA_TYPE));
					DataType dataType = DataType.getDataTypeByValue(dataTypeLevel);
					Date mDate = null;
					// An empty or unparsable date leaves mDate null, and the other fields are
					// still returned.
					try {
						if(!StringUtil.isBlank(mDateStr))
							mDate = sDateFormat.parse(mDateStr);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					
					result = new GlobalData();
					result.setId(id);
					result.setKey(myKey);
					result.setmStr(mStr);
					result.setmBoolean(mBoolean);
					result.setmInt(mInt);
					result.setmDate(mDate);
					result.setmLong(mLong);
					result.setmFloat(mFloat);
					result.setDataType(dataType);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();// 关闭释放。
				}
			}
		}
		// Null for a blank key, for no matching row, or for any exception while reading.
		return result;
	}

	/**
	 * 插入一条信息，先做查询，查询结果存在则更新，不存在再走插入。
	 * 
	 * @param globalData
	 * @return long
	 */
	public long putData(GlobalData globalData) {
		long result = -1;
		if (globalData != null && !StringUtil.isBlank(globalData.getKey())
				&& globalData.getDataType() != null) {
			// The lookup goes by key, so any id already in the caller's object is ignored and
			// replaced.
			long hasDataId = hasData(globalData);
			if (hasDataId > 0) {
				// The found id is written back into the caller's object, and updateDataById then
				// requires it to be positive.
				globalData.setId(hasDataId);
				int updateResult = updateDataById(globalData);
				// An update that changes no row or throws leaves the result at -1, so callers see
				// -1 for a failure in either branch.
				if(updateResult>0){
					result = hasDataId;
				}
			} else {
				result = saveData(globalData);
			}
		}
		return result;
	}

	/**
	 * 删除一条记录
	 * 
	 * @param key
	 * @return
	 */
	public boolean remove(String key) {
		boolean result = false;
		if (!StringUtil.isBlank(key)) {
			long nums;
			try {
				// Deletes every row with this key, not just one.
				nums = sqLiteDatabase.delete(LocalSqLiteHelper.GlOBAL_DATA_TABLE,
						LocalSqLiteHelper.Columns.KEY + " = ?", new String[] { key });
			} catch (Exception e) {
				nums = -1;
				e.printStackTrace();
			}
			// True if at least one row was removed. An exception sets nums to -1, which gives
			// false.
			result = nums > 0;
		}
		return result;
	}

}
