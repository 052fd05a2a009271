/*
 * Static entry points let a host app open the community screens, the forum or the background
 * service, and register callbacks and its current activity. Most calls keep their state in the
 * Global singleton (user, project id, callbacks, current activity), where later screens read it.
 * The int-id startSocial and startSocialService compare the given id with the stored SdkUser. A
 * different positive id clears Global, stops SocialService and stores a new SdkUser before going
 * on. The String and projectId overloads parse or store their extra argument, then delegate to the
 * int versions.
 */
package com.alnevio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.alnevio.activity.HomeActivity;
import com.alnevio.activity.SocialExceptionHandler;
import com.alnevio.interfaces.CallBack;
import com.alnevio.online.constant.PublicConstant;
import com.alnevio.online.domain.SdkUser;
import com.alnevio.online.extendlib.correspondence.ConnectManager;
import com.alnevio.online.fragment.BaseFragment;
import com.alnevio.online.fragment.InitForumFragment;
import com.alnevio.online.fragment.InitFragment;
import com.alnevio.online.global.Global;
import com.alnevio.online.utils.ConnectionUtil;
import com.alnevio.online.utils.LogUtil;
import com.alnevio.online.utils.StringPropertiesUtil;
import com.alnevio.online.utils.SystemUtil;
import com.alnevio.service.SocialService;

public class SocialManager {
	/**
	 * 社区的入口函数，使用当前已登录的用户启动社区，未登录时提示错误
	 */
	public static void startSocial(Context context) {
		LogUtil.d("SocialManager调用startSocial(Context context)");
		SdkUser sdkUser = Global.getInstance().getSdkUser();
		
		// Both a chat manager and a stored user are needed, the same test getLoginUserId applies.
		if(ConnectManager.getInstance().getChatManager()==null || sdkUser==null){
			Toast.makeText(context, StringPropertiesUtil.getString("init_socia_data_err"),
					Toast.LENGTH_SHORT).show();
			return;
		}
		
		int userId = sdkUser.getSdkUserId();
		// A stored user whose id is zero or negative counts as not logged in.
		if(userId<=0){
			Toast.makeText(context, StringPropertiesUtil.getString("init_socia_data_err"),
					Toast.LENGTH_SHORT).show();
			return;
		}
		
		Bundle bundle=new Bundle();
		bundle.putInt("userId", userId);
		
		// The id reaches InitFragment under the "userId" key, and the screen uses a translucent
		// fullscreen theme.
		BaseFragment.startBaseFragment(context, InitFragment.class,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen,bundle);
	}
	
