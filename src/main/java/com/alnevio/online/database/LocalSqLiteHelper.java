/*
 * Creates and upgrades the local SQLite schema: a global key-value table, tables for
 * recommendations, third-party login tokens, messages and user info, and area, city and province
 * tables seeded through CitySqLiteHelper. The column names are shared constants in Columns, and
 * the other helpers build their queries from them, so renaming a constant changes the SQL
 * everywhere. SQLiteOpenHelper calls onCreate on a fresh file and onUpgrade when the stored
 * version is lower than the one passed in; onUpgrade drops or renames selected tables and then
 * reuses onCreate.
 */
package com.alnevio.online.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * 数据库的帮助类，作用就是来生产本地的SQLlite数据库
 */
public class LocalSqLiteHelper extends SQLiteOpenHelper {

	/**
	 * 系统全局变量存放表
	 */
	public static final String GlOBAL_DATA_TABLE = "t_global_data";
	/**
	 * 推荐表
	 */
	public static final String NICE_TABLE = "t_nice";
	/**
	 * 消息表
	 */
	public static final String MESSAGE_TABLE = "t_message";
	/**
	 * 个人信息表
	 */
	public static final String USERINFO_TABLE = "t_userinfo";
	
	/**
	 * 第三方登录状态表
	 */
	public static final String SNS_TABLE = "t_sns";

	/**
	 * 数据库表中字段定义，禁止修改字段名。
	 */
	public interface Columns {
		/**
		 * Fields of an interface are implicitly public static final, so these are compile-time
		 * constant column names.
		 */
		public String ID = "id";
		public String KEY = "key";// 字符串
		public String M_STR = "m_str";// 字符串
		public String M_BOOLEAN = "m_boolean";// 布尔型
		public String M_INT = "m_int";// 整型
		public String M_DATE = "m_date";// 时间型
		public String DATA_TYPE = "data_type";// 数据类型
		public String M_FLOAT = "m_float";// 浮点型
		public String M_LONG = "m_long";// 长整型

		public String T_ID = "t_id";

		public String T_USER_ID = "t_user_id";
		public String T_IS_NICE = "t_is_nice";
		public String T_IS_REPLY = "t_is_reply";
		public String T_TYPE = "t_type";
		/**
		 * The constant is named T_TIME, but the column it names is t_data.
		 */
		public String T_TIME = "t_data";// 时间 格式:yyyy-MM-dd HH:mm:ss

		public String T_MSG_ID = "t_msg_id";
		public String T_CONTENT = "t_content";// 消息内容
		public String T_MESSAGE_TITLE = "t_title";
		public String T_IS_READ = "t_isread";// 已读/未读
		public String T_IS_ONSELF = "t_isonself";// 是否为自己发的消息
		public String T_STATUS = "t_status";
		public String T_FROM_USER_ID = "t_from_user_id";
		public String T_FROM_GROUP_ID = "t_from_group_id";
		public String T_RESERVED = "t_reserved";
		public String T_IS_SINGLE_READ = "t_is_single_read";
		public String T_RESERVED_INT = "t_reserved_int";
		
		public String T_USER_NAME = "t_user_name";
		public String T_HEAD_URL = "t_head_url";
		public String T_USER_AGE = "t_user_age";
		public String T_USER_SEX = "t_user_sex";
		
		public String T_UID = "t_uid";//用户id（第三方唯一）
		public String T_TOKEN = "t_token";//用户的TOKEN信息
		public String T_EXPIRES_TIME = "t_expiresTime";//到期时间
		public String T_REFRESH_TOKEN = "t_refresh_token";//刷新Token
		
	}

