/*
 * Stand-in for the Baidu location SDK's com.baidu.location.LocationClient (the SDK is not served
 * by any registry). Only the members the app calls. Instead of locating the device it reports the
 * location the run sets in the system property social.location, "latitude,longitude,city"; with
 * no such setting it reports no fix, as a device that cannot locate.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Locates while started: a fix right after {@link #start()}, then one every scan span (when the
 * option's span is 1000 ms or more). Fixes reach the registered listeners on the main thread.
 */
public class LocationClient {

	/** The setting that holds the location to report. */
	private static final String SETTING = "social.location";

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable scan = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			if (option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
			report();
		}
	};

	private final Runnable offline = new Runnable() {
		@Override
		public void run() {
			if (started) {
				report();
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		handler.post(scan);
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(scan);
		handler.removeCallbacks(offline);
	}

	public boolean isStarted() {
		return started;
	}

	/** Asks for one more fix from the stored location, besides the scans. */
	public void requestOfflineLocation() {
		if (started) {
			handler.post(offline);
		}
	}

	private void report() {
		BDLocation location = readSetting();
		if (location == null) {
			return;
		}
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
			listener.onReceiveLocation(location);
		}
	}

	private BDLocation readSetting() {
		String value = System.getProperty(SETTING);
		if (value == null || value.trim().length() == 0) {
			return null;
		}
		String[] parts = value.split(",", 3);
		try {
			double latitude = Double.parseDouble(parts[0].trim());
			double longitude = Double.parseDouble(parts[1].trim());
			String city = parts.length > 2 && "all".equals(option.addrType) ? parts[2].trim() : null;
			return new BDLocation(latitude, longitude, city);
		} catch (RuntimeException e) {
			throw new IllegalArgumentException(SETTING + " must be \"latitude,longitude,city\", not \""
					+ value + "\"", e);
		}
	}
}
