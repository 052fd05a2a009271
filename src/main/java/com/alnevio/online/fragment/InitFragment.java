/*
 * Prepares the social session before its home screen opens. initData picks the SDK user id from
 * the fragment arguments or from Global. verificationUserInfo then either starts SocialService and
 * the social home at once, when Global already holds user info, or shows a progress dialog and
 * runs GetUserInfoThread. That thread is kept in a static field so a later fragment instance can
 * rebind to it. It starts a Baidu location request and loads user info, game info and message
 * counts into Global. It then posts verificationRunnable to the UI thread, or posts its own retry
 * dialog on failure, and its verification flag marks whether a result is still awaited.
 */
package com.alnevio.online.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.alnevio.SocialManager;
import com.alnevio.activity.SocialExceptionHandler;
import com.alnevio.online.constant.HttpConstant;
import com.alnevio.online.domain.GameInfo;
import com.alnevio.online.domain.LatestNews;
import com.alnevio.online.domain.MessageCenter;
import com.alnevio.online.domain.RequestResult;
import com.alnevio.online.domain.SdkUser;
import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.extendlib.correspondence.ConnectManager;
import com.alnevio.online.global.Global;
import com.alnevio.online.utils.ConnectionUtil;
import com.alnevio.online.utils.HttpUtil;
import com.alnevio.online.utils.SensitiveWordUtil;
import com.alnevio.online.utils.StringPropertiesUtil;
import com.alnevio.online.utils.StringUtil;
import com.alnevio.service.SocialService;

import java.util.ArrayList;
import java.util.HashMap;

public class InitFragment extends BaseFragment implements DialogInterface.OnCancelListener {

	private ProgressDialog progressDialog;
	private Global global;
	/**
	 * Argument key for a user id passed in. A positive value there overrides the id held in
	 * Global.
	 */
	public final static String KEY_USERID = "userId";
	private int sdkUserId = 0;
	/**
	 * Static so it outlives a single fragment instance; loadUserInfo reuses a running thread
	 * instead of starting a second request.
	 */
	private static GetUserInfoThread getUserInfoThread;

	void initData() {
		global = Global.getInstance();
		Bundle bundle = getArguments();
		int userId = 0;
		if (bundle != null) {
			userId = bundle.getInt(KEY_USERID, 0);
		}
		SdkUser sdkUser = global.getSdkUser();
		if (sdkUser != null) {
			sdkUserId = sdkUser.getSdkUserId();
		}
		// Neither id is positive, so nothing can be loaded; the user gets a toast and the screen
		// closes.
		if (userId <= 0 && sdkUserId <= 0) {
			Toast.makeText(mActivity, StringPropertiesUtil.getString("init_socia_data_err"), Toast.LENGTH_SHORT).show();
			mActivity.finish();
		} else {
			// A different account was passed in. For example, with argument 42 while Global holds
			// 7, the cached user info is dropped, the service is stopped and a new SdkUser with id
			// 42 is stored.
			if (userId > 0 && sdkUserId != userId) {
				global.setUserInfo(null);
				mActivity.stopService(new Intent(mActivity, SocialService.class));
				sdkUserId = userId;
				SdkUser user = new SdkUser();
				user.setSdkUserId(sdkUserId);
				global.setSdkUser(user);
			}
			progressDialog = new ProgressDialog(mActivity);
			progressDialog.setOnCancelListener(InitFragment.this);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage(StringPropertiesUtil.getString("loading"));
			verificationUserInfo(global.getUserInfo());
		}
	}

	private void loadUserInfo() {
		// A new thread starts only when none exists, or when the old one has ended with
		// verification cleared, and Global has no user info. In every case the current activity,
		// dialog, id and callback are then pushed into the thread, so a request begun by an
		// earlier instance reports to this one.
		if ((getUserInfoThread == null
				|| (!getUserInfoThread.isAlive() && !getUserInfoThread.verification))
				&& global.getUserInfo() == null) {
			getUserInfoThread = new GetUserInfoThread(sdkUserId, mActivity,
					progressDialog, verificationRunnable);
			getUserInfoThread.start();
		}
		if (getUserInfoThread != null) {
			getUserInfoThread.setmActivity(mActivity);
			getUserInfoThread.setProgressDialog(progressDialog);
			getUserInfoThread.setSdkUserId(sdkUserId);
			getUserInfoThread.setVerificationRunnable(verificationRunnable);
			// If the thread has already ended, the callback is run here, so the dialog closes and
			// navigation continues with whatever Global now holds.
			synchronized (getUserInfoThread) {
				// 加锁
				if (!getUserInfoThread.isAlive()) {// 原来的线程已经结束
					verificationRunnable.run(); // 调用run，取消对话框
				}
			}
		}
	}

	/**
	 * Starts a load with no activity attached, so run stores its results in Global but posts no
	 * callback and no retry dialog. Nothing happens while a load is still running.
	 */
	public static void loadUserInfo(int sdkUserId) {
		if (getUserInfoThread == null || !getUserInfoThread.isAlive()) {
			getUserInfoThread = new GetUserInfoThread(sdkUserId);
			getUserInfoThread.start();
		}
	}

