/*
 * Base screen for the SDK that keeps each live instance in Global's shared activity list, listens
 * for relogin and connecting events from ConnectManager, and reports pause and resume to
 * statistics. onCreate adds the activity and registers the listeners; onDestroy removes it,
 * unregisters them and moves cached images to soft references. The static exit helpers walk the
 * shared list with its iterator, finishing and removing entries picked by identity or by comparing
 * SocialActivity.className with a fragment class name. One relogin dialog is built per activity
 * and reused, and a connecting event hides it.
 */
package com.alnevio.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.widget.Toast;

import com.alnevio.online.extendlib.correspondence.ConnectManager;
import com.alnevio.online.fragment.BaseFragment;
import com.alnevio.online.global.Global;
import com.alnevio.online.interfaces.OnConnectingListener;
import com.alnevio.online.interfaces.OnReLoginListener;
import com.alnevio.online.utils.ImageCacheUtil;
import com.alnevio.online.utils.StatisticsUtils;
import com.alnevio.online.utils.StringPropertiesUtil;
import com.alnevio.online.utils.SystemUtil;

import java.util.Iterator;

public class BaseActivity extends FragmentActivity implements OnReLoginListener, OnConnectingListener {
	
	/**
	 * Bound to the thread that constructs the activity; showToast posts to it.
	 */
	protected Handler mHandler = new Handler();
	private ConnectManager mConnectManager;
	private AlertDialog reLoginDialog;
	private Toast mToast;
	
	private boolean isDestroy = false;
	
	/**
	 * The static synchronized helpers share the BaseActivity class lock; the contains check keeps
	 * one entry per activity.
	 */
	protected static synchronized void addActivity(Activity activity){
		if(activity == null)return;
		
		if(!Global.getInstance().getActivityList().contains(activity)){
			Global.getInstance().getActivityList().add(activity);
		}
	}
	
	protected static synchronized void removeActivity(Activity activity){
		if(activity == null)return;
		
		if(Global.getInstance().getActivityList().contains(activity)){
			Global.getInstance().getActivityList().remove(activity);
		}
	}
	
	protected static synchronized void removeAllAcitivity(){
		Global.getInstance().getActivityList().clear();
	}
	
	public static void exitAllAcitivty(Activity activity){
		Iterator<Activity> iterator = Global.getInstance().getActivityList().iterator();
		while (iterator.hasNext()) {
			Activity mActivity = iterator.next();
			// Only the passed activity stays; every other entry leaves the list, whether live,
			// finishing or null.
			if(mActivity!=activity){
				if(mActivity!=null && !mActivity.isFinishing()){
					mActivity.finish();
				}
				iterator.remove();
			}
		}
	}
	
	public static void exitAllAcitivty(){

		Iterator<Activity> iterator = Global.getInstance().getActivityList().iterator();
		while (iterator.hasNext()) {
			Activity mActivity = iterator.next();
			if(mActivity!=null && !mActivity.isFinishing()){
				mActivity.finish();
			}
			iterator.remove();
		}
	}
	
	public static void exitAllActivity(Class<? extends BaseFragment> target){
		Iterator<Activity> iterator = Global.getInstance().getActivityList().iterator();
		while (iterator.hasNext()) {
			Activity activity = iterator.next();
			if(activity!=null && !activity.isFinishing()){
				// Only live SocialActivity entries showing the target fragment are finished and
				// removed; finishing entries and other activities stay listed.
				if(activity instanceof SocialActivity && ((SocialActivity)activity).className.equals(target.getName())){
					activity.finish();
					iterator.remove();
				}
			}
		}
	}
	
	public static void exitBaseFragment(Class<? extends BaseFragment> fragment){
		Iterator<Activity> iterator = Global.getInstance().getActivityList().iterator();
		while(iterator.hasNext()){
			Activity activity = iterator.next();
			if(activity!=null && !activity.isFinishing()){
				// Same selection as exitAllActivity(Class).
				if(activity instanceof SocialActivity && ((SocialActivity)activity).className.equals(fragment.getName())){
					activity.finish();
					iterator.remove();
				}
			}
		}
	}
	
	
	public static void exitAllSaveActivity(Class<? extends BaseFragment> fragment){
		Iterator<Activity> iterator = Global.getInstance().getActivityList().iterator();
		while (iterator.hasNext()) {
			Activity activity = iterator.next();
			if(activity!=null && !activity.isFinishing()){
				// Inverse selection: screens showing the given fragment stay, every other live
				// SocialActivity is finished; plain activities are untouched.
				if(activity instanceof SocialActivity && !((SocialActivity)activity).className.equals(fragment.getName())){
					activity.finish();
					iterator.remove();
				}
			}
		}
	}
	
