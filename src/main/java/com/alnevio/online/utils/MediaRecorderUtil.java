package com.alnevio.online.utils;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alnevio.online.constant.PublicConstant;

import java.io.File;

/**
 * Records a voice message for the chat's voice bar: startRecording shows the recording overlay
 * and records from the microphone into a file under AUDIO_CACHE_PATH; stopRecording(true) hands
 * the file and its length in milliseconds to the listener, stopRecording(false) drops it. A
 * recording under one second is dropped; one that reaches a minute stops and is sent by itself.
 */
public class MediaRecorderUtil {

	public interface OnMediaRecorderSuccessListener {
		/**
		 * @param path   the recorded file
		 * @param second the length in milliseconds
		 */
		void onMediaRecorderSuccess(String path, int second);
	}

	private static final int TICK_MILLIS = 100;
	private static final int MIN_TIME = 1000;
	private static final int MAX_TIME = 60000;
	private static final int MAX_VU_SIZE = 5;

	private Context mContext;
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private ImageCacheUtil imageCacheUtil = ImageCacheUtil.getInstance();
	private MediaRecorder mRecorder;
	private String audioPath;
	private long startTime;
	private OnMediaRecorderSuccessListener onMediaRecorderSuccessListener;

	private View recordLayout;
	private ImageView micView;
	private ImageView ampView;
	private ImageView cancelView;
	private TextView tipText;
	private TextView durationText;

	public MediaRecorderUtil(Context context) {
		this.mContext = context;
	}

	/**
	 * The overlay shown while recording: the microphone, the level meter, the cancel mark, the tip
	 * and the duration.
	 */
	public void setViews(View recordLayout, ImageView micView, ImageView ampView, ImageView cancelView,
			TextView tipText, TextView durationText) {
		this.recordLayout = recordLayout;
		this.micView = micView;
		this.ampView = ampView;
		this.cancelView = cancelView;
		this.tipText = tipText;
		this.durationText = durationText;
	}

	public void setOnMediaRecorderSuccessListener(OnMediaRecorderSuccessListener listener) {
		this.onMediaRecorderSuccessListener = listener;
	}

	public void startRecording() {
		// A start during a recording first releases the running recorder, so only one recorder
		// holds the microphone.
		releaseRecorder();
		showOverlay(true);
		audioPath = PublicConstant.AUDIO_CACHE_PATH + System.currentTimeMillis() + ".amr_";
		FileUtil.makeFile(audioPath);
		try {
			mRecorder = new MediaRecorder();
			// MediaRecorder needs this order: source, format, encoder, file, prepare, start. Any
			// other order throws IllegalStateException.
			mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mRecorder.setOutputFile(audioPath);
			mRecorder.prepare();
			mRecorder.start();
			// startTime is taken after start(), so only actual recording is counted. The first
			// tick follows 100 ms later.
			startTime = SystemClock.uptimeMillis();
			mHandler.postDelayed(tick, TICK_MILLIS);
		} catch (Exception e) {
			Log.e("SocialSdk-Online", "record failed: " + e);
			// This undoes everything the start did: the recorder, the overlay and the empty file.
			releaseRecorder();
			showOverlay(false);
			new File(audioPath).delete();
			Toast.makeText(mContext, StringPropertiesUtil.getString("start_record_failed"), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Ends the recording, if one runs; send tells whether to hand it on or drop it.
	 */
	public void stopRecording(boolean send) {
		showOverlay(false);
		if (mRecorder == null) {
			return;
		}
		// The time is measured before releasing, so the time stop() takes is not counted.
		int time = (int) (SystemClock.uptimeMillis() - startTime);
		String path = audioPath;
		releaseRecorder();
		if (!send) {
			new File(path).delete();
		} else if (time < MIN_TIME) {
			new File(path).delete();
			Toast.makeText(mContext, "录音时间太短", Toast.LENGTH_SHORT).show();
		} else if (onMediaRecorderSuccessListener != null) {
			// The length is capped because the tick checks the limit only every 100 ms, e.g. 60080
			// ms is reported as 60000. Without a listener the file is kept.
			onMediaRecorderSuccessListener.onMediaRecorderSuccess(path, Math.min(time, MAX_TIME));
		}
	}

	private void releaseRecorder() {
		// Ticks are removed first, so none runs against a released recorder.
		mHandler.removeCallbacks(tick);
		if (mRecorder != null) {
			try {
				// stop() throws when nothing was captured yet; release() still runs.
				mRecorder.stop();
			} catch (Exception e) {
			}
			mRecorder.release();
			mRecorder = null;
		}
	}

	private void showOverlay(boolean show) {
		// This does nothing before setViews. The views are used together, so all of them must be
		// set.
		if (recordLayout == null) {
			return;
		}
		recordLayout.setVisibility(show ? View.VISIBLE : View.GONE);
		// Whether shown or hidden, the overlay is reset to its start: lowest level, no cancel
		// mark, zero time.
		micView.setVisibility(View.VISIBLE);
		ampView.setVisibility(View.VISIBLE);
		cancelView.setVisibility(View.INVISIBLE);
		ampView.setBackgroundDrawable(imageCacheUtil.loadResDrawable(mContext, "amp_land_1.png"));
		tipText.setText(StringPropertiesUtil.getString("mediarecord_swipeup"));
		durationText.setText(StringUtil.makeTimeString(0) + "/01:00");
	}

	private Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (mRecorder == null) {
				return;
			}
			long time = SystemClock.uptimeMillis() - startTime;
			// The one-minute limit stops and sends from here, even when no views are set.
			if (time >= MAX_TIME) {
				stopRecording(true);
				return;
			}
			if (recordLayout != null) {
				// getMaxAmplitude gives the peak since the last call, up to 32767: levels 1..5.
				int vu = MAX_VU_SIZE * mRecorder.getMaxAmplitude() / 32768;
				// E.g. a peak of 16384 gives 2, and silence gives 0, which is shown as level 1.
				vu = vu <= 0 ? 1 : vu > MAX_VU_SIZE ? MAX_VU_SIZE : vu;
				ampView.setBackgroundDrawable(imageCacheUtil.loadResDrawable(mContext, "amp_land_" + vu + ".png"));
				durationText.setText(StringUtil.makeTimeString(time) + "/01:00");
			}
			mHandler.postDelayed(this, TICK_MILLIS);
		}
	};
}