	/**
	 * 论坛的入口函数
	 */
	public static void startForum(Context context) {
		// The switch is a non-final static, so whatever value it holds at call time decides; off
		// means an exception, not a silent return.
		if(!SocialConfig.SUPPORT_FORUM){
			throw new IllegalStateException("SocialConfig.SUPPORT_FORUM is false!!!");
		}
		LogUtil.d("SocialManager调用startForum(Context context)");
		BaseFragment.startBaseFragment(context, InitForumFragment.class,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
	}

	/**
	 * 打开社区主界面
	 */
	public static void startSocialHome(Context context) {
		startSocialHome(context, null);
	}
	
	/**
	 * 打开社区主界面，data作为附加数据传给主界面
	 */
	public static void startSocialHome(Context context, Bundle data) {
		LogUtil.d("SocialManager调用startSocialHome(Context context, Bundle data)");
		Intent Home =new Intent();
		// With null data the home screen simply gets no extras.
		if(data!=null){
			Home.putExtras(data);
		}
		Home.setClass(context, HomeActivity.class);
		// A non-Activity context such as the application or a service needs
		// FLAG_ACTIVITY_NEW_TASK, or Android refuses to start the activity.
		if(!(context instanceof Activity)){
			Home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(Home);
	}

	/**
	 * 社区的入口函数，在完成账号登陆后使用，以传入的用户ID启动社区
	 */
	public static void startSocial(Context context, String userId) {
		// Integer.parseInt throws NumberFormatException for a null or non-numeric id, and nothing
		// here catches it.
		startSocial(context, Integer.parseInt(userId));
	}
	
	
	/**
	 * 社区的入口函数，在完成账号登陆后使用，以传入的用户ID启动社区<br>
	 * 传入的用户与当前用户不同时，会清除当前用户数据并停止社区服务
	 */
	public static void startSocial(Context context, int uid) {
		LogUtil.d("SocialManager调用startSocial(Context context, int userId)");
		Global global = Global.getInstance();
		// The application context is stored, not the passed one, and the process-wide crash
		// handler is replaced on every call.
		global.setApplicationContext(context.getApplicationContext());
		Thread.setDefaultUncaughtExceptionHandler(new SocialExceptionHandler(context.getApplicationContext()));
		SdkUser currentSdkUser = global.getSdkUser();
		int userid = uid;
		int loginUserid = 0;
		if(currentSdkUser!=null){
			loginUserid = currentSdkUser.getSdkUserId();
		}
		
		// Cases traced: uid 0 with stored 0 shows the error; uid 5 with stored 0 or 3 resets and
		// uses 5; uid 5 with stored 5 keeps the user; uid 0 with stored 7 reuses 7.
		if(userid<=0 && loginUserid<=0){
			Toast.makeText(context, StringPropertiesUtil.getString("init_socia_data_err"),
					Toast.LENGTH_SHORT).show();
			return;
		}
		
		if(userid > 0 && loginUserid!=userid){
			global.setUserInfo(null);
			// Global is cleared and the service stopped before the new user is stored, so the new
			// id starts without the previous user's data.
			global.clear();
			
			context.stopService(new Intent(context, SocialService.class));
			SdkUser sdkUser = new SdkUser();
			sdkUser.setSdkUserId(userid);
			global.setSdkUser(sdkUser);
		}else{
			// A non-positive uid, or one equal to the stored id, falls back to the stored id.
			userid = loginUserid;
		}
		
		Bundle bundle=new Bundle();
		bundle.putInt("userId", userid);
		
		BaseFragment.startBaseFragment(context, InitFragment.class,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen,bundle);
	}

	public static void startSocial(Context context, String userId, String projectId) {
		startSocial(context, Integer.parseInt(userId), projectId);
	}

	public static void startSocial(Context context, int userId, String projectId) {
		// A null projectId keeps whatever project id Global already holds.
		if(projectId!=null){
			Global.getInstance().setProjectId(projectId);
		}
		startSocial(context, userId);
	}
	
	/**
	 * 启动社区服务，在完成账号登陆后使用
	 */
	public static void startSocialService(Context context, String userId){
		startSocialService(context, Integer.parseInt(userId));
	}
	
	/**
	 * 启动社区服务，在完成账号登陆后使用<br>
	 * 传入的用户与当前用户不同时，会清除当前用户数据并重新加载用户信息
	 */
	public static void startSocialService(Context context, int userId){
		LogUtil.d("SocialManager调用startSocialService(Context context, int userId)");
		Global global = Global.getInstance();
		global.setApplicationContext(context.getApplicationContext());
		Thread.setDefaultUncaughtExceptionHandler(new SocialExceptionHandler(context.getApplicationContext()));
		SdkUser currentSdkUser = global.getSdkUser();
		int userid = userId;
		int loginUserid = 0;
		if(currentSdkUser!=null){
			loginUserid = currentSdkUser.getSdkUserId();
		}
		
		// Same cases as startSocial(Context, int), except that a matching or missing uid skips the
		// reset and only starts the service.
		if(userid<=0 && loginUserid<=0){
			Toast.makeText(context, StringPropertiesUtil.getString("init_socia_data_err"),
					Toast.LENGTH_SHORT).show();
			return;
		}else if(userid > 0 && loginUserid!=userid){
			global.setUserInfo(null);
			global.clear();
			
			Global global2 = Global.getInstance();
			context.stopService(new Intent(context, SocialService.class));
			SdkUser sdkUser = new SdkUser();
			sdkUser.setSdkUserId(userid);
			global2.setSdkUser(sdkUser);
			
			// User info for the new id is requested before the service is started below.
			InitFragment.loadUserInfo(userid);
		}
		
		// Reached on every path that does not return early, including the unchanged-user case.
		context.startService(new Intent(context, SocialService.class));
	}


	public static void startSocialService(Context context, String userId, String projectId) {
		startSocialService(context, Integer.parseInt(userId), projectId);
	}


	public static void startSocialService(Context context, int userId, String projectId) {
		if(projectId!=null){
			Global.getInstance().setProjectId(projectId);
		}
		startSocialService(context, userId);
	}

	/**
	 * 强制退出社区
	 */
	public static void destroy(Context context){
		LogUtil.d("SocialManager调用destroy(Context mActivity)");
		SystemUtil.exitSystem(context, true);
	}
	
	/**
	 * 设置交易的回调
	 */
	public static void setOnExChangeCallBackCallBack(CallBack callBack) {
		LogUtil.d("SocialManager调用setOnExChangeCallBackCallBack(CallBack callBack)");
		Global.getInstance().setExChangeCallBack(callBack);
	}
	
	/**
	 * 设置支付回调
	 */
	public static void setOnPayCallBack(CallBack callBack){
		LogUtil.d("SocialManager调用setOnPayCallBack(CallBack callBack)");
		Global.getInstance().setPayCallBack(callBack);
	}
	
	/**
	 * debug输出log日志的开关
	 */
	public static void setDebugLog(boolean isDebug){
		PublicConstant.LOG_DEBUG = isDebug;
	}
	
	/**
	 * 设置游戏昵称
	 */
	public static void setGameNickName(String name){
		Global.getInstance().setGameNickName(name);
	}
	
	/**
	 * The host app calls these from its own lifecycle; onPause clears the current activity, so
	 * Global holds none until the next onCreate or onResume.
	 */
	public static void onCreate(Activity activity){
		Global.getInstance().setCurActivity(activity);
	}
	public static void onResume(Activity activity){
		Global.getInstance().setCurActivity(activity);
	}
	public static void onPause(Activity activity){
		Global.getInstance().setCurActivity(null);
	}
	
	/**
	 * 获取当前登录的用户ID，未登录时返回0
	 */
	public static int getLoginUserId(){
		LogUtil.d("SocialManager调用getLoginUserId()");
		SdkUser sdkUser = Global.getInstance().getSdkUser();
		// Yields 0 unless both the chat manager and a stored user exist, even if an SdkUser was
		// stored.
		return (ConnectManager.getInstance().getChatManager()!=null && sdkUser!=null) ? sdkUser.getSdkUserId() : 0;
	}
	
	/**
	 * 检测是否启用了社区
	 */
	public static boolean isEnabled(){
		// Returns exactly what ConnectionUtil.isProductShield reports, with no inversion.
		boolean isEnabled = ConnectionUtil.isProductShield();
		LogUtil.d("是否启用社区:"+isEnabled);
		return isEnabled;
	}

}