	/**
	 * 关闭除activity以外、显示目标fragment的界面，并移除已在关闭中的界面
	 */
	public static void exitAllActivity(Activity activity, Class<? extends BaseFragment> target){
		Iterator<Activity> iterator = Global.getInstance().getActivityList().iterator();
		while (iterator.hasNext()) {
			Activity mActivity = iterator.next();
			if(mActivity!=activity){
				if(mActivity!=null && !mActivity.isFinishing()){
					if(mActivity instanceof SocialActivity && ((SocialActivity)mActivity).className.equals(target.getName())){
						mActivity.finish();
						iterator.remove();
					}
				}else if(mActivity!=null && mActivity.isFinishing()){
					iterator.remove();
				}
			}
		}
	}
	

	@Override
	public void finish() {
		super.finish();
		// The keyboard is hidden after finishing so it does not stay over the next screen.
		SystemUtil.hideSoftInputMethod(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Stored before super.onCreate, so fragments restored during that call can already read
		// it.
		Global.getInstance().setApplicationContext(this.getApplicationContext());

		super.onCreate(savedInstanceState);
		setTheme(android.R.style.Theme_NoTitleBar);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		addActivity(this);
		mConnectManager = ConnectManager.getInstance();
		// Without a ConnectManager the activity finishes at once and skips listeners and
		// statistics; onDestroy's null check covers this path.
		if(mConnectManager==null){
			finish();
		}else{
			mConnectManager.registerOnReLoginListener(this);
			mConnectManager.registerOnConnectingListener(this);
			
			StatisticsUtils.init(this);
		}
	}

	@Override
	protected void onDestroy() {
		// Set before super.onDestroy, so isDestroy reports true throughout teardown.
		isDestroy = true;
		super.onDestroy();

		ImageCacheUtil.getInstance().evictAllToSoft();
		
		removeActivity(this);
		if(mConnectManager!=null){
			mConnectManager.unRegisterOnReLoginListener(this);
			mConnectManager.unRegisterOnConnectingListener(this);
		}
		
		// A pending toast is cancelled so it does not outlive the activity.
		if(mToast!=null){
			mToast.cancel();
		}
	}

	public boolean isDestroy() {
		return isDestroy;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatisticsUtils.onPause(this);
	}

	@Override
	public void onReLogin() {
		// Nothing is shown on a window that is already finishing.
		if(!this.isFinishing()){
			// Built once and cached; later relogin events show the same dialog again.
			if(reLoginDialog == null){
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(StringPropertiesUtil.getString("relogin"));
				builder.setPositiveButton(StringPropertiesUtil.getString("confirm"), new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(mConnectManager!=null){
							// The chat manager is reset before the new connection starts; the
							// resulting connecting event dismisses the dialog if it is still up.
							mConnectManager.resetChatManager();
							mConnectManager.startConnect();
						}
					}
				});
				
				reLoginDialog = builder.create();
			}
			reLoginDialog.show();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Refreshed on every resume, and this activity becomes Global's current one, as
		// SocialManager.onResume does for host activities.
		Global.getInstance().setApplicationContext(this.getApplicationContext());
		Global.getInstance().setCurActivity(this);
		StatisticsUtils.onResume(this);
	}
	
	@Override
	public void onConnecting() {
		if(!this.isFinishing()){
			if(reLoginDialog!=null && reLoginDialog.isShowing()){
				reLoginDialog.dismiss();
			}
		}
	}

	public void showToast(final CharSequence text, final int duration) {
		// The old toast is cancelled at once and the new one is created on the handler's thread,
		// so callers need not be on that thread.
		if(mToast!=null){
			mToast.cancel();
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mToast = Toast.makeText(BaseActivity.this, text, duration);
				mToast.show();
			}
		});
	}
	
}
