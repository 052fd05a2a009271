/*
 * Shows recommended users in a two-column grid inside a scrollable dialog, where the user can
 * check some and follow them in one batch, or ask for a fresh batch. The constructor builds the
 * whole view tree once, and setData installs an adapter for each batch. The add button reads the
 * adapter's checked flags and joins the chosen users' SDK ids. A background PostFriendRecommend
 * thread then either sends a batch follow or fetches new users, and hands the result back on the
 * UI thread. The outcome is left in the public friendRultsCode: 1 after a successful follow, 0
 * after a failed one, and 3 after the close icon or the change button.
 */
package com.alnevio.online.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alnevio.online.domain.RequestResult;
import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.utils.ConnectionUtil;
import com.alnevio.online.utils.DisplayUtil;
import com.alnevio.online.utils.ImageCacheUtil;
import com.alnevio.online.utils.StringPropertiesUtil;
import com.alnevio.online.utils.SystemUtil;
import com.alnevio.online.widget.adapter.FriendRecommendadapter;

import java.util.ArrayList;

/**
 * Handles clicks from the close icon and the change button itself; the add button has its own
 * anonymous listener.
 */
public class FriendRecommendDialog extends Dialog implements			
		View.OnClickListener {

	private RelativeLayout relaRoot;
	/**
	 * Title bar with the heading and close icon; its id 40 is what relaGrid's BELOW rule anchors
	 * to.
	 */
	private RelativeLayout relaTip;
	private RelativeLayout relaGrid;
	private ImageView tipImage;
	private TextView tx;
	private Button btn;
	private Button changeBtn;
	private FriendRecommendGridView grid;
	private FriendRecommendadapter dialogAdapter;

	private Activity mActivity;

	/**
	 * The current batch of users; every position in listItemID and every index into the adapter's
	 * mChecked refers to this list.
	 */
	private ArrayList<UserInfo> data;
	/**
	 * Positions of the checked users, rebuilt on each add click and cleared whenever a new batch
	 * is installed.
	 */
	private ArrayList<Integer> listItemID;

	/**
	 * Starts at 0; becomes 1 or 0 from the follow result, or 3 when the dialog is closed or a new
	 * batch is requested.
	 */
	public int friendRultsCode = 0;
	public static final int friendRultsBack = 3;

	class FriendRecommendGridView extends GridView {


		public FriendRecommendGridView(Context context) {
			super(context);
		}

		/**
		 * The height is shifted right by two because MeasureSpec keeps the mode in the top two
		 * bits, so the size must fit in the remaining 30 bits; AT_MOST with that bound lets the
		 * grid measure every row.
		 */
		@Override
		public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// expand to full height so the grid does not scroll inside the ScrollView
			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
					Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
		}
	}

	/**
	 * The title feature is requested before initView calls addContentView, since Android rejects
	 * requestWindowFeature once content is set. The transparent window background lets the root's
	 * own background image show.
	 */
	public FriendRecommendDialog(Activity activity) 
	{
		super(activity);
		SystemUtil.hideSoftInputMethod(activity);
		this.mActivity = activity;
		listItemID = new ArrayList<Integer>();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getWindow();
		window.setBackgroundDrawableResource(android.R.color.transparent);
		window.setWindowAnimations(android.R.style.Animation_Dialog);
		initView();
	}

	/**
	 * The tree is ScrollView, then relaRoot, which holds the title bar and relaGrid; relaGrid
	 * holds the grid, tip text, change button and add button. Each child gets an id so the next
	 * one can sit BELOW it: grid 1, tip text 2, change button 602.
	 */
	void initView() {

		ScrollView sclly = new ScrollView(mActivity);
		relaRoot = new RelativeLayout(mActivity);
		relaRoot.setBackgroundDrawable(ImageCacheUtil.getInstance()
				.loadResDrawable(mActivity,"frienddynamic_bg_white.9.png"));
		RelativeLayout.LayoutParams pa = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		pa.addRule(RelativeLayout.CENTER_VERTICAL);
		relaRoot.setLayoutParams(pa);

		relaTip = new RelativeLayout(mActivity);
		relaTip.setId(40);
		relaTip.setBackgroundDrawable(ImageCacheUtil.getInstance()
				.loadResDrawable(mActivity,"recommend_bg.png"));
		RelativeLayout.LayoutParams paTip = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		relaTip.setLayoutParams(paTip);

		TextView title = new TextView(mActivity);
		// Heading text is fixed here, while the other labels come from StringPropertiesUtil.
		title.setText("好友推荐");
		// dip2px returns pixels, so the size is passed with the pixel unit and the
		// screen density is applied once.
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(mActivity, 12));
		title.setTextColor(Color.BLACK);
		title.setGravity(Gravity.CENTER_VERTICAL);

		RelativeLayout.LayoutParams paTitle = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		paTitle.addRule(RelativeLayout.CENTER_IN_PARENT);
		relaTip.addView(title, paTitle);

		// Close icon: a pressed/default state background with a back icon on top, handled by
		// onClick.
		tipImage = new ImageView(mActivity);
		tipImage.setBackgroundDrawable(ImageCacheUtil.getInstance()
				.getStateListDrawable(mActivity,"friendrecommen_back_default.png", "friendrecommen_back_pressed.png"));
		tipImage.setImageDrawable(ImageCacheUtil.getInstance()
				.loadResDrawable(mActivity,"friendrecommen_back_icon.png"));
		tipImage.setOnClickListener(this);
		tipImage.setPadding(DisplayUtil.dip2px(mActivity, 7), 0,
				DisplayUtil.dip2px(mActivity, 7), 0);
		RelativeLayout.LayoutParams paTipImage = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		paTipImage.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		paTipImage.addRule(RelativeLayout.CENTER_VERTICAL);
		paTipImage.rightMargin = DisplayUtil.dip2px(mActivity, 7);
		paTipImage.topMargin = DisplayUtil.dip2px(mActivity, 7);
		paTipImage.bottomMargin = DisplayUtil.dip2px(mActivity, 7);
		relaTip.addView(tipImage, paTipImage);

		relaRoot.addView(relaTip);

		relaGrid = new RelativeLayout(mActivity);
		relaGrid.setPadding(0, DisplayUtil.dip2px(mActivity, 5), 0,
				DisplayUtil.dip2px(mActivity, 7));
		RelativeLayout.LayoutParams paCircle = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Places the whole grid block under the title bar, with 10 dp above it.
		paCircle.addRule(RelativeLayout.BELOW, relaTip.getId());
		paCircle.setMargins(0, DisplayUtil.dip2px(mActivity, 10), 0,
				DisplayUtil.dip2px(mActivity, 3));
		relaGrid.setBackgroundDrawable(ImageCacheUtil.getInstance()
				.loadResDrawable(mActivity,""));
		relaGrid.setLayoutParams(paCircle);

		grid = new FriendRecommendGridView(mActivity);
		grid.setSelector(android.R.color.transparent);
		grid.setId(1);
		grid.setHorizontalSpacing(0);
		grid.setVerticalSpacing(0);
		// Two columns with no spacing, so the item views sit edge to edge.
		grid.setNumColumns(2);
		RelativeLayout.LayoutParams paGrid = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		paGrid.leftMargin = DisplayUtil.dip2px(mActivity, 5);
		paGrid.bottomMargin = DisplayUtil.dip2px(mActivity, 5);
		relaGrid.addView(grid, paGrid);

		tx = new TextView(mActivity);
		tx.setId(2);
		tx.setText(StringPropertiesUtil
				.getString("friendrecommend_popupwindow_tip"));
		tx.setBackgroundDrawable(ImageCacheUtil.getInstance()
				.loadResDrawable(mActivity,"friend_introduce.png"));
		tx.setPadding(DisplayUtil.dip2px(mActivity, 8),
				DisplayUtil.dip2px(mActivity, 5),
				DisplayUtil.dip2px(mActivity, 8), 0);
		RelativeLayout.LayoutParams paTx = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The tip text sits under the grid, which is why the grid needs a fixed id.
		paTx.addRule(RelativeLayout.BELOW, grid.getId());
		paTx.setMargins(DisplayUtil.dip2px(mActivity, 12), 0,
				DisplayUtil.dip2px(mActivity, 12), 0);
		relaGrid.addView(tx, paTx);
		
		changeBtn = new Button(mActivity);
		changeBtn.setText(StringPropertiesUtil.getString("change_friend"));
		changeBtn.setTextColor(Color.WHITE);
		changeBtn.setId(602);
		changeBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		changeBtn.setOnClickListener(this);
		changeBtn.setBackgroundDrawable(ImageCacheUtil.getInstance()
				.getStateListDrawable(mActivity,"userinfo_addfrind_bg.png",
						"userinfo_addfrind_bg_pressed.png"));
		RelativeLayout.LayoutParams changePara = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The change button sits under the tip text, and the add button is in turn anchored under
		// it.
		changePara.addRule(RelativeLayout.BELOW, tx.getId());
		changePara.setMargins(DisplayUtil.dip2px(mActivity, 12), DisplayUtil
				.dip2px(mActivity, 10), DisplayUtil.dip2px(mActivity, 12), 0);
		relaGrid.addView(changeBtn, changePara);
		
		btn = new Button(mActivity);
		btn.setText(StringPropertiesUtil.getString("add_friend"));
		btn.setTextColor(Color.WHITE);
		btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		btn.setBackgroundDrawable(ImageCacheUtil.getInstance()
				.getStateListDrawable(mActivity,"userinfodialog_send.png", "userinfodialog_send_pressed.png"));
		
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listItemID.clear();
				// mChecked is indexed by grid position, in the same order as data, because setData
				// builds the adapter straight from that list.
				for (int i = 0; i < dialogAdapter.mChecked.size(); i++) {
					// collect the positions of the checked users
					if (dialogAdapter.mChecked.get(i)) {
						listItemID.add(i);
					}
				}
				// With nothing checked, only a toast is shown and no request is made.
				if (listItemID.size() == 0) {
					Toast.makeText(
							mActivity,
							StringPropertiesUtil
									.getString("no_selected"),
							Toast.LENGTH_SHORT).show();
				} else {
					String stable = "";
					// Each id is followed by a comma, so users at positions 0 and 2 with ids 11
					// and 35 give "11,35," with a trailing comma.
					for (int i = 0; i < listItemID.size(); i++) {
						stable += data.get(listItemID.get(i)).getSdkUserId()
								+ ",";
					}
					// Flag 1 selects the batch follow branch of the worker thread.
					new PostFriendRecommend(stable, mActivity, 1).start();
				}
			}
		});

		RelativeLayout.LayoutParams applyPara = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		applyPara.addRule(RelativeLayout.BELOW, changeBtn.getId());
		applyPara.addRule(RelativeLayout.ALIGN_BOTTOM, relaGrid.getId());
		applyPara.setMargins(DisplayUtil.dip2px(mActivity, 12), DisplayUtil
				.dip2px(mActivity, 10), DisplayUtil.dip2px(mActivity, 12),
				DisplayUtil.dip2px(mActivity, 10));
		relaGrid.addView(btn, applyPara);

		relaRoot.addView(relaGrid);

		sclly.addView(relaRoot, new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		addContentView(sclly, new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Runs the network calls off the UI thread. Flag 1 follows the users in s, and any other flag
	 * fetches a new recommendation list. It keeps its own Activity reference only to post work
	 * back to the UI thread.
	 */
	class PostFriendRecommend extends Thread {

		private String s;
		private int flag;
		private Activity mActivity;

		public PostFriendRecommend(String s, Activity mActivity, int flag) 
		{
			this.s = s;
			this.mActivity = mActivity;
			this.flag = flag;
		}

		@Override
		public void run() {

			if (flag == 1) {
				RequestResult<?> result = ConnectionUtil
						.batchFollowFriend(s);
				// A request code of 1 is treated as success. The field is written from this worker
				// thread before the dismiss is posted.
				if (result.getRequestCode() == 1) {
					friendRultsCode = 1;
				} else {
					friendRultsCode = 0;
				}
				// The dismiss is posted after friendRultsCode is set, so the code already holds
				// the result when the dialog closes.
				mActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						dismiss();
					}
				});
			} else {
				// When the fetch fails or returns null, nothing is posted and the dialog keeps
				// showing the old batch.
				final RequestResult<ArrayList<UserInfo>> userList = ConnectionUtil
						.getRecommendedFriend();
				if (userList.getRequestCode() == 1
						&& userList.getResultObject() != null) {
					// The new batch gets its own adapter on the UI thread, so the checked flags
					// always match its size.
					mActivity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							setData(userList.getResultObject());
						}

					});
				}
			}

		}
	}

	@Override
	public void onClick(View v) {
		if (v == tipImage) {
			// 3 marks a close without following anyone.
			friendRultsCode = 3;
			this.dismiss();
		} else if (v == changeBtn) {
			// Also 3 here; it stays 3 unless a later add click replaces it with the follow result.
			friendRultsCode = 3;
			String stable = "";
			for (int i = 0; i < listItemID.size(); i++) {
				stable += data.get(listItemID.get(i)).getSdkUserId() + ",";
			}
			// Flag 0 takes the fetch branch, which ends in setData on the UI thread.
			new PostFriendRecommend(stable, mActivity, 0).start();
		}

	}
	/**
	 * Installs a batch. A null list closes the dialog, and any other list gets a new adapter, so
	 * old checked flags never carry over.
	 */
	public void setData(ArrayList<UserInfo> data) {
		this.data = data;
		listItemID.clear(); // the last selection's positions are not this batch's
		if(data == null){
			this.dismiss();
		}else{
			dialogAdapter = new FriendRecommendadapter(mActivity, data);
			grid.setAdapter(dialogAdapter);
		}
	}
}