	/**
	 * User info counts as present only with a positive sdk user id. When it is present, a default
	 * uncaught-exception handler is installed, then the activity is finished and the service and
	 * social home are started.
	 */
	private void verificationUserInfo(UserInfo u) {
		if (u == null || u.getSdkUserId() <= 0) {
			progressDialog.show();
			loadUserInfo();
		} else {
			Thread.setDefaultUncaughtExceptionHandler(new SocialExceptionHandler(mActivity.getApplicationContext()));
			mActivity.finish();
			global.setShowFloat(true);
			mActivity.startService(new Intent(mActivity, SocialService.class));
			SocialManager.startSocialHome(mActivity);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Clearing verification before interrupting stops run from using its results if it has not
		// yet reached those checks.
		if (getUserInfoThread != null) {
			getUserInfoThread.verification = false;
			getUserInfoThread.interrupt();
		}
		global.setShowFloat(true);
		this.mActivity.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Posted by the thread when loading ends, or run directly from loadUserInfo. When the thread's
	 * isFrist is set, verificationUserInfo is called again with the user info now in Global
	 * instead of going straight to the social home.
	 */
	Runnable verificationRunnable = new Runnable() {
		public boolean isFristFinal = false;

		@Override
		public void run() {
			if (!mActivity.isFinishing()) {
				if (getUserInfoThread != null) {
					isFristFinal = getUserInfoThread.isFrist;
				}
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				if (!isFristFinal) {
					mActivity.finish();
					Intent intent = new Intent(mActivity, SocialService.class);
					mActivity.startService(intent);
					SocialManager.startSocialHome(mActivity);
					global.setShowFloat(true);
				} else {
					verificationUserInfo(global.getUserInfo());
				}
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The static reference is kept, so the next loadUserInfo can still see whether this thread
		// ended with a result pending.
		if (getUserInfoThread != null && getUserInfoThread.isAlive()) {
			getUserInfoThread.interrupt();
		}
	}

	/**
	 * Worker that is also its own location listener. Construction already starts location updates,
	 * before start is called.
	 */
	static class GetUserInfoThread extends Thread implements BDLocationListener {

		private Global global;
		private int sdkUserId;
		private Activity mActivity;
		private ProgressDialog progressDialog;
		private Runnable verificationRunnable;
		/**
		 * Set when the fetched profile has sex or age equal to -1, or an empty area or nickname.
		 */
		public boolean isFrist = false;
		/**
		 * True while a result is still wanted. It is cleared on delivery, on failure or on cancel.
		 */
		boolean verification = true;
		private LocationClient locationClient;

		public GetUserInfoThread(int sdkuserId) {
			this.sdkUserId = sdkuserId;
			global = Global.getInstance();
			initPosition();
		}

		public GetUserInfoThread(int sdkuserId, Activity activity,
				ProgressDialog progressDialog, Runnable verificationRunnable) {
			this.sdkUserId = sdkuserId;
			this.mActivity = activity;
			this.progressDialog = progressDialog;
			this.verificationRunnable = verificationRunnable;
			global = Global.getInstance();
			initPosition();
		}

		/**
		 * Asks for a GPS-enabled fix every 50000 ms with address info. onReceiveLocation removes
		 * the listener after the first non-null fix.
		 */
		void initPosition() {
			locationClient = new LocationClient(global.getApplicationContext());
			locationClient.registerLocationListener(this);
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);
			option.setCoorType("gcj02");
			option.setScanSpan(50000);
			option.setAddrType("all");
			locationClient.setLocOption(option);
			locationClient.start();
		}

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Receive Location
			if (location != null) {
				String city = location.getCity();
				if (StringUtil.isBlank(city)) {
					// Falls back to a fixed city name, so a blank city is never stored from here.
					city = "北京市";
				}
				global.setCity(city);
				global.setBdLocation(location);
				locationClient.unRegisterLocationListener(this);
				locationClient.stop();
			}
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}

		@Override
		public void run() {
			// The requests run one after another on this thread. The last-game-time post is sent
			// whatever the results were, and its reply is ignored.
			SensitiveWordUtil.getInstance().init();
			final RequestResult<UserInfo> userInfoResult = ConnectionUtil
					.getUserInfo(sdkUserId);
			final RequestResult<String> lbsIdResult = ConnectionUtil.getBaiduLBSId(); 
			
			HashMap<String, String> map = new HashMap<String, String>();
			Global global = Global.getInstance();
			SdkUser sdkUser = global.getSdkUser();
			if (sdkUser != null) {
				map.put("sdkUserPriId", "" + sdkUser.getSdkUserId());
			}
			map.put("productPriId", global.getProductId());
			HttpUtil.httpPost(
					HttpConstant.SERVER_URL + HttpConstant.UPDATE_LAST_GAME_TIME,
					map);
			
			if (verification) {
				// Here only request code 0 counts as failure, and the user object must also be
				// non-null. On failure verification is cleared so a fresh thread may start, and
				// the retry dialog is posted if an activity is attached.
				if(lbsIdResult.getRequestCode() == 0 || userInfoResult.getRequestCode() == 0
						|| userInfoResult.getResultObject() == null) {
					verification = false;
					if(mActivity != null) {
						mActivity.runOnUiThread(retryRun);
					}
					return;
				}
				UserInfo temp = userInfoResult.getResultObject();
				if (temp != null) {
					if (verification) {
						global.setUserInfo(temp);
						int sex = temp.getSex();
						int age = temp.getAge();
						String area = temp.getArea();
						CharSequence nickName = temp.getNickName();
						if (sex == -1 || age == -1 || StringUtil.isEmpty(area)
								|| StringUtil.isEmpty(nickName)) {
							isFrist = true;
						}

						RequestResult<GameInfo> gameInfoResult = ConnectionUtil
								.getGameInfo(global.getProductId());
						// Game info is stored only on code 1; otherwise Global keeps its earlier
						// value.
						if (gameInfoResult.getRequestCode() == 1) {
							GameInfo gameInfo = gameInfoResult.getResultObject();
							global.setGameInfo(gameInfo);
						}
						
						if (!isFrist) {
							BDLocation bdLocation = null;
							int times = 0;
							// Polls Global for the fix once a second. times is checked after each
							// sleep and raised by 1000 after it, so with no fix the checks see 0,
							// 1000, 2000 and 3000, and 4000 breaks, giving five sleeps. An
							// interrupt cuts one sleep short but still counts.
							while ((bdLocation = global.getBdLocation()) == null) {
								try {
									Thread.sleep(1000);
									if(times > 3000) {
										break;
									}
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								times+=1000;
							}
							if (bdLocation != null) {
								ConnectionUtil.createLbsPoi(bdLocation.getLongitude(),
										bdLocation.getLatitude(), bdLocation.getCity(), temp);
							}
						}

						// 更新未读信息数和终端消息同步列表
						ConnectManager mConMgr = ConnectManager.getInstance();
						// When the cached new-state count is zero, the newest item is fetched and
						// counts as one unread only if it was published after the stored push
						// time. System messages follow the same rule. Any exception is swallowed
						// so the callback below still runs.
						try {
							if(null != mConMgr){
								mConMgr.initGetCacheMessage();
								if (mConMgr.getNewStateMsgCount() <= 0) {
									RequestResult<ArrayList<LatestNews>> latestNewsResult = ConnectionUtil.getLatestNewsList("0",0);
									if(latestNewsResult.getRequestCode() == 1) {
										ArrayList<LatestNews> latestNewsList = latestNewsResult.getResultObject();
										if (!latestNewsList.isEmpty() && mConMgr != null) {
											LatestNews latestNews = latestNewsList.get(0);
											long publishTime = latestNews.getPublishTime();
											if (publishTime > mConMgr.getNewStatePushTime()) {
												mConMgr.setNewStateMsgCount(1, publishTime);
											}
										}
									}
								}
						        if(mConMgr.getSystemMsgCount() <= 0){
						        	RequestResult<ArrayList<MessageCenter>> sysMsgResult = ConnectionUtil.getSysMsgList("0", "0");
						        	if (sysMsgResult.getRequestCode() == 1) {
						        		ArrayList<MessageCenter> sysMsgList = sysMsgResult.getResultObject();
										if (!sysMsgList.isEmpty() && mConMgr != null) {
											MessageCenter messageCenter = sysMsgList.get(0);
											long publishTime = messageCenter.getPublishTime();
											if (publishTime > mConMgr.getSystemPushTime()) {
												mConMgr.setSystemMsgCount(1,publishTime);
											}
										}
									}
						        }
							}
						} catch (Exception e) {
							
						}
						// Cleared before posting, so loadUserInfo may start a new thread once this
						// one ends.
						verification = false;
						if(mActivity != null) {
							mActivity.runOnUiThread(verificationRunnable);
						}
					}
				}
			}
		}
		
		/**
		 * Dismisses the progress dialog and offers two choices. Retry replaces the static thread
		 * with a new one bound to the same activity, dialog and callback; cancel finishes the
		 * activity and sets the show-float flag.
		 */
		Runnable retryRun = new Runnable() {
			@Override
			public void run() {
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
							getUserInfoThread = new GetUserInfoThread(sdkUserId, mActivity, progressDialog, verificationRunnable);
							getUserInfoThread.start();
						}
						
					});
					retryDialig.setNegativeButton(StringPropertiesUtil.getString("cancel"), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							mActivity.finish();
							global.setShowFloat(true);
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
		
		/**
		 * These setters let loadUserInfo rebind a running thread to a newer fragment. A new
		 * sdkUserId only affects a later retry, because run has already read it.
		 */
		public void setProgressDialog(ProgressDialog progressDialog) {
			this.progressDialog = progressDialog;
		}

		public void setSdkUserId(int sdkUserId) {
			this.sdkUserId = sdkUserId;
		}

		public void setVerificationRunnable(Runnable verificationRunnable) {
			this.verificationRunnable = verificationRunnable;
		}

		public void setmActivity(Activity mActivity) {
			this.mActivity = mActivity;
		}
	}

}
