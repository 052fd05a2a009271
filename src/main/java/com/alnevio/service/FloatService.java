package com.alnevio.service;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnevio.SocialManager;
import com.alnevio.activity.BaseActivity;
import com.alnevio.activity.SocialActivity;
import com.alnevio.interfaces.CallBack;
import com.alnevio.online.constant.PublicConstant;
import com.alnevio.online.domain.Message;
import com.alnevio.online.extendlib.correspondence.ConnectManager;
import com.alnevio.online.fragment.BaseFragment;
import com.alnevio.online.fragment.EditUserInfoFragment;
import com.alnevio.online.global.Global;
import com.alnevio.online.interfaces.OnUnReadMessageNumChangeListener;
import com.alnevio.online.type.MessageType;
import com.alnevio.online.utils.AudioPlayUtil;
import com.alnevio.online.utils.DisplayUtil;
import com.alnevio.online.utils.FileUtil;
import com.alnevio.online.utils.ImageCacheUtil;
import com.alnevio.online.utils.StatisticsUtils;
import com.alnevio.online.utils.StringPropertiesUtil;
import com.alnevio.online.utils.StringUtil;
import com.alnevio.online.utils.SystemUtil;

import java.util.LinkedList;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class FloatService implements OnClickListener, OnUnReadMessageNumChangeListener {
	private Handler mHandler = new Handler();
	private Service mContext;
	private int statusBarHeight;
	private WindowManager windowManager;
	/**
	 * 父容器
	 */
	private ViewGroup viewFloat;
	/**
	 * 悬浮图标
	 */
	private ImageView viewImage;
	/**
	 * 菜鸟图片
	 */
	private ImageView rookieImage;
	private TextView unReadView;
	/** 菜鸟图片引导隐藏 */
	Runnable rookierunnableGone = new Runnable() {

		@Override
		public void run() {
			// Shrinks the window back from full screen to its content after the 3 s guide and
			// re-enables touch. rookieImage is nulled, so the guide cannot be shown again.
			LayoutParams params = (LayoutParams) viewFloat.getLayoutParams();
			params.width = LayoutParams.WRAP_CONTENT;
			params.height = LayoutParams.WRAP_CONTENT;

			try {
				windowManager.updateViewLayout(viewFloat, params);
			} catch (Exception e) {
			}
			viewFloat.setBackgroundColor(Color.TRANSPARENT);
			rookieImage.setVisibility(View.GONE);
			viewFloat.removeView(rookieImage);
			rookieImage = null;
			viewFloat.setFocusable(true);
			viewFloat.setClickable(true);
			viewFloat.setEnabled(true);
		}
	};
	/** 录音 */
	private View voiceView;
	/** 音量图片 */
	private ImageView imgAmp;
	/**
	 * 录音状态
	 */
	private LinearLayout layoutTip;
	private TextView txtTip;
	private MediaRecorder mRecorder;
	private String audioPath;
	private long curGroupId;
	/** 录音时长 */
	private TextView txtTime;
	private PowerManager powerManager;
	private WakeLock wakeLock;
	private static final String POWER_TAG = "power_tag";
	/** 语音图标 */
	private ImageView audioimage;
	private ConnectManager connectManager;
	private boolean isShow = false;
	/** 录音动画时间 */
	private static final int deTime = 100;
	/** 最大录音时间 */
	private static final int MAX_TIME = 60000;
	/** 最大音量 */
	private static final int MAX_VU_SIZE = 5;
	/** 录音时间 */
	private int mTime = 0;
	private ImageCacheUtil cacheUtil;
	private Vector<Observer> observers = new Vector<Observer>();
	private Timer mtTimer;

	public FloatService(Service mService) {
		this.mContext = mService;
		cacheUtil = ImageCacheUtil.getInstance();

		/** 将Service 保存早Global中 */
		Global.getInstance().setFloatService(this);

		if (mtTimer == null) {
			mtTimer = new Timer();
			// Checks the foreground state once a second on the Timer thread. View changes are
			// posted to mHandler because views may only be touched on the thread that created the
			// handler.
			mtTimer.scheduleAtFixedRate(new RefreshTask(), 0, 1000);
		}
	}

	private ViewGroup createViewFloat() {
		RelativeLayout viewFloat = new RelativeLayout(mContext);
		viewFloat.setId(786);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		viewFloat.setLayoutParams(layoutParams);

		rookieImage = new ImageView(mContext);
		rookieImage.setId(789);
		rookieImage.setAdjustViewBounds(true);
		rookieImage.setVisibility(View.GONE);
		rookieImage.setImageDrawable(cacheUtil.loadResDrawable(mContext,
				"rookie_float_fubiao.png"));

		viewImage = new ImageView(mContext);
		viewImage.setId(787);
		viewImage.setBackgroundDrawable(cacheUtil.getStateListDrawable(mContext,
				"fubiao_default.png", "fubiao_pressed.png"));

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_RIGHT, rookieImage.getId());
		viewFloat.addView(viewImage, params);

		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params1.addRule(RelativeLayout.BELOW, viewImage.getId());
		params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		viewFloat.addView(rookieImage, params1);

		unReadView = new TextView(mContext);
		unReadView.setGravity(Gravity.CENTER);
		unReadView.setBackgroundDrawable(cacheUtil.loadResDrawable(mContext,
				"fubiao_message.png"));
		unReadView.setTextColor(Color.WHITE);
		unReadView.setVisibility(View.GONE);
		unReadView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
		RelativeLayout.LayoutParams readLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		readLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, viewImage.getId());
		readLayoutParams.rightMargin = -DisplayUtil.dip2px(mContext, 2);
		readLayoutParams.topMargin = -DisplayUtil.dip2px(mContext, 2);
		viewFloat.addView(unReadView, readLayoutParams);

		return viewFloat;
	}

	private View createVoiceView() {

		layoutTip = new LinearLayout(mContext);
		layoutTip.setVisibility(View.VISIBLE);
		layoutTip.setBackgroundDrawable(cacheUtil.loadResDrawable(mContext,
				"dialog_bg.9.png"));
		layoutTip.setGravity(Gravity.CENTER);
		layoutTip.setOrientation(LinearLayout.VERTICAL);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.CENTER);
		layoutTip.setLayoutParams(lp);

		RelativeLayout la = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams audioTipLp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutTip.addView(la, audioTipLp);

		audioimage = new ImageView(mContext);
		audioimage.setId(234);
		audioimage.setImageDrawable(cacheUtil.loadResDrawable(mContext,
				"audio_image.png"));
		la.addView(audioimage, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		imgAmp = new ImageView(mContext);
		imgAmp.setBackgroundDrawable(cacheUtil.loadResDrawable(mContext,
				"amp_land_1.png"));
		RelativeLayout.LayoutParams audioLp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		audioLp.addRule(RelativeLayout.RIGHT_OF, audioimage.getId());
		audioLp.leftMargin = DisplayUtil.dip2px(mContext, 10);
		audioLp.addRule(RelativeLayout.ALIGN_BOTTOM, audioimage.getId());
		la.addView(imgAmp, audioLp);

		txtTip = new TextView(mContext);
		txtTip.setGravity(Gravity.CENTER);
		txtTip.setTextColor(Color.WHITE);
		txtTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
		layoutTip.addView(txtTip, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		txtTime = new TextView(mContext);
		txtTime.setGravity(Gravity.CENTER);
		txtTime.setTextColor(Color.WHITE);
		txtTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		layoutTip.addView(txtTime, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		return layoutTip;
	}

	@Override
	public void onClick(View view) {
		if (view == viewFloat) {
			notifyObservers();
			Global global = Global.getInstance();

			/** 没有用户信息时隐藏悬浮窗并启动社交界面 */
			if (global.getUserInfo() == null) {
				view.setVisibility(View.GONE);
				global.setShowFloat(false);
				SocialManager.startSocial(mContext);
			} else if (!isEditUserInfo()) {
				LinkedList<Activity> activityList = global.getActivityList();
				int unReadNum = 0;
				if (connectManager != null) {
					int noticeInt = connectManager.getSystemMsgCount();
					// Negative counts are clamped to 0 so they cannot lower the total.
					if (noticeInt < 0) {
						noticeInt = 0;
					}
					int newFriendInt = connectManager.getNewStateMsgCount();
					if (newFriendInt < 0) {
						newFriendInt = 0;
					}
					unReadNum = connectManager.getUnReadGroup()
							+ connectManager.getUnRead() + noticeInt
							+ newFriendInt;
				}
				// Opens the social home when no activity of the SDK is open or messages are
				// unread; tag 1 marks unread messages. Otherwise the tap closes all SDK activities
				// and returns to the game.
				if (activityList.isEmpty() || unReadNum != 0) {
					Bundle bundle = new Bundle();
					bundle.putInt("tag", unReadNum > 0 ? 1 : 0);
					SocialManager.startSocialHome(mContext, bundle);
					StatisticsUtils.onChatEvent(mContext,
							StringPropertiesUtil.getString("app_name"),
							"Float Join");
				} else {
					/** 回到游戏 */
					BaseActivity.exitAllAcitivty();
					StatisticsUtils.onChatEvent(mContext,
							StringPropertiesUtil.getString("app_name"),
							"Float Back");
				}
			}
		}
	}

	@SuppressWarnings("deprecation")
	public void onCreate() {
		this.windowManager = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		powerManager = (PowerManager) mContext
				.getSystemService(Context.POWER_SERVICE);

		/** 添加录音界面 */
		voiceView = createVoiceView();
		voiceView.setVisibility(View.GONE);
		LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, LayoutParams.TYPE_PHONE,
				LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSPARENT);
		params1.flags = LayoutParams.FLAG_NOT_FOCUSABLE
				| LayoutParams.FLAG_NOT_TOUCH_MODAL;
		windowManager.addView(voiceView, params1);

		/** 用于显示悬浮窗口界面 */
		viewFloat = createViewFloat();

		viewFloat.setFocusable(true);
		viewFloat.setClickable(true);
		viewFloat.setEnabled(true);
		viewFloat.setOnTouchListener(new MoveOnTouchListener(this,
				new SimpleOnGestureListener() {

					@Override
					public boolean onDown(MotionEvent event) {
						curGroupId = Global.getInstance().getProductPriId();
						if (curGroupId > 0) {
							AudioPlayUtil.getInstance().stop();
							startRecording();
						} else {
							Toast.makeText(
									mContext,
									StringPropertiesUtil.getString("no_voice"),
									Toast.LENGTH_SHORT).show();
						}

						return false;
					}

					@Override
					public boolean onSingleTapUp(MotionEvent event) {
						if (curGroupId > 0) {
							stopRecording();
						}
						return false;
					}
				}));

		params1 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, LayoutParams.TYPE_PHONE,
				LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSPARENT);
		params1.flags = LayoutParams.FLAG_NOT_FOCUSABLE
				| LayoutParams.FLAG_NOT_TOUCH_MODAL;
		params1.gravity = Gravity.TOP | Gravity.RIGHT;
		params1.x = 0;
		windowManager.addView(viewFloat, params1);
		/** 判断是否需要显示新手引导 */
		if (Global.getInstance().isFirstRun() && rookieImage != null) {
			showGuide();
		}

		connectManager = ConnectManager.getInstance();
		/** 注册接受消息监听 */
		connectManager.registerAllUnReadMsgNumChangeListener(this);
		int noticeNum = connectManager.getSystemMsgCount();
		if (noticeNum < 0) {
			noticeNum = 0;
		}
		int newsNum = connectManager.getNewStateMsgCount();
		if (newsNum < 0) {
			newsNum = 0;
		}
		onUnReadMsgChage(connectManager.getUnRead()
				+ connectManager.getUnReadGroup() + noticeNum + newsNum);
		this.curGroupId = connectManager.getCurGroupId();
	}

	public void onDestroy() {
		mHandler.removeCallbacks(rookierunnableGone);
		removeView();
		// cancel stops RefreshTask. Without it the timer thread keeps running after the service is
		// gone.
		mtTimer.cancel();
		mtTimer.purge();
		connectManager.unRegisterAllUnReadMsgNumChangeListener(this);
	}

	@Override
	public void onUnReadMsgChage(int unReadNum) {
		if (unReadView != null) {
			if (unReadNum <= 0) {
				unReadView.setVisibility(View.GONE);
			} else {
				unReadView.setVisibility(View.VISIBLE);
				unReadView.setText(unReadNum > 99 ? "99+" : "" + unReadNum);
			}
		}
	}

	/**
	 * 刷新图标位置
	 * 
	 * @param xRaw
	 * @param yRaw
	 * @param params
	 * @param view
	 */
	public void refreshView(int xRaw, int yRaw, LayoutParams params, View view) {
		// 计算statusBarHeight，加上父view布局到状态栏高度，使悬浮窗口不进入状态栏
		View rootview = view.getRootView();
		Rect frame = new Rect();
		rootview.getWindowVisibleDisplayFrame(frame);

		// The top of the visible frame is taken as the status bar height and subtracted, so the
		// window's y matches the raw touch y; e.g. raw 300 with a 50 px bar gives params.y 250.
		statusBarHeight = frame.top;

		params.x = xRaw;
		params.y = yRaw - statusBarHeight;
		windowManager.updateViewLayout(view, params);
	}

	class MoveOnTouchListener implements OnTouchListener {

		LayoutParams layoutParams;
		private OnClickListener clickListener;
		private SimpleOnGestureListener gestureListener;
		// 按下时的相对坐标
		float[] temp = new float[] { 0, 0 };
		// 按下时的时间
		private long downTime;
		private boolean isClick = true;

		public MoveOnTouchListener() {
		}

		public MoveOnTouchListener(OnClickListener clickListener) {
			this.clickListener = clickListener;
		}

		public MoveOnTouchListener(SimpleOnGestureListener gestureListener) {
			this.gestureListener = gestureListener;
		}

		public MoveOnTouchListener(OnClickListener clickListener,
				SimpleOnGestureListener gestureListener) {
			this.clickListener = clickListener;
			this.gestureListener = gestureListener;
		}

		private boolean longPressMoveFlag = false;

		private Runnable checkLongPress = new Runnable() {

			@Override
			public void run() {

				// The flag is set on up, cancel or a drag past 5 px, so a press that ends or moves
				// within 500 ms never starts recording.
				if (!longPressMoveFlag) {
					longPressMoveFlag = true;
					// 变成移动事件去开启录音
					MotionEvent e = MotionEvent.obtain(0, 0, 2, 0, 0, 0);
					moveForRecord = true;
					// 分发给viewFloat，由onTouch中的移动分支开启录音
					viewFloat.dispatchTouchEvent(e);
					e.recycle(); // 回收e

				}
			}
		};
		// 标记当前移动事件用于开启录音
		private boolean moveForRecord = false;

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Must be posted on every down so that a press held 500 ms without moving turns
				// into a recording.
				mHandler.postDelayed(checkLongPress, 500);
				longPressMoveFlag = false;
				LayoutParams params = (LayoutParams) view.getLayoutParams();
				layoutParams = params;
				// Switching to top-left gravity makes params.x and params.y absolute screen
				// offsets, which refreshView then sets from raw coordinates. The window was added
				// with top-right gravity.
				layoutParams.gravity = Gravity.TOP | Gravity.LEFT; // 调整悬浮窗显示的停靠位置为左侧置顶
				// 记录按下的时相对定位的坐标
				temp[0] = event.getX();
				temp[1] = event.getY();
				// 存在时间也进行记录
				downTime = System.currentTimeMillis();
				view.setFocusable(true);
				isClick = true;
				view.setPressed(true);
				break;
			case MotionEvent.ACTION_MOVE:
				if (moveForRecord) {
					// 如果是为了开启录音的移动事件
					moveForRecord = false;
					if (gestureListener != null){
						gestureListener.onDown(event);
					}
					return true;
				} else{
					// The raw touch point minus the offset inside the view at press time gives the
					// view's new top-left corner, so the icon does not jump under the finger.
					int xRaw = (int) (event.getRawX() - temp[0]); // 相对屏幕左边的 偏移值
					int yRaw = (int) (event.getRawY() - temp[1]); // 相对屏幕顶部的 偏移值
					// Movement of more than 5 px from the press point counts as a drag. That
					// cancels the pending click and the long-press recording.
					if (Math.abs(event.getX() - temp[0]) > 5 || Math.abs(event.getY() - temp[1]) > 5){
						longPressMoveFlag = true;
						isClick = false;
					}
					if(layoutParams != null){
						refreshView(xRaw, yRaw, layoutParams, view);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				longPressMoveFlag = true;
				view.setPressed(false);
				long diffTime = System.currentTimeMillis() - downTime;
				// 未移动且按下时间不超过400ms视为点击
				if (isClick) {
					// A click needs both no drag and a press of 400 ms or less. A longer still
					// press is expected to have started recording.
					if (diffTime <= 400 && clickListener != null) {
						clickListener.onClick(view);
					}
				}
				// A visible voiceView shows that recording is running, so lifting the finger sends
				// the recording via onSingleTapUp.
				if (voiceView.getVisibility() == View.VISIBLE) {
					if (gestureListener != null){
						gestureListener.onSingleTapUp(event);
					}
				}
				view.setFocusable(false);
				break;
			case MotionEvent.ACTION_CANCEL:
				longPressMoveFlag = true;
				view.setPressed(false);
				view.setFocusable(false);
				// 释放录音
				releaseRecorder();
				break;
			}
			return false;
		}
	}

	/**
	 * 显示引导动画
	 */
	private void showGuide() {
		try {
			LayoutParams params = (LayoutParams) viewFloat.getLayoutParams();
			params.width = LayoutParams.MATCH_PARENT;
			params.height = LayoutParams.MATCH_PARENT;
			windowManager.updateViewLayout(viewFloat, params);
			// Semi-transparent black over the whole screen while the guide is shown. The window is
			// disabled so taps do nothing until rookierunnableGone runs.
			viewFloat.setBackgroundColor(Color.argb(150, 0, 0, 0));
			viewFloat.setFocusable(false);
			viewFloat.setClickable(false);
			viewFloat.setEnabled(false);
			rookieImage.setVisibility(View.VISIBLE);
			mHandler.postDelayed(rookierunnableGone, 3000);
		} catch (Exception e) {

		}
	}

	/** 开始录音 */
	private void startRecording() {
		// Drops any recorder still running from an earlier press, so only one MediaRecorder exists
		// at a time.
		releaseRecorder();
		voiceView.setVisibility(View.VISIBLE);
		txtTip.setText("录音开始");
		audioPath = PublicConstant.AUDIO_CACHE_PATH
				+ System.currentTimeMillis() + ".amr_";
		FileUtil.makeFile(audioPath);
		try {
			mRecorder = new MediaRecorder();

			/** 设置音频来源 */
			mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			/** 设置采样格式 */
			mRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
			/** 设置音频编码 */
			mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);

			mRecorder.setOutputFile(audioPath);
			mRecorder.prepare();
			mRecorder.start();
			mTime = 0;
			mHandler.postDelayed(mRunnable, deTime);
			// 开始录音申請电源锁
			wakeLock = powerManager.newWakeLock(
					PowerManager.SCREEN_DIM_WAKE_LOCK
							| PowerManager.ON_AFTER_RELEASE, POWER_TAG);
			wakeLock.acquire();
		} catch (Exception e) {
			Log.e("SocialSdk-Online", "prepare() failed");
			voiceView.setVisibility(View.GONE);
			Toast.makeText(
					mContext,
					StringPropertiesUtil.getString("start_record_failed"),
					Toast.LENGTH_SHORT).show();
			releaseRecorder();
		}
	}

	/** 停止录音 */
	private void stopRecording() {
		voiceView.setVisibility(View.GONE);
		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}
		if (mRecorder != null) {
			if (rookieImage != null) {
				rookieImage.setVisibility(View.GONE);
			}
			// Saved before releaseRecorder, because that call resets the views and the next
			// startRecording will overwrite audioPath.
			String tempPath = audioPath;
			releaseRecorder();

			// Recordings under one second are discarded after the recorder is released. The file
			// at tempPath stays on disk.
			if (mTime < 1000) {
				if (viewFloat != null) {
					Toast.makeText(viewFloat.getContext(), "录音时间太短",
							Toast.LENGTH_SHORT).show();
				}
				return;
			}
			if (connectManager != null) {
				final Message msg = new Message(MessageType.VOICE, tempPath,
						true, 0, true, System.currentTimeMillis(),
						Math.round(mTime / 1000F) + "″", true);
				msg.setFromGroupId(curGroupId);
				msg.setStatus(0);
				connectManager.sendHallMsg(msg, new CallBack() {

					@Override
					public void onCall() {
						// 2: 发送失败，1: 发送成功
						if (msg.getStatus() == 2) {
							Toast.makeText(mContext, "发送语音失败！",
									Toast.LENGTH_SHORT).show();
						} else if (msg.getStatus() == 1) {
							Toast.makeText(mContext, "发送语音成功！",
									Toast.LENGTH_SHORT).show();
						}
						connectManager.updateGroupMessageCallBackMap(
								curGroupId, msg);
					}
				});
			}
		}
		mTime = 0;
	}

	/**
	 * 释放mRecorder
	 */
	public void releaseRecorder() {
		if (mRecorder != null) {
			try {
				// stop() throws if nothing was captured yet; the exception is swallowed so
				// release() still runs.
				mRecorder.stop();
			} catch (Exception e) {
			}
			mRecorder.release();
			mRecorder = null;
		}
		// The view reset runs even when no recorder exists, so this method assumes createVoiceView
		// has already run, i.e. onCreate was called.
		txtTime.setText("00:00/01:00");
		mHandler.removeCallbacks(mRunnable);
		layoutTip.setVisibility(View.GONE);
		txtTip.setText("录音结束");
		imgAmp.setBackgroundDrawable(cacheUtil.loadResDrawable(mContext, "amp_land_1.png"));
	}

	/**
	 * 移除窗口视图和录音视图
	 */
	public void removeView() {
		windowManager.removeView(viewFloat);
		windowManager.removeView(voiceView);
	}

	Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			if (mRecorder != null) {
				// getMaxAmplitude returns the peak since the previous call, up to 32767, so this
				// maps it to 0..4; e.g. 20000 gives 5*20000/32768 = 3. The next line clamps it to
				// 1..MAX_VU_SIZE so an amp_land_N.png image always exists.
				int vu = MAX_VU_SIZE * mRecorder.getMaxAmplitude() / 32768;
				vu = vu <= 0 ? 1 : vu > MAX_VU_SIZE ? MAX_VU_SIZE : vu;
				imgAmp.setBackgroundDrawable(cacheUtil.loadResDrawable(mContext,
						"amp_land_" + vu + ".png"));
				// mTime counts only ticks of this runnable, 100 ms each, not wall-clock time; 600
				// ticks reach MAX_TIME (60 s) and stop the recording.
				mTime += deTime;
				txtTime.setText(StringUtil.makeTimeString(mTime) + "/01:00");
				if (mTime >= MAX_TIME)
					stopRecording();
			}
			// The runnable reposts itself even while mRecorder is null; only releaseRecorder's
			// removeCallbacks ends the loop.
			mHandler.postDelayed(this, deTime);
		}
	};

	/**
	 * 添加观察者，点击悬浮窗时回调update
	 * 
	 * @param observer
	 */
	public void addObserver(Observer observer) {
		observers.add(observer);
	}

	@SuppressWarnings("deprecation")
	public boolean isEditUserInfo() {
		Activity curActivity = Global.getInstance().getCurActivity();
		if (null != curActivity && curActivity instanceof SocialActivity) {
			SocialActivity sActivity = (SocialActivity) curActivity;
			if (sActivity.isDestroy()) {
				return false;
			}
			BaseFragment fragment = sActivity.getFragment();
			if (fragment != null && fragment instanceof EditUserInfoFragment) {
				return ((EditUserInfoFragment) fragment).checkSaveUserInfo();
			}
		}
		return false;
	}

	/**
	 * 通知所有观察者
	 */
	@SuppressWarnings("deprecation")
	public void notifyObservers() {
		for (Observer observer : observers) {
			observer.update(null, null);
		}
	}

	/**
	 * 根据应用是否在前台显示或隐藏悬浮窗
	 */
	class RefreshTask extends TimerTask {

		@Override
		public void run() {
			/** 需要显示悬浮窗 */
			if (Global.getInstance().isShowFloat()) {
				if (SystemUtil.isTopActivity(mContext)) {
					/** 如果在最前端显示 */
					if (!isShow || viewFloat == null || !viewFloat.isShown()) {
						isShow = true;
						mHandler.post(new Runnable() {
							public void run() {
								if (viewFloat != null) {
									viewFloat.setVisibility(View.VISIBLE);
								}
							}
						});
					}
				} else {
					/** 隐藏 */
					if (isShow) {
						isShow = false;
						mHandler.post(new Runnable() {
							public void run() {
								if (viewFloat != null) {
									viewFloat.setVisibility(View.GONE);
								}
								// Leaving the foreground discards any recording in progress.
								releaseRecorder();
							}
						});
					}
				}

			} else {
				isShow = false;
			}

		}
	}

}
