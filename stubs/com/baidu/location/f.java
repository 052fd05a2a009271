/*
 * Stand-in for the Baidu location SDK's location service, com.baidu.location.f, which the
 * manifest declares and SystemUtil stops (the SDK is not served by any registry). This machine
 * has no location hardware: LocationClient reads the fix the run sets (setting social.location)
 * itself, so this service does no work of its own.
 */
package com.baidu.location;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class f extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
