/*
 * Shows a notification whose ticker and text are the "broadcastContent" extra of the received
 * intent. Tapping it starts SplashScreen as the launcher entry point.
 */
package org.cocos2dx.lua;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cmge.wuhuangwansui.R;

public class SecondReceiver extends BroadcastReceiver{
	
	/**
	 * Differs from FirstReceiver's id, so both receivers can show a notification at the same time;
	 * repeats from this receiver overwrite each other.
	 */
	public static int NOTIFY_ME_ID = 15559;
	
	private String broadcastContent = "";

	@Override
	public void onReceive(Context context, Intent intent) {
		// The field is written before showNotification reads it, so the notification always
		// carries the text of the current broadcast.
		broadcastContent = intent.getExtras().getString("broadcastContent");
		
		showNotification(context);
	}
	
	private void showNotification(Context context) {
		final NotificationManager mgr = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		final Intent mainintent = new Intent( Intent.ACTION_MAIN );
		mainintent.addCategory( Intent.CATEGORY_LAUNCHER );
		mainintent.setClass( context, SplashScreen.class );
		mainintent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED );
		// Request code 0 with an identical intent gives the same PendingIntent as FirstReceiver's,
		// since both only relaunch the app.
		PendingIntent contentIntent = PendingIntent.getActivity( context, 0, mainintent, 0 );
		Notification myNotify = new Notification.Builder(context)
			.setSmallIcon(R.drawable.icon)
			.setTicker(broadcastContent)  
			.setContentTitle("吾皇万岁")  
			.setContentText(broadcastContent) 
			.setContentIntent(contentIntent) 
			.getNotification(); 
		// The flag is set on the built notification before posting, so tapping also dismisses it.
		myNotify.flags |= Notification.FLAG_AUTO_CANCEL;  
		mgr.notify(NOTIFY_ME_ID,myNotify);
	}

}
