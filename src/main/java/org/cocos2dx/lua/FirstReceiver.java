/*
 * Turns a received broadcast into a status-bar notification: onReceive stores the
 * "broadcastContent" extra in a field, and showNotification then uses it as both ticker and body
 * text. Tapping the notification opens SplashScreen the way a launcher tap would.
 */
package org.cocos2dx.lua;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cmge.wuhuangwansui.R;

public class FirstReceiver extends BroadcastReceiver{
	
	/**
	 * Fixed notification id: each new broadcast here replaces the previous notification instead of
	 * stacking, while SecondReceiver's different id keeps its notification separate.
	 */
	public static int NOTIFY_ME_ID = 15558;
	private String broadcastContent = "";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		broadcastContent = intent.getExtras().getString("broadcastContent");
		
		showNotification(context);

	}
	
	private void showNotification(Context context) {
		final NotificationManager mgr = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		final Intent mainintent = new Intent( Intent.ACTION_MAIN );
		mainintent.addCategory( Intent.CATEGORY_LAUNCHER );
		mainintent.setClass( context, SplashScreen.class );
		// NEW_TASK is needed because a receiver's context has no activity task to start into;
		// RESET_TASK_IF_NEEDED brings an existing app task to the front.
		mainintent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED );
		PendingIntent contentIntent = PendingIntent.getActivity( context, 0, mainintent, 0 );
		Notification myNotify = new Notification.Builder(context)
			.setSmallIcon(R.drawable.icon)
			.setTicker(broadcastContent)  
			.setContentTitle("吾皇万岁")  
			.setContentText(broadcastContent) 
			.setContentIntent(contentIntent) 
			.getNotification(); 
		
		// Auto-cancel makes the notification disappear once the user taps it.
		myNotify.flags |= Notification.FLAG_AUTO_CANCEL;  
		mgr.notify(NOTIFY_ME_ID,myNotify);
	}

}
