package com.alnevio.online.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;

/**
 * 数据库操作封装类，封装常用的查询语句。总体思想就是能公用的部分，就抽取到父类中去
 * 
 */
class BaseSqLiteHelper{
	// 数据库连接对象
	protected SQLiteDatabase sqLiteDatabase;
	// 包裹类
	protected LocalSqLiteHelper localSqLiteHelper;
	// 上下文对象
	protected Context mContext;
	// 标记数据库是否被关闭
	protected boolean isClosed;
	// 格式化日期
	protected SimpleDateFormat sDateFormat;

	/**
	 * Each helper instance opens its own SQLiteOpenHelper on "social.db" at schema version 5;
	 * raising the version runs LocalSqLiteHelper.onUpgrade on the next open.
	 */
	public BaseSqLiteHelper(Context context) {
		this.mContext = context;
		// Dates are stored as text in this pattern, so reads must parse with the same pattern, for
		// example "2020-01-02 03:04:05".
		this.sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		localSqLiteHelper = new LocalSqLiteHelper(context, "social.db", null, 5);
		// localSqLiteHelper对象的getWritableDatabase()、getReadableDatabase()方法都是获取一个用于操作数据库的SQLiteDatabase实例。
		try {
			sqLiteDatabase = localSqLiteHelper.getWritableDatabase();
		} catch (Exception e) {
			// A failed open is only logged, leaving sqLiteDatabase null; every later query then
			// throws, and most callers catch that and return their default value.
			e.printStackTrace();
		}
	}

	/**
	 * 关闭数据库
	 */
	public void close() {
		// The flag makes close idempotent; it stays false if closing throws, so a later call
		// retries.
		if (!isClosed) {// 如果数据库连接没有关闭，则关闭该数据库连接。
			try {
				if (localSqLiteHelper != null) {
					localSqLiteHelper.close();
				}
				if (sqLiteDatabase != null) {
					sqLiteDatabase.close();
				}
				isClosed = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public boolean isClosed() {
		return isClosed;
	}

	/*****************************************************************************************************************************************
	 * 查询用的Select方法
	 * 
	 * @param talbe
	 *            表名称
	 * @param columns
	 *            需要查询的列
	 * @param selection
	 *            选择条件
	 * @param selectionArgs
	 *            可以包含一些参数
	 * @param groupBy
	 *            组的定义
	 * @param having
	 *            过滤条件
	 * @param orderBy
	 *            排序方式
	 * @return Cursor
	 */
	public Cursor select(String talbe, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy) {
		// Returns an open cursor; the caller owns it and must close it.
		return sqLiteDatabase.query(talbe, columns, selection, selectionArgs,
				groupBy, having, orderBy);
	}

	/**
	 * @param table
	 *            表名称
	 * @param columns
	 *            需要查询的列
	 * @param selection
	 *            选择条件
	 * @param selectionArgs
	 *            可以包含一些参数
	 * @param groupBy
	 *            组的定义
	 * @param having
	 *            过滤条件
	 * @param orderBy
	 *            排序方式
	 * @param limit
	 *            limit用于控制读取的数据数量
	 * @return Cursor
	 */
	public Cursor select(String table, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy, String limit) {
		return sqLiteDatabase.query(table, columns, selection, selectionArgs,
				groupBy, having, orderBy, limit);
	}
}
