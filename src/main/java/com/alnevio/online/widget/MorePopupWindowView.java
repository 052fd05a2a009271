/*
 * Builds a dropdown menu of account and app actions entirely in code: each row is an icon plus a
 * single-line white label, with thin divider views between rows. The constructor picks the head
 * image, builds the rows through initView and createItemView, then hides the recharge row when no
 * pay callback is registered and sets the nearby icon from the shared Global flag. onClick sends
 * each row to a fragment, the pay callback, the forum or a background task, and then closes the
 * popup. Two inner threads use the popup's fields: one sends the current location through
 * ConnectionUtil and re-applies the nearby state afterwards, the other clears cached files, stored
 * messages and in-memory counts and reports back on the UI thread.
 */
package com.alnevio.online.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.alnevio.SocialConfig;
import com.alnevio.SocialManager;
import com.alnevio.interfaces.CallBack;
import com.alnevio.online.constant.PublicConstant;
import com.alnevio.online.database.MessageSqLiteHelper;
import com.alnevio.online.extendlib.correspondence.ConnectManager;
import com.alnevio.online.fragment.BaseFragment;
import com.alnevio.online.fragment.EditUserInfoFragment;
import com.alnevio.online.fragment.FeedBackFragment;
import com.alnevio.online.fragment.UsingHelpFragment;
import com.alnevio.online.global.Global;
import com.alnevio.online.utils.ConnectionUtil;
import com.alnevio.online.utils.DisplayUtil;
import com.alnevio.online.utils.FileUtil;
import com.alnevio.online.utils.ImageCacheUtil;
import com.alnevio.online.utils.StringPropertiesUtil;

/**
 * One listener serves every row; onClick tells the rows apart by comparing the clicked view with
 * the stored row fields.
 */
public class MorePopupWindowView extends PopupWindow implements View.OnClickListener{

	private Activity mActivity;
	private Global global;
	private RelativeLayout relaPersonal;
	private ImageView iconNear;
	/**
	 * Holds the last nearby-update thread, so a click that arrives while it is still alive can be
	 * ignored.
	 */
	private UpdataLbsDataThread updataLbsDataThread;
	private RelativeLayout relaSuggestion,relaHelp,gameForum,relaRecharge,relaNearby,relaCache;
	private ImageCacheUtil imageCacheUtil;
	/**
	 * Parallel arrays indexed by row: 0 head, 1 recharge, 2 nearby, 3 cache, 4 help, 5 suggestion,
	 * 6 forum; an empty entry means the row has no separate pressed image.
	 */
	private String[] icons,iconsPressed;
	/**
	 * Divider under the personal row, kept so it can be hidden together with the recharge row.
	 */
	private View relaPersonalView;
	private String imghead;
	/**
	 * iconparams outlives each createItemView call, and the nearby row depends on the value left
	 * in it.
	 */
	private RelativeLayout.LayoutParams iconparams,lp;
	/**
	 * When null, the recharge row is hidden, so onClick only calls onCall while the row can be
	 * tapped.
	 */
	private CallBack payCallBack;
	private ProgressDialog mProgressDialog;
	
	public MorePopupWindowView(Activity activity) {
		super(activity);

		mActivity = activity;
		global=Global.getInstance();
		String mimghead=Global.getInstance().getUserInfo().getHeadUrl();
		// The head URL is used only when it has a file extension; a null URL, or one whose
		// extension comes back empty, falls back to the bundled placeholder.
		if(mimghead!=null&&!FileUtil.getFileExtension(mimghead).equals("")){
			imghead=mimghead;
		}else{
			imghead="head_loading.png";
		}
		icons = new String[]{imghead, "morepopup_recharge.png",
				"morepopup_nearby_close.png", "morepopup_cache.png",
				"morepopup_help.png","morepopup_suggestion.png","morepopup_forum.png"};
		// Index 0 is the same in both arrays, so the personal row shows the same head image
		// whether pressed or not.
		iconsPressed = new String[]{imghead, "",
				"morepopup_nearby_open.png", "", "", "",""};
		imageCacheUtil=ImageCacheUtil.getInstance();
		// Must run before the steps below, because they read relaRecharge, relaPersonalView and
		// iconNear, which initView creates.
		initView();

		payCallBack = Global.getInstance().getPayCallBack();
		if (payCallBack == null) {
			relaRecharge.setVisibility(View.GONE);
			relaPersonalView.setVisibility(View.GONE);
		}
		// The icon reflects the global nearby flag as it stands when the popup is built.
		if (global.isLbsVisible()) {
			iconNear.setBackgroundDrawable(imageCacheUtil.loadResDrawable(
					activity, "morepopup_nearby_open.png"));
		} else {
			iconNear.setBackgroundDrawable(imageCacheUtil.loadResDrawable(
					activity, "morepopup_nearby_close.png"));
		}
		mProgressDialog = new ProgressDialog(activity);
		mProgressDialog.setMessage(StringPropertiesUtil.getString("more_running_tip"));
		// The dialog cannot be cancelled by the user; it stays up until ClearCacheThread dismisses
		// it on the UI thread.
		mProgressDialog.setCancelable(false);
		mProgressDialog.setCanceledOnTouchOutside(false);
	}
	
