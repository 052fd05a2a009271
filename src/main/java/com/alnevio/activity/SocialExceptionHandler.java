/*
 * Handles uncaught exceptions. It logs the stack trace, appends it with a timestamp to err.log
 * under the cache path, sends a shortened report through StatisticsUtils, and then ends the
 * process. For an OutOfMemoryError it first shows a toast on a new looper thread and waits three
 * seconds before exiting.
 */
package com.alnevio.activity;

import android.content.Context;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.alnevio.online.constant.PublicConstant;
import com.alnevio.online.utils.FileUtil;
import com.alnevio.online.utils.StatisticsUtils;
import com.alnevio.online.utils.StringPropertiesUtil;
import com.alnevio.online.utils.SystemUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SocialExceptionHandler implements Thread.UncaughtExceptionHandler {
	
	private static final String ERR_LOG_PATH = PublicConstant.CACHE_PATH + File.separator + "err.log";
	
	private Context context;

	public SocialExceptionHandler(Context context) {
		this.context = context;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		String throwables = Log.getStackTraceString(throwable);
		Log.e("SocialSdk-Onlineerr", throwables);
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// 保存到文件
		FileUtil.writeFile(ERR_LOG_PATH, "VERSION:1.1.1===============" + f.format(Calendar.getInstance().getTime()) + "==============\n" + throwables, true);

		// 统计上报
		String pkgName = context.getPackageName();
		// 去除第一行的异常类型部分
		// (Log gives no text for a trace holding an UnknownHostException: then there is no first line)
		int index = Math.max(throwables.indexOf("\n"), 0);
		// When "}:" does not occur, indexOf returns -1, the start becomes 0 and clazz is the whole
		// first line. When it does occur, the cut starts at its colon.
		String clazz = throwables.substring(throwables.indexOf("}:") + 1, index);
		
		// From the first newline onward, so this holds the frame lines only.
		String content = throwables.substring(index);
		// Drops the frames before the first mention of the app's package name, so the report
		// starts at the app's own code and reads "Caused by" plus clazz, then those frames.
		index = content.indexOf(pkgName);
		if(index != -1) {
			// 去掉包名前面的部分
			content = content.substring(index);
		}
		// 组装类型和异常信息
		content = "Caused by " + clazz + "\n" + content;
		// 上报
		StatisticsUtils.onError(context, content);
			
		// Only an OutOfMemoryError gets the toast and the wait.
		boolean leave = throwable instanceof OutOfMemoryError;
		if (leave) {
			final boolean isFinalOutOfMemory = leave;
			// A toast needs a Looper on the thread that shows it, so the new thread prepares and
			// runs one while this thread sleeps for 3000 ms.
			new Thread() {
				@Override
				public void run() {
					Looper.prepare();
					if (isFinalOutOfMemory) {
						Toast.makeText(context, StringPropertiesUtil.getString("outofmemory")+throwables, Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(context, StringPropertiesUtil.getString("exit_throwable")+throwables, Toast.LENGTH_LONG).show();
					}
					Looper.loop();
				}
			}.start();
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// After the system exit helper, System.exit(1) ends the process with status 1.
		SystemUtil.exitSystem(context, true);
		System.exit(1);
	}
}
