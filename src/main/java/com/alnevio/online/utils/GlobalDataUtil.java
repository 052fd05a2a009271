package com.alnevio.online.utils;

import android.content.Context;

import com.alnevio.online.database.GlobalDataSqLiteHelper;
import com.alnevio.online.domain.GlobalData;
import com.alnevio.online.type.DataType;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The SDK's settings store, kept in the t_global_data table through GlobalDataSqLiteHelper. Reads
 * go straight to the table; writes go through a GlobalDataEditor and reach the table on commit.
 * A value read under another type than it was stored with gives the default.
 */
public class GlobalDataUtil {

	private static GlobalDataUtil instance;

	private final Context context;
	private final GlobalDataSqLiteHelper sqLiteHelper;

	private GlobalDataUtil(Context context) {
		this.context = context;
		this.sqLiteHelper = new GlobalDataSqLiteHelper(context);
	}

	/**
	 * One store for the application; a new application context (a new process) opens it again.
	 */
	public static synchronized GlobalDataUtil getInstance(Context context) {
		// Keyed on the application context, so callers passing an Activity share one store.
		Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (instance == null || instance.context != appContext) {
			if (instance != null) {
				// The old helper is closed before the store is reopened for the new context.
				instance.sqLiteHelper.close();
			}
			instance = new GlobalDataUtil(appContext);
		}
		return instance;
	}

	private synchronized GlobalData get(String key, DataType dataType) {
		GlobalData data = sqLiteHelper.getGlobalDataByKey(key);
		// A type mismatch is treated as absent, so getters return their default.
		return data != null && data.getDataType() == dataType ? data : null;
	}

	public boolean contains(String key) {
		synchronized (this) {
			return sqLiteHelper.contains(key);
		}
	}

	public boolean remove(String key) {
		synchronized (this) {
			return sqLiteHelper.remove(key);
		}
	}

	public String getString(String key, String defValue) {
		GlobalData data = get(key, DataType.STRING);
		return data == null ? defValue : data.getmStr();
	}

	public boolean getBoolean(String key, boolean defValue) {
		GlobalData data = get(key, DataType.BOOLEAN);
		return data == null ? defValue : data.ismBoolean();
	}

	public long getLong(String key, long defValue) {
		GlobalData data = get(key, DataType.LONG);
		return data == null ? defValue : data.getmLong();
	}

	/**
	 * Stores one long at once (no editor needed).
	 */
	public boolean saveLong(String key, long value) {
		GlobalDataEditor editor = getGlobalDataEditor();
		editor.putLong(key, value);
		return editor.commit();
	}

	public GlobalDataEditor getGlobalDataEditor() {
		return new GlobalDataEditor();
	}

	/**
	 * Collects values and stores them all on commit; a key put twice keeps the last value.
	 */
	public class GlobalDataEditor {

		/**
		 * Insertion order is kept so commit writes the keys in the order they were first put.
		 */
		private final Map<String, GlobalData> pending = new LinkedHashMap<String, GlobalData>();

		private GlobalData put(String key, DataType dataType) {
			GlobalData data = new GlobalData(key, dataType);
			pending.put(key, data);
			return data;
		}

		public GlobalDataEditor putString(String key, String value) {
			put(key, DataType.STRING).setmStr(value);
			return this;
		}

		public GlobalDataEditor putBoolean(String key, boolean value) {
			put(key, DataType.BOOLEAN).setmBoolean(value);
			return this;
		}

		public GlobalDataEditor putLong(String key, long value) {
			put(key, DataType.LONG).setmLong(value);
			return this;
		}

		/**
		 * Writes the values collected so far; true when every one was stored.
		 */
		public boolean commit() {
			boolean ok = true;
			synchronized (GlobalDataUtil.this) {
				// A failed row doesn't stop the others; the result is false if any row failed.
				for (GlobalData data : pending.values()) {
					ok &= sqLiteHelper.putData(data) > 0;
				}
			}
			// Cleared even after a failure, so a retry has to put the values again.
			pending.clear();
			return ok;
		}
	}
}