	/**
	 * Appends a divider 1 px high that uses the popupwindow_linear.png background, and returns it
	 * so the caller can hide it.
	 */
	private View creatLinearView(LinearLayout linear){
		
		View view = new View(mActivity);
		view.setBackgroundDrawable(imageCacheUtil.loadResDrawable(mActivity, "popupwindow_linear.png"));
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,1);
		linear.addView(view,lp);
		
		return view;
	}
	
	/**
	 * Type 1 gives a fixed 30 dp icon loaded from a URL with a placeholder. Type 3 stores the icon
	 * in iconNear with a plain drawable, so the click handler can swap it. Any other type gives a
	 * state-list icon at wrap size. The icon always has id 24, and the label is placed RIGHT_OF id
	 * 24.
	 */
	private RelativeLayout createItemView(CharSequence text,String iconnormal,
			String iconpressed,int type){
		
		RelativeLayout rela = new RelativeLayout(mActivity);
		rela.setBackgroundDrawable(ImageCacheUtil.getInstance().getStateListDrawable(
				mActivity, "popupwindow_bg.9.png", "home_title_btn_pressed.png"));
		rela.setPadding(0, DisplayUtil.dip2px(mActivity, 7), 0, 
				DisplayUtil.dip2px(mActivity, 7));	
		
		if(type==3){	
			// reuses the layout params left over from the previous item
			iconNear = new ImageView(mActivity);
			iconNear.setId(24);
			iconNear.setBackgroundDrawable(imageCacheUtil.loadResDrawable(mActivity, iconnormal));
			iconparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			iconparams.addRule(RelativeLayout.CENTER_VERTICAL);
			iconparams.leftMargin = DisplayUtil.dip2px(mActivity, 12);
			rela.addView(iconNear, iconparams);
		}else{
			ImageView icon = new ImageView(mActivity);
			icon.setId(24);
			icon.setBackgroundDrawable(imageCacheUtil.getStateListDrawable(
					mActivity, iconnormal, iconpressed));
			if(type==1){
				iconparams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mActivity, 30),
						DisplayUtil.dip2px(mActivity, 30));
				// The bitmap from the URL is drawn as the image content, on top of the state-list
				// background set above.
				setImageBitmap(icon, iconnormal, "head_loading.png");
			}else{
				iconparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
			}
			iconparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			iconparams.addRule(RelativeLayout.CENTER_VERTICAL);
			iconparams.leftMargin = DisplayUtil.dip2px(mActivity, 12);
			rela.addView(icon, iconparams);
		}
		
		TextView textview = new TextView(mActivity);
		textview.setId(23);
		textview.setEllipsize(TextUtils.TruncateAt.END);
		textview.setSingleLine(true);
		textview.setGravity(Gravity.CENTER_VERTICAL);
		textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		// All three states map to opaque white, so the label keeps the same colour when pressed.
		textview.setTextColor(new ColorStateList(new int[][]{
				new int[] { android.R.attr.state_pressed}, new int[] { android.R.attr.state_selected }, 
					new int[] { android.R.attr.state_enabled }},
					new int[]{0xffffffff,0xffffffff,0xffffffff}));
		
		textview.setText(text);
		textview.setLines(1);
		lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.addRule(RelativeLayout.RIGHT_OF,24);
		lp.leftMargin = DisplayUtil.dip2px(mActivity, 8);
		rela.addView(textview, lp);
		
		TextView textView = new TextView(mActivity);
		textView.setId(29);
		textView.setBackgroundDrawable(imageCacheUtil.loadResDrawable(mActivity, "popupwindow_linear.png"));
		lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.BELOW,textview.getId());
		return rela;
	}

	/**
	 * Rows are built in a fixed order; the nearby row (type 3) takes its layout params from the
	 * recharge row built just before it.
	 */
	private void initView() {

		LinearLayout linear=new LinearLayout(mActivity);
		linear.setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams lp1= new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);

		// The user's nickname is the label of the personal row.
		relaPersonal = createItemView(Global.getInstance().getUserInfo().getNickName(),
				icons[0],iconsPressed[0], 1);
		relaPersonal.setFocusable(false);

		linear.addView(relaPersonal, lp1);
		relaPersonalView = creatLinearView(linear);

		relaRecharge = createItemView(StringPropertiesUtil.getString("recharge"),
				icons[1],iconsPressed[1], 2);

		linear.addView(relaRecharge,lp1);
		creatLinearView(linear);

		// Type 3 is what assigns iconNear; the constructor and onClick read it afterwards.
		relaNearby = createItemView(StringPropertiesUtil.getString("nearby_people"),
				icons[2],iconsPressed[2], 3);
		relaNearby.requestFocus();

		relaCache = createItemView(StringPropertiesUtil.getString("clean_cache"),
				icons[3],iconsPressed[3], 2);
		relaCache.requestFocus();

		linear.addView(relaCache,lp1);
		creatLinearView(linear);

		gameForum = createItemView(StringPropertiesUtil.getString("game_forum"),
				icons[6],iconsPressed[6], 2);
		linear.addView(gameForum);
		// Only the forum row is hidden here; the divider added after it stays visible.
		if(!SocialConfig.SUPPORT_FORUM)
			gameForum.setVisibility(View.GONE);

		creatLinearView(linear);

		relaHelp = createItemView(StringPropertiesUtil.getString("usinghelp"),
				icons[4],iconsPressed[4], 2);
		linear.addView(relaHelp,lp1);
		creatLinearView(linear);
		
		relaSuggestion = createItemView(StringPropertiesUtil.getString("suggestion_back"),
				icons[5],iconsPressed[5], 2);
		linear.addView(relaSuggestion,lp1);
		
		setContentView(linear);

		// The width is fixed at 150 dp and the height wraps the rows.
		this.setWidth(DisplayUtil.dip2px(mActivity, 150));
		this.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(ImageCacheUtil.getInstance().loadResDrawable(
				mActivity, "popupwindow_bg.9.png"));
		setAnimationStyle(android.R.style.Animation_Dialog);
		// With a background drawable set, outside touches enabled and focus on, a tap outside the
		// popup closes it.
		setOutsideTouchable(true);
		setTouchable(true);
		setFocusable(true);

		this.update();

		relaSuggestion.setOnClickListener(this);
		relaHelp.setOnClickListener(this);
		relaRecharge.setOnClickListener(this);
		relaNearby.setOnClickListener(this);
		relaPersonal.setOnClickListener(this);
		relaCache.setOnClickListener(this);
		gameForum.setOnClickListener(this);
	}

	/**
	 * imageLoading shows the bundled default first; imageLoaded replaces it only with a non-null
	 * bitmap, so a failed load leaves the placeholder in place.
	 */
	private void setImageBitmap(final ImageView imageView, final String url, 
			final String defaultPath) {

		imageCacheUtil.loadBitmapFormUrl(url,
				new ImageCacheUtil.ImageCallback() {
					@Override
					public void imageLoading() {
						imageView.setImageBitmap(imageCacheUtil
								.loadResBitmap(mActivity, defaultPath));
					}

					@Override
					public void imageLoaded(Bitmap bitmap) {
						if (bitmap != null) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
	}

	/**
	 * Every branch falls through to dismiss, so the popup closes after any row is tapped.
	 */
	@Override
	public void onClick(View v) {
		
		if(v==relaPersonal){
			BaseFragment.startBaseFragment(mActivity, EditUserInfoFragment.class);
		}else if(v==relaRecharge){
			// Reached only when payCallBack is non-null, because the constructor hides this row
			// otherwise.
			payCallBack.onCall();
		}else if(v==relaCache){
			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
			builder.setTitle(StringPropertiesUtil.getString("tip"));
			builder.setMessage(StringPropertiesUtil.getString("clearcache_warn_tip"));
			builder.setPositiveButton(StringPropertiesUtil.getString("cancel"), 
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			builder.setNegativeButton(StringPropertiesUtil.getString("confirm"), 
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// The progress dialog is shown before the thread starts, and the
							// thread dismisses it when the work is done.
							mProgressDialog.show();
							new ClearCacheThread(mActivity).start();
						}
					});
			builder.create().show();
		}else if(v==gameForum){
			SocialManager.startForum(mActivity);
		}else if(v==relaNearby){
			// Clicks are ignored while an earlier update thread is still running, so only one
			// update runs at a time.
			if (updataLbsDataThread == null || !updataLbsDataThread.isAlive()) {
				// flag is the inverse of the current state. For example, a visibility of false
				// gives flag true, the open icon is shown, and true is sent to the thread.
				boolean flag = false;
				if (!global.isLbsVisible()) {
					flag = true;
				} 
				global.setLbsVisible(flag);
				if (flag) {
					iconNear.setBackgroundDrawable(imageCacheUtil
							.loadResDrawable(mActivity,
									"morepopup_nearby_open.png"));
				} else {
					iconNear.setBackgroundDrawable(imageCacheUtil
							.loadResDrawable(mActivity,
									"morepopup_nearby_close.png"));
				}
				updataLbsDataThread = new UpdataLbsDataThread(iconNear, flag);
				updataLbsDataThread.start();
			}
		}else if(v==relaHelp){
			BaseFragment.startBaseFragment(mActivity, UsingHelpFragment.class);
		}else if(v==relaSuggestion){
			BaseFragment.startBaseFragment(mActivity, FeedBackFragment.class);
		}
		dismiss();
	}

	class UpdataLbsDataThread extends Thread {
		View iconView;
		boolean flag;

		UpdataLbsDataThread(View v, boolean flag) {
			this.iconView = v;
			this.flag = flag;
		}

		@Override
		public void run() {
			BDLocation bdLocation=Global.getInstance().getBdLocation();
			final boolean finalResult;
			if(bdLocation!=null){
				finalResult=ConnectionUtil.createLbsPoi(bdLocation.getLongitude(),
						bdLocation.getLatitude(), Global.getInstance().getCity(), 
						Global.getInstance().getUserInfo());
			}else{
				finalResult=false;
			}
			
			// The result is handled on the main thread because it changes a view.
			mActivity.runOnUiThread(new Runnable() {
				public void run() {
					// On failure the flag and the icon are set again to the state chosen at the
					// click.
					if (!finalResult) {
						global.setLbsVisible(flag);
						if (flag) {
							iconNear.setBackgroundDrawable(imageCacheUtil
									.loadResDrawable(mActivity,
											"morepopup_nearby_open.png"));
						} else {
							iconNear.setBackgroundDrawable(imageCacheUtil
									.loadResDrawable(mActivity,
											"morepopup_nearby_close.png"));
						}
					}
				}
			});
		}
	}

	/**
	 * Work runs in a fixed order: cache files, the message database, the connection counters and
	 * maps, the Global listeners, and last the UI updates.
	 */
	class ClearCacheThread extends Thread {

		private Context mContext;
		public ClearCacheThread(Context context){
			mContext=context;
		}

		@Override
		public void run() {

			FileUtil.deleteFile(PublicConstant.CACHE_PATH);
			MessageSqLiteHelper messageSqLiteHelper = new MessageSqLiteHelper(
					mActivity);
			messageSqLiteHelper.clearData();
			messageSqLiteHelper.close();

			final ConnectManager connectManager = ConnectManager.getInstance();
			if (connectManager != null) {
				// A count of -1 is passed together with the existing push time, so only the count
				// changes.
				connectManager.setNewStateMsgCount(-1, connectManager.getNewStatePushTime());
				connectManager.setSystemMsgCount(-1, connectManager.getSystemPushTime());
				connectManager.getChatMsgHashMap().clear();
				connectManager.getChatMsgNumHashMap().clear();
				connectManager.getChatGroupMsgHashMap().clear();
				connectManager.getChatGroupMsgNumHashMap().clear();
			}

			if (global != null) {
				global.notifyOnClearData();
			}

			// The chat list refresh, the dialog dismissal and the toast all touch views, so they
			// run on the UI thread after all clearing is done.
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					sdCardScan(); 
					if (connectManager != null) {
						connectManager.updateChatList();
					}
					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
					}
					
					Toast.makeText(mActivity, StringPropertiesUtil.getString("cleanup_complete"), 
							Toast.LENGTH_SHORT).show();
				}
			});
		}

		/**
		 * Broadcasts ACTION_MEDIA_MOUNTED for the root of external storage, asking for a rescan
		 * after cache files were deleted.
		 */
		public void sdCardScan() {
			
			try {
				mContext.sendBroadcast(new Intent(
						Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://"
						+ Environment.getExternalStorageDirectory())));
			} catch (SecurityException e) {
				// Newer platforms reserve this broadcast for the system; the rescan is skipped.
			}
		}
	}
}
