/*
 * Opens the forum page for the current game in a WebViewFragment and then finishes the host
 * activity. If Global already holds GameInfo, its forum URL is used at once. Otherwise a progress
 * dialog is shown and GetDataThread fetches the GameInfo by product id, stores it in Global and
 * posts the navigation back. On failure it posts retryRun instead, which swaps the progress dialog
 * for a retry/cancel dialog. Cancelling the progress dialog or choosing cancel finishes the
 * activity.
 */
package com.alnevio.online.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.alnevio.online.domain.GameInfo;
import com.alnevio.online.domain.RequestResult;
import com.alnevio.online.global.Global;
import com.alnevio.online.utils.ConnectionUtil;
import com.alnevio.online.utils.StringPropertiesUtil;

public class InitForumFragment extends BaseFragment implements
		DialogInterface.OnCancelListener {
	private Global global;
	private ProgressDialog progressDialog;

	/**
	 * Runs from onCreate. The cached GameInfo decides whether any network request is needed. The
	 * progress dialog is kept in a field so retryRun can dismiss it and the retry button can show
	 * it again.
	 */
	private void init() {
		global = Global.getInstance();
		GameInfo gameInfo = global.getGameInfo();
		if (gameInfo != null) {
			Bundle bundle = new Bundle();
			bundle.putString("url", gameInfo.getForumUrl());
			this.startBaseFragment(WebViewFragment.class, bundle);
			mActivity.finish();
		} else {
			progressDialog = new ProgressDialog(mActivity);
			progressDialog.setOnCancelListener(InitForumFragment.this);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage(StringPropertiesUtil.getString("loading"));
			progressDialog.show();
			new GetDataThread().start();
		}
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		this.mActivity.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	class GetDataThread extends Thread {
		public GetDataThread() {
			// The thread is handed to threadInQueue as soon as it is built, before start is
			// called.
			InitForumFragment.this.threadInQueue(this);
		}

		@Override
		public void run() {
			// Runs on the worker thread. Only request code 1 counts as success, and every other
			// code leads to retryRun. On success the GameInfo is stored in Global, so a later init
			// skips the request.
			RequestResult<GameInfo> requestResult = ConnectionUtil.getGameInfo(global.getProductId());
			if (requestResult.getRequestCode() == 1) {
				final GameInfo gameInfo = requestResult.getResultObject();
				global.setGameInfo(gameInfo);
				final String url = gameInfo.getForumUrl();
				// Navigation and finish are handed to post rather than done on this worker thread.
				InitForumFragment.this.post(new Runnable() {

					@Override
					public void run() {
						Bundle bundle = new Bundle();
						bundle.putString("url", url);
						InitForumFragment.this.startBaseFragment(WebViewFragment.class, bundle);
						mActivity.finish();
					}
					
				});
			} else {
				InitForumFragment.this.post(retryRun);
			}
		}
	}

	Runnable retryRun = new Runnable() {
		@Override
		public void run() {
			// A finishing activity means the user already cancelled the progress dialog during the
			// request, so no dialog is shown.
			if (!mActivity.isFinishing()) {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				AlertDialog.Builder retryDialig = new AlertDialog.Builder(mActivity);
				retryDialig.setTitle(StringPropertiesUtil.getString("get_data_failed"));
				retryDialig.setMessage(StringPropertiesUtil.getString("retry_tip"));
				retryDialig.setPositiveButton(StringPropertiesUtil.getString("retry"), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (progressDialog != null) {
							progressDialog.show();
						}
						// Each retry builds a new thread, because a Thread that has run cannot be
						// started again.
						new GetDataThread().start();
					}
					
				});
				retryDialig.setNegativeButton(StringPropertiesUtil.getString("cancel"), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						mActivity.finish();
					}
				});
				if (!mActivity.isFinishing()) {
					AlertDialog alertDialog = retryDialig.create();
					// Not cancelable, so the dialog can only be left through retry or cancel.
					alertDialog.setCancelable(false);
					alertDialog.setCanceledOnTouchOutside(false);
					alertDialog.show();
				}
			}
		}
	};

}
