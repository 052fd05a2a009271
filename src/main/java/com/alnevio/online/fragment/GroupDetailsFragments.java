/*
 * Shows a group's details screen: a member grid, an auto-play toggle, the group name, the group
 * head image and an exit button, all built in code. onCreate reads the group id from the arguments
 * and registers for group-move events. onActivityCreated then creates the grid adapter, wires
 * clicks and calls getGroupInfo, which takes the group from ConnectManager's cache or fetches it.
 * parseGroupInfo fills the header, gates host-only rows and starts a GetUserInfo thread whose
 * result is posted back to the UI thread. createContentView must have built the views before
 * onActivityCreated runs, and the adapter must exist before getGroupInfo, because parseGroupInfo
 * writes to both.
 */
package com.alnevio.online.fragment;

import ZXIN.GroupInfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.cmge.wuhuangwansui.R;
import com.alnevio.activity.BaseActivity;
import com.alnevio.correspondence.interfaces.CallBack;
import com.alnevio.online.constant.PublicConstant;
import com.alnevio.online.domain.RequestResult;
import com.alnevio.online.domain.SdkUser;
import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.extendlib.correspondence.ConnectManager;
import com.alnevio.online.global.Global;
import com.alnevio.online.interfaces.OnGroupMoveListener;
import com.alnevio.online.utils.ConnectionUtil;
import com.alnevio.online.utils.DisplayUtil;
import com.alnevio.online.utils.ImageCacheUtil;
import com.alnevio.online.utils.ImageUtil;
import com.alnevio.online.utils.StatisticsUtils;
import com.alnevio.online.utils.StringPropertiesUtil;
import com.alnevio.online.utils.StringUtil;
import com.alnevio.online.widget.SelectPhotoDialog;
import com.alnevio.online.widget.adapter.AudioRoomAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GroupDetailsFragments extends BaseViewFragment implements View.OnClickListener,SelectPhotoDialog.OnPhotoSelectedCallBack,OnGroupMoveListener{
	
	private RelativeLayout playlayout;
	private RelativeLayout groupnamelayout;
	private RelativeLayout audioImagelayout;
	private Button outbtn;
	private ImageView image;
	/**
	 * Auto-play toggle state: 0 while the "onbutton" image shows, 1 while the "offbutton" image
	 * shows; onClick flips it and persists the matching value.
	 */
	private int time=0;
	private ImageView deraiImage;
	private GridView friendGrid;   //猴屁通道界面九宫格
	private AudioRoomAdapter audioRoomAdapter;
	public long grpId;
	private GroupInfo groupInfo; // 组群信息
	/**
	 * Filled by the GetUserInfo thread and handed to the adapter; its contents are replaced on
	 * each successful fetch.
	 */
	private ArrayList<UserInfo> userList = new ArrayList<UserInfo>();
	/**
	 * Member ids taken from the group's grpMems keys; the same list instance is passed to
	 * GetUserInfo.
	 */
	public List<Long> userIdlist=new ArrayList<Long>();
	private ImageView nickimage;
	private TextView nicktext;
	private String[]nameArr;
	/**
	 * Group host id; edits to the name and head image are allowed only when the current user's id
	 * equals it.
	 */
	private long hostId;
	private ConnectManager connectManager;
	private SelectPhotoDialog selectPhotoDialog;
	/**
	 * Head bitmap from the last successful upload; this fragment owns it and recycles the previous
	 * one once a newer one replaces it.
	 */
	private Bitmap carmreBitmap;// 照相的图片
	private ImageView audioheadimage;

	/**
	 * Cache-first lookup: a cache hit parses at once, with no progress shown; a miss shows
	 * progress, fetches by id, then reads the map again on success, because the callback carries
	 * no data.
	 */
	private void getGroupInfo(long groupId){
		groupInfo = connectManager.getGroupInfoMap().get(groupId);
		if(groupInfo == null) {
			showProgress();
			connectManager.selectGroupInfoById(groupId,new CallBack() {
				@Override
				public void onSuccessed() {
					hideProgress();
					groupInfo = connectManager.getGroupInfoMap().get(groupId);
					parseGroupInfo(groupInfo);
				}
				@Override
				public void onFailed(String error) {
					hideProgress();
					showToast(error);
				}
			});
		}else{
			parseGroupInfo(groupInfo);
		}
	}
	
	/**
	 * Host gets visible arrow icons. Other users get the name and head rows made unclickable; this
	 * works only because it runs after onActivityCreated's setOnClickListener calls, which make a
	 * view clickable again.
	 */
	private void parseGroupInfo(GroupInfo groupInfo){
		hostId=groupInfo.grpHostId;
		SdkUser userInfo = Global.getInstance().getSdkUser();
		int myId = userInfo.getSdkUserId();
		if(hostId==myId){
			image.setVisibility(View.VISIBLE);
			nickimage.setVisibility(View.VISIBLE);
		}else{
            groupnamelayout.setClickable(false);
			audioImagelayout.setClickable(false);
		}
		// Only the first head URL is loaded; an empty array leaves the placeholder from
		// createContentView, and a null loaded bitmap leaves the loading image in place.
		nameArr = groupInfo.grpHeadImageUrls;
		if(nameArr.length != 0){
			String imageUrl = nameArr[0];
			imageCacheUtil.loadBitmapFormUrl(imageUrl, new ImageCacheUtil.ImageCallback() {
						
						@Override
						public void imageLoading() {
							audioheadimage.setImageBitmap(imageCacheUtil.loadResBitmap(mActivity, "group_head_loading.png"));
						}
						
						@Override
						public void imageLoaded(Bitmap bitmap) {
							if(bitmap != null){
								audioheadimage.setImageBitmap(bitmap);
							}
						}
					});
		}
		nicktext.setText(groupInfo.grpName);
		
		// Copies member ids in the map's key order, e.g. keys {5, 9, 12} give userIdlist [5, 9,
		// 12] and a grid height sized for 3 items.
		Iterator<Long> it = groupInfo.grpMems.keySet().iterator();
		userIdlist.clear();
		while (it.hasNext()) {
			Long userId = it.next();
			userIdlist.add(userId);
		}
		
		audioRoomAdapter.setGridViewHeight(userIdlist.size());
		new GetUserInfo(userIdlist).start();
	}
	
	
  @Override
public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT &&null != friendGrid){
			friendGrid.setNumColumns(4);
		}else{
			friendGrid.setNumColumns(6);
		}
		if(null != audioRoomAdapter) audioRoomAdapter.notifyDataSetChanged(); 
	}
    
   	/**
   	 * Fetches user details for the given ids off the UI thread; the network call blocks, so it
   	 * must not run on the main thread.
   	 */
   	class GetUserInfo extends Thread{
	    List<Long> list;
	    public GetUserInfo(List<Long> list){
	    	this.list=list;
	    }
		
		public void run() {
			RequestResult<ArrayList<UserInfo>> result = ConnectionUtil.getInfoById(list);
			// A request code of 1 means success; any other code only hides progress and shows the
			// data-error toast.
			if(result.getRequestCode() == 1){//成功
				userList.clear();
				userList.addAll(0, result.getResultObject());
				audioRoomAdapter.setInList(userList,groupInfo);
				// View and adapter refresh is posted so it runs on the UI thread, since this run
				// method executes on the worker thread.
				post(new Runnable() {
					public void run() {
						hideProgress();
						audioRoomAdapter.notifyDataSetChanged();
					}
				});
			}else{
				post(new Runnable() {
					public void run() {
						hideProgress();
						showToast(StringPropertiesUtil.getString("get_data_err"));
					}
				});
			}
		}
	}

	@Override
	protected View createContentView() {
		// 10dp converted to pixels, reused for side margins and row padding.
		int dpPadding       = DisplayUtil.dip2px(mActivity, 10);
		ScrollView scroll   = new ScrollView(mActivity);
		RelativeLayout main = new RelativeLayout(mActivity);
		main.setId(222);
		scroll.addView(main,new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		friendGrid = new GridView(mActivity);
		friendGrid.setBackgroundColor(Color.LTGRAY);
		friendGrid.setId(1);
		friendGrid.setVerticalScrollBarEnabled(false);
		friendGrid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		friendGrid.setHorizontalSpacing(DisplayUtil.dip2px(mActivity, 5));
		friendGrid.setVerticalSpacing(DisplayUtil.dip2px(mActivity, 5));
		friendGrid.setGravity(Gravity.CENTER);
		 RelativeLayout.LayoutParams friendp = new RelativeLayout.LayoutParams(
	                LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		 friendp.leftMargin=dpPadding;
		 friendp.topMargin=dpPadding;
		 friendp.rightMargin=dpPadding;
		 
		 Display d = mActivity.getWindowManager().getDefaultDisplay(); 
		// Initial column count from the display size, matching onConfigurationChanged: narrower
		// than tall gives 4 columns, otherwise 6.
		if( d.getWidth()<d.getHeight()){ 
			friendGrid.setNumColumns(4);
		}else{ 
			friendGrid.setNumColumns(6);
		} 
		 
		main.addView(friendGrid,friendp);
		
		
		//自动播放
		playlayout=new RelativeLayout(mActivity);
		// setTag with a key requires an application resource id, which is why a style id serves as
		// the key.
		playlayout.setTag(R.style.AppBaseTheme, "自动播放");
		playlayout.setBackgroundColor(PublicConstant.DEFAULT_BACKGROUD_COLOR);
		playlayout.setId(11);
		playlayout.setBackgroundDrawable(imageCacheUtil.getStateListDrawable(mActivity,"uerinfo_edit.9.png", "uerinfo_edit_pressed.9.png"));
		RelativeLayout.LayoutParams playlayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		playlayoutParams.addRule(RelativeLayout.BELOW, friendGrid.getId());
		
		playlayout.setPadding(0, dpPadding, 0, dpPadding);
		
		playlayoutParams.leftMargin= dpPadding;
		playlayoutParams.rightMargin=dpPadding;
		playlayoutParams.topMargin=DisplayUtil.dip2px(mActivity, 30);
		main.addView(playlayout,playlayoutParams);

		TextView text=new TextView(mActivity);
		text.setTextColor(Color.BLACK);
		text.setText(StringPropertiesUtil.getString("news_notifly"));
		text.setTextSize(15);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams.leftMargin=DisplayUtil.dip2px(mActivity, 5);
		playlayout.addView(text,layoutParams);
		
		
		deraiImage=new ImageView(mActivity);
		deraiImage.setPadding(0, 0, 0, 0);
		// Starts showing the "on" image to match time == 0; onActivityCreated may switch it to
		// "off" from the stored value.
		deraiImage.setBackgroundDrawable(imageCacheUtil.loadResDrawable(mActivity,"onbutton.png"));
		RelativeLayout.LayoutParams derparam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        derparam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		derparam.rightMargin=DisplayUtil.dip2px(mActivity, 8);
        derparam.addRule(RelativeLayout.CENTER_VERTICAL);
		playlayout.addView(deraiImage,derparam);

		groupnamelayout=new RelativeLayout(mActivity);
		groupnamelayout.setId(6);
		groupnamelayout.setBackgroundDrawable(imageCacheUtil.getStateListDrawable(mActivity,"uerinfo_edit.9.png", "uerinfo_edit_pressed.9.png"));
		groupnamelayout.setPadding(0, dpPadding, 0, dpPadding);
		RelativeLayout.LayoutParams groupnamep = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		groupnamep.addRule(RelativeLayout.BELOW, playlayout.getId());
		groupnamep.leftMargin= dpPadding;
		groupnamep.rightMargin=dpPadding;
		main.addView(groupnamelayout,groupnamep);
		
		TextView nametext=new TextView(mActivity);
		nametext.setTextColor(Color.BLACK);
		nametext.setTextSize(15);
		nametext.setId(4);
		nametext.setText(StringPropertiesUtil.getString("group_name"));
		RelativeLayout.LayoutParams nametextLayout = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		nametextLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		nametextLayout.addRule(RelativeLayout.CENTER_VERTICAL);
		nametextLayout.leftMargin=DisplayUtil.dip2px(mActivity, 5);
		groupnamelayout.addView(nametext,nametextLayout);
		
		
		nickimage=new ImageView(mActivity);
		nickimage.setId(121);
		// INVISIBLE rather than GONE keeps the icon's space, so nicktext, placed LEFT_OF it, sits
		// at the same spot for host and non-host; parseGroupInfo reveals it only for the host.
		nickimage.setVisibility(View.INVISIBLE);
		nickimage.setImageDrawable(imageCacheUtil.loadResDrawable(mActivity, "item_more_default.png"));
		RelativeLayout.LayoutParams nickLayout = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		nickLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		nickLayout.rightMargin=DisplayUtil.dip2px(mActivity, 8);
		nickLayout.addRule(RelativeLayout.CENTER_VERTICAL);
		groupnamelayout.addView(nickimage,nickLayout);
		
		nicktext=new TextView(mActivity);
		nicktext.setTextColor(Color.BLACK);
		nicktext.setMaxEms(8);
		nicktext.setEllipsize(TextUtils.TruncateAt.END);
		nicktext.setSingleLine(true);
		RelativeLayout.LayoutParams nicktextLayout = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		nicktextLayout.addRule(RelativeLayout.LEFT_OF,nickimage.getId());
		nicktextLayout.rightMargin=DisplayUtil.dip2px(mActivity, 8);
		nicktextLayout.addRule(RelativeLayout.CENTER_VERTICAL);
		groupnamelayout.addView(nicktext,nicktextLayout);
		
    audioImagelayout=new RelativeLayout(mActivity);
    audioImagelayout.setId(333);
    audioImagelayout.setBackgroundDrawable(imageCacheUtil.getStateListDrawable(mActivity,"uerinfo_edit.9.png", "uerinfo_edit_pressed.9.png"));
    audioImagelayout.setPadding(0, dpPadding, 0, dpPadding);
	RelativeLayout.LayoutParams imagep = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	imagep.addRule(RelativeLayout.BELOW, groupnamelayout.getId());
	imagep.topMargin=DisplayUtil.dip2px(mActivity, 30);
	imagep.leftMargin= dpPadding;
	imagep.rightMargin=dpPadding;
	main.addView(audioImagelayout,imagep);
	
	TextView headusetext=new TextView(mActivity);
	headusetext.setText(StringPropertiesUtil.getString("set_Group_head"));
	headusetext.setTextColor(Color.BLACK);
	headusetext.setTextSize(15);
	RelativeLayout.LayoutParams headLayout = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	headLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
	headLayout.addRule(RelativeLayout.CENTER_VERTICAL);
	headLayout.leftMargin=DisplayUtil.dip2px(mActivity, 5);
	audioImagelayout.addView(headusetext,headLayout);
	
	image=new ImageView(mActivity);
	image.setId(124);
	// Hidden the same way as nickimage so audioheadimage, anchored LEFT_OF this icon, keeps one
	// position whether or not the user is the host.
	image.setVisibility(View.INVISIBLE);
	image.setImageDrawable(imageCacheUtil.loadResDrawable(mActivity, "item_more_default.png"));
	RelativeLayout.LayoutParams imageLayout = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	imageLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	imageLayout.rightMargin=DisplayUtil.dip2px(mActivity, 8);
	imageLayout.addRule(RelativeLayout.CENTER_VERTICAL);
	audioImagelayout.addView(image,imageLayout);

	audioheadimage=new ImageView(mActivity);
	audioheadimage.setImageDrawable(imageCacheUtil.loadResDrawable(mActivity, "group_head_loading.png"));
    // Head preview is a fixed 60dp square placed left of the arrow icon.
    RelativeLayout.LayoutParams pap = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mActivity, 60),DisplayUtil.dip2px(mActivity, 60));
    pap.addRule(RelativeLayout.LEFT_OF,image.getId());
    pap.rightMargin = DisplayUtil.dip2px(mActivity, 8); 
    pap.topMargin = dpPadding;
    pap.bottomMargin = dpPadding;
    pap.addRule(RelativeLayout.CENTER_VERTICAL);
    audioImagelayout.addView(audioheadimage,pap);
    
   outbtn= new Button(mActivity);
   outbtn.setId(1011);
   outbtn.setText(StringPropertiesUtil.getString("delete_exit"));
   outbtn.setTextColor(PublicConstant.DEFAULT_BACKGROUD_COLOR);
   outbtn.setTextSize(18);
    outbtn.setBackgroundDrawable(imageCacheUtil.getStateListDrawable(mActivity, "userinfodialog_camera.png","userinfodialog_camera_bg_pressed.png"));
    RelativeLayout.LayoutParams outBtnLayout =new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    outBtnLayout.addRule(RelativeLayout.BELOW,audioImagelayout.getId());
    outBtnLayout.topMargin=DisplayUtil.dip2px(mActivity,30);
    outBtnLayout.addRule(RelativeLayout.CENTER_VERTICAL);
    outBtnLayout.leftMargin=dpPadding;
    outBtnLayout.rightMargin=dpPadding;
    main.addView(outbtn,outBtnLayout);
    
    // bottom spacer below the exit button
    RelativeLayout linefrind=new RelativeLayout(mActivity);
	RelativeLayout.LayoutParams linefp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, dpPadding);
	linefp.addRule(RelativeLayout.BELOW, outbtn.getId());
	main.addView(linefrind,linefp);

		return scroll;
	}
	
	@Override
 	public void onCreate(Bundle savedInstanceState) {
 		// With no arguments grpId stays 0, and that id is used for registration, lookups and
 		// storage keys.
 		super.onCreate(savedInstanceState);
 		showTitile(true);
 		connectManager = ConnectManager.getInstance();
 		Bundle bundle=new Bundle();
 		bundle=getArguments();
 		if(null!=bundle){
 			grpId = bundle.getLong("key_group");
 		}
 		// Paired with the unregister call in onDestroy so ConnectManager drops this listener when
 		// the fragment goes away.
 		connectManager.registerOnGroupMoveCallBack(grpId, this);
 		// Photo dialog asks for cropping and hides its delete option; its results come back
 		// through onResult, and onDelete is left empty.
 		selectPhotoDialog = new SelectPhotoDialog(this);
 		selectPhotoDialog.setCut(true);
 		selectPhotoDialog.setShowDelete(false);
 		selectPhotoDialog.setOnCallback(this);
 		setHasProgress(true);
 	}
    @Override
 	public void onActivityCreated(Bundle savedInstanceState) {
 		super.onActivityCreated(savedInstanceState);
 		setTitle(StringPropertiesUtil.getString("roomdetails"));
 		// The adapter is created here, after createContentView has made friendGrid and before
 		// getGroupInfo needs it.
 		audioRoomAdapter = new AudioRoomAdapter(mActivity, friendGrid, grpId);
 		friendGrid.setAdapter(audioRoomAdapter);
 		imgRight.setVisibility(View.GONE);
 		playlayout.setOnClickListener(this);
 		groupnamelayout.setOnClickListener(this);
 		audioImagelayout.setOnClickListener(this);
 		outbtn.setOnClickListener(this);
 		
 		getGroupInfo(grpId);
 		// Restores the saved toggle: a stored value below 0 means "off", so time is reset to 0 and
 		// onClick is replayed to show the off image. Replaying it also writes -1 again under the
 		// key, e.g. "42|7" for group 42, user 7.
 		if(connectManager!=null&&Global.getInstance().getSdkUser()!=null){
 			if( connectManager.getLong(grpId+"|"+ Global.getInstance().getSdkUser().getSdkUserId())<0)
 			{
 				time=0;
 				onClick(playlayout);
 			}
 		}
 	}

	@Override
	public void onClick(View view) {
		// Toggle: 0 → show off image, time = 1, store -1; 1 → show on image, time = 0, store 0,
		// under the key groupId|userId.
		if (view == playlayout) {
			if (0 == time) {
				deraiImage.setBackgroundDrawable(imageCacheUtil.loadResDrawable(mActivity, "offbutton.png"));
				time = 1;
				connectManager.saveLong(grpId + "|" + Global.getInstance().getSdkUser().getSdkUserId(), -1);
			} else if (0 != time) {
				deraiImage.setBackgroundDrawable(imageCacheUtil.loadResDrawable(mActivity, "onbutton.png"));
				time = 0;
				connectManager.saveLong(grpId + "|" + Global.getInstance().getSdkUser().getSdkUserId(),
						0);
			}
		}else if(view == groupnamelayout){
			// Host check uses Global's UserInfo id here, while parseGroupInfo used the SdkUser id.
			UserInfo userInfo = Global.getInstance().getUserInfo();
            int id = userInfo.getSdkUserId();
            if (id == hostId) {
				Bundle bundle=new Bundle();
				bundle.putLong("key_group", grpId);
	            // Request code 17 opens the rename screen for this group; a RESULT_OK return makes
	            // onActivityResult reread the name from the cache.
	            startBaseFragmentForResult(17, UpdateRoomNameFragment.class, bundle);
	            StatisticsUtils.onChatEvent(mActivity, getTitle(), "Update Room Name");
			}
			
		}else if(view == audioImagelayout){
			
			 UserInfo userInfo = Global.getInstance().getUserInfo();
	         int id = userInfo.getSdkUserId();
	         
	         if (id == hostId) {
	        	 selectPhotoDialog.show();
	        	 StatisticsUtils.onChatEvent(mActivity, getTitle(), "Update Room Head");
			}
		}else if (view == outbtn) {//退出此猴屁通道
			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
			builder.setTitle(StringPropertiesUtil.getString("tip"));
			builder.setMessage(StringPropertiesUtil.getString("outroom"));
			// The negative button is the one labeled "confirm" and performs the exit; the positive
			// button, labeled "cancel", only closes the dialog.
			builder.setNegativeButton(StringPropertiesUtil.getString("confirm"),new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					StatisticsUtils.onChatEvent(mActivity, getTitle(), "Exit Room");
					showProgress();
					connectManager.exitGroup(grpId, new CallBack() {
						@Override
						public void onSuccessed() {
 							// After a successful exit, the group is told this user left, the
 							// hosting activity finishes and the other activities are closed
 							// through exitAllActivity with ChatFragment.class.
 							if (connectManager != null
									&& String.valueOf(grpId) != null
									&& Global.getInstance().getSdkUser() != null) {
								//退出猴屁通道
								connectManager.userExitGroupNotify(grpId,
 										Long.parseLong(Global.getInstance().getSdkUser().getSdkUserId() + ""));
							}
 									hideProgress();
									mActivity.finish();
 									BaseActivity.exitAllActivity(ChatFragment.class);
						}
						@Override
						public void onFailed(String error) {
							hideProgress();
							Toast.makeText(mActivity, error, Toast.LENGTH_SHORT).show();
						}
					});
				}
			});
			builder.setPositiveButton(StringPropertiesUtil.getString("cancel"),new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

				}
			});
			builder.create().show();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any OK result refreshes the name from the cached group, so that group must be in the map
		// by then.
		if(Activity.RESULT_OK == resultCode){
			nicktext.setText(connectManager.getGroupInfoMap().get(grpId).grpName);
		}
		// Every result is also forwarded so the photo dialog can finish its camera or gallery flow
		// and call onResult.
		selectPhotoDialog.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onResult(String picPath) {
		// A blank path or a file that does not exist ends here with a toast and no upload.
		if (StringUtil.isBlank(picPath) || !new File(picPath).exists()) {
			showToast(StringPropertiesUtil.getString("get_pic_failed"));
			return;
		}
		// The previous bitmap may be showing in audioheadimage, so it is recycled only after the
		// new one has replaced it.
		
		byte data[] = ImageUtil.compressImageByPathReturnArray(picPath, 83, 83, 10);
		final Bitmap newBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		if(null == newBitmap){
			showToast(StringPropertiesUtil.getString("get_pic_failed"));
		}else{
			// Progress is shown only once a bitmap decoded; both callbacks hide it.
			showProgress();
			connectManager.groupUpdateHead(grpId, data, new CallBack() {
				public void onSuccessed() {
					Bitmap oldBitmap = carmreBitmap;
					carmreBitmap = newBitmap;
					audioheadimage.setImageBitmap(carmreBitmap);
					if (null != oldBitmap && !oldBitmap.isRecycled()) oldBitmap.recycle();
					showToast(StringPropertiesUtil.getString("update_head_success"));
					hideProgress();
				}
				public void onFailed(String error) {
					// On failure the new bitmap was never displayed, so it is recycled at once and
					// the current head stays.
					newBitmap.recycle();
					showToast(error);
					hideProgress();
				}
			});
		}
	}
	@Override
	public void onDelete() {
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters with the same grpId used at registration in onCreate.
		connectManager.unRegisterOnGroupMoveCallBack(grpId, this);
	}
	@Override
	public void onGroupMove() {
		// When ConnectManager reports a move for this group, the hosting activity is closed.
		mActivity.finish();
	}

}