	/**
	 * Opening is lazy: the file is only created or upgraded on the first getWritableDatabase or
	 * getReadableDatabase call.
	 */
	public LocalSqLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	/**
	 * Also called from onUpgrade, which is why every CREATE uses IF NOT EXISTS.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.d("SocialSdk-Online", "开始创建数据库 -- ");
		// These literal column names must match the Columns constants that GlobalDataSqLiteHelper
		// reads and writes.
		db.execSQL("CREATE TABLE IF NOT EXISTS "+GlOBAL_DATA_TABLE+"("+"id integer primary key autoincrement,"
				+"key varchar,"+"m_str varchar,"
				+"m_boolean integer(1),"+"m_date datetime,"+"m_int integer,"+"m_long int8, "
				+"m_float float,"+"data_type integer)");
		db.execSQL("CREATE TABLE IF NOT EXISTS "+NICE_TABLE+"("
				+Columns.T_ID +" varchar,"	//推荐内容ID
				+Columns.T_USER_ID + " varchar,"	//用户ID
				+Columns.T_IS_REPLY + " integer(1)," //是否提醒
				+Columns.T_IS_NICE + " integer(1)," 	//是否推荐
				+ Columns.T_TIME + " datetime)"
				);
		db.execSQL("CREATE TABLE IF NOT EXISTS "+SNS_TABLE+"("
				+Columns.T_UID +" int8,"	//用户ID
				+Columns.T_TYPE + " integer(1)," 	//第三方
				+Columns.T_TOKEN + " varchar,"	//Token
				+Columns.T_EXPIRES_TIME + " int8,"	//到期时间
				+Columns.T_REFRESH_TOKEN + " varchar,"	//刷新Token
				+ Columns.T_TIME + " datetime)"	//创建时间
				);
		
		// The region tables and their seed data sit in their own try, so a failure there is only
		// logged and the message and user info tables are still created.
		try {
			db.execSQL("create table IF NOT EXISTS t_area (t_id INTEGER PRIMARY KEY NOT NULL, t_area_id varchar(50) not NULL,  t_area_name varchar(60) not NULL, t_city_id varchar(6) not NULL)");
			db.execSQL("create table IF NOT EXISTS t_city (t_id INTEGER PRIMARY KEY NOT NULL, t_city_id varchar(50) not NULL, t_city_name varchar(60) not NULL, t_province_id varchar(6) not NULL)");
			db.execSQL("create table IF NOT EXISTS t_province (t_id INTEGER PRIMARY KEY NOT NULL, t_province_id varchar(50) not NULL, t_province_name varchar(60) not NULL)");
			CitySqLiteHelper.insertCityData(db);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
       // With the composite key, the same message id can appear once per user id; inserting a
       // second row with both values equal fails.
       db.execSQL("CREATE TABLE IF NOT EXISTS "+MESSAGE_TABLE+"("+Columns.T_MSG_ID+" int8,"
				+Columns.T_TYPE + " int,"
				+Columns.T_CONTENT +" varchar,"
				+Columns.T_IS_READ + " integer(1),"
				+Columns.T_MESSAGE_TITLE + " varchar,"
				+Columns.T_STATUS + " integer(1),"
				+Columns.T_IS_ONSELF + " integer(1),"
				+Columns.T_USER_ID + " int,"
				+Columns.T_FROM_USER_ID + " int,"
				+Columns.T_FROM_GROUP_ID + " int8,"
				+Columns.T_TIME + " datetime,"//时间
				+Columns.T_RESERVED +" varchar,"
				+Columns.T_IS_SINGLE_READ +" integer(1),"
				+Columns.T_RESERVED_INT +" integer(1),"
				// 同一条群消息会发给本机登录过的每个成员, 各存一行
				+"primary key("+Columns.T_MSG_ID+","+Columns.T_USER_ID+"))");
		
       // The user id is stored as text here, while the message table stores it as int.
       db.execSQL("CREATE TABLE IF NOT EXISTS "+USERINFO_TABLE+"("+Columns.T_USER_ID + " varchar,"
				+Columns.T_USER_NAME + " varchar,"
				+Columns.T_HEAD_URL + " varchar,"
				+Columns.T_USER_AGE + " integer(2),"
				+Columns.T_USER_SEX + " integer(1),"
				+ Columns.T_TIME + " datetime)"
        		);
	}
	
	/**
	 * For example, from version 1 both the nice and message tables are dropped and rebuilt empty,
	 * from version 3 only the message table is, and from version 4 neither is dropped.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrades drop only the nice and message tables (version 4's messages are kept); onCreate
		// then recreates them, while IF NOT EXISTS leaves every other table and its data unchanged.
		if(oldVersion<2){
			db.execSQL("DROP TABLE IF EXISTS "+NICE_TABLE);
		}
		// Equivalent to oldVersion < 4, so versions 1 to 3 lose their messages.
		if(oldVersion < 3 || oldVersion < 4){
			db.execSQL("DROP TABLE IF EXISTS "+MESSAGE_TABLE);
		}
		// Version 4's message table is keyed by message id alone: its rows move to the new table.
		if(oldVersion == 4){
			// Renaming moves the rows aside so that onCreate can build the table with its
			// composite primary key.
			db.execSQL("ALTER TABLE "+MESSAGE_TABLE+" RENAME TO t_message_4");
		}
		 onCreate(db);
		if(oldVersion == 4){
			// SELECT * copies columns by position, so the version 4 table must have the same
			// columns in the same order. Because its message ids were unique, no copied pair can
			// clash with the new key.
			db.execSQL("INSERT INTO "+MESSAGE_TABLE+" SELECT * FROM t_message_4");
			db.execSQL("DROP TABLE t_message_4");
		}
	}
	
}
