/*
 * Fetches an update APK and hands it to the package installer. Callers first set the URL and file
 * name with setUpdateInfo. checkDownloadPackage installs a file already saved under that name.
 * Otherwise showDownloadDialog asks the user, and startDownload fetches on a background thread
 * while mHandler updates the progress dialog and then installs the file or reports failure.
 */
package org.cocos2dx.lua;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a new version of the game's APK and hands it to the installer.
 */
public class UpdateManager {

	private final Context mContext;
	/**
	 * Binds to the looper of the thread that builds this object, so it must be built on the main
	 * thread for the dialog updates to run there.
	 */
	private final Handler mHandler = new Handler();
	private String apkUrl;
	private String saveName;
	private ProgressDialog progressDialog;

	public UpdateManager(Context context) {
		mContext = context;
	}

	public void setUpdateInfo(String apkUrl, String saveName) {
		this.apkUrl = apkUrl;
		this.saveName = saveName;
	}

	/**
	 * An APK already downloaded under saveName is installed at once and true is returned;
	 * otherwise false.
	 */
	public boolean checkDownloadPackage(String apkUrl, String saveName) {
		File apk = getApkFile(saveName);
		// A zero-length file counts as absent.
		if (apk.exists() && apk.length() > 0) {
			installApk(apk);
			return true;
		}
		return false;
	}

	public void showDownloadDialog() {
		new AlertDialog.Builder(mContext)
				.setTitle("版本更新")
				.setMessage("发现新版本，是否下载更新？")
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						startDownload();
					}
				})
				.setNegativeButton("以后再说", null)
				.create().show();
	}

	File getApkFile(String name) {
		// Null when external storage is unavailable, hence the internal files folder.
		File dir = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		if (dir == null) {
			dir = mContext.getFilesDir();
		}
		return new File(dir, name);
	}

	private void startDownload() {
		progressDialog = new ProgressDialog(mContext);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMessage("正在下载更新");
		progressDialog.setCancelable(false);
		progressDialog.setMax(100);
		progressDialog.show();
		// Copied so the thread uses the values set at the time of the tap.
		final String url = apkUrl;
		final File apk = getApkFile(saveName);
		new Thread() {
			@Override
			public void run() {
				final boolean ok = download(url, apk);
				// Dialogs and activity starts go through mHandler to run on the main thread.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						progressDialog.dismiss();
						if (ok) {
							installApk(apk);
						} else {
							new AlertDialog.Builder(mContext).setMessage("下载失败，请检查网络")
									.setPositiveButton("确定", null).create().show();
						}
					}
				});
			}
		}.start();
	}

	/**
	 * Writes to a temporary file first, so that a broken download never stands under saveName.
	 */
	boolean download(String url, File apk) {
		// Sits beside the target, e.g. update.apk.tmp.
		File tmp = new File(apk.getPath() + ".tmp");
		HttpURLConnection conn = null;
		try {
			apk.getParentFile().mkdirs();
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			// Any status but 200 fails without writing anything.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			final int total = conn.getContentLength();
			InputStream is = conn.getInputStream();
			FileOutputStream fos = new FileOutputStream(tmp);
			try {
				byte[] buf = new byte[4096];
				int count = 0;
				int len;
				while ((len = is.read(buf)) != -1) {
					fos.write(buf, 0, len);
					count += len;
					// getContentLength is -1 when the server sends no length; the bar then stays
					// at zero.
					if (total > 0) {
						// Multiplied as long to avoid int overflow: 30,000,000 of 50,000,000 bytes
						// gives 3,000,000,000 / 50,000,000 = 60.
						final int progress = (int) (count * 100L / total);
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								progressDialog.setProgress(progress);
							}
						});
					}
				}
			} finally {
				fos.close();
				is.close();
			}
			return tmp.renameTo(apk);
		} catch (Exception e) {
			// Any error removes the partial file, so no partial file stays on disk.
			tmp.delete();
			return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void installApk(File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		// NEW_TASK lets the start work when mContext is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}
}
