/*
 * Builds the home screen in code. It has a title bar with return-to-game, search, add and more
 * buttons, a row of three tabs with a sliding cursor under them, and a pager that holds one
 * fragment per tab. Tab clicks and page changes stay in step: a tab click calls onItemClick, which
 * moves the pager, and the pager's onPageSelected slides the cursor and marks the matching tab.
 * The connection manager singleton pushes unread totals to the badge on the second tab through
 * onUnReadMsgChage. update reads an optional page index under KEY_TAG from the launching or new
 * intent, so initView must have created the pager before update runs.
 */
package com.alnevio.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmge.wuhuangwansui.R;
import com.alnevio.online.constant.PublicConstant;
import com.alnevio.online.extendlib.correspondence.ConnectManager;
import com.alnevio.online.fragment.BaseFragment;
import com.alnevio.online.fragment.ChatFragment;
import com.alnevio.online.fragment.ChatListFragment;
import com.alnevio.online.fragment.FriendFragment;
import com.alnevio.online.fragment.SearchFragment;
import com.alnevio.online.global.Global;
import com.alnevio.online.interfaces.OnUnReadMessageNumChangeListener;
import com.alnevio.online.type.ChatType;
import com.alnevio.online.utils.DisplayUtil;
import com.alnevio.online.utils.ImageCacheUtil;
import com.alnevio.online.utils.StatisticsUtils;
import com.alnevio.online.utils.StringPropertiesUtil;
import com.alnevio.online.utils.SystemUtil;
import com.alnevio.online.widget.AddPopupWindow;
import com.alnevio.online.widget.CustomViewPager;
import com.alnevio.online.widget.MorePopupWindowView;
import com.alnevio.online.widget.adapter.ViewPagerFragmentPagerAdapter;

public class HomeActivity extends BaseActivity implements
		OnUnReadMessageNumChangeListener, OnPageChangeListener, OnClickListener {

	/**
	 * Holds one view per tab in tab order, so onPageSelected can find a page's tab with
	 * getChildAt(position).
	 */
	private LinearLayout layoutItems;

	/**
	 * This is a TextView showing the chat_language string at the left of the title bar, not an
	 * image.
	 */
	private TextView imgBack;
	private ImageView imgGameBack, imgSearch, imgAdd, imgMore, slideImageView;
	private AddPopupWindow addPopupWindow;
	private MorePopupWindowView morePopupWindowView;

	// 未读消息数
	private TextView txtMsgNum;

	/**
	 * These are keys that StringPropertiesUtil resolves to tab labels. They pair by index with
	 * tabClass and with the pager pages, so the two arrays must keep the same length and order.
	 */
	private String[] tabNames = { "world_chat", "message", "friend" };
	private Class<?>[] tabClass = { ChatFragment.class, // 世界聊天
			ChatListFragment.class, // 消息
			FriendFragment.class // 好友
	};
 
	/**
	 * Width of one tab and of the cursor, set to a third of the screen width. For example, a 1080
	 * px screen gives 360, which puts the cursor for page 2 at x = 720.
	 */
	private int tabWidth;
	/**
	 * The slot where the cursor sits now. actionAnima starts each slide from this slot and then
	 * updates it.
	 */
	private int currIndex = 0; // 当前页卡编号
	private int animaDuration = 300;

	protected ImageCacheUtil imageCacheUtil;

	/**
	 * The tab view currently marked selected. It is null until initTitle selects tab 0.
	 */
	private View selectImageView;

	private ViewPagerFragmentPagerAdapter fragmentPagerAdapter;
	private CustomViewPager mViewPager;
	
	/**
	 * Intent extra holding the page index to open. If it is absent, or -1, while other extras
	 * exist, the current page is kept.
	 */
	public static final String KEY_TAG = "tag";

	/**
	 * 将选项卡下方的滑块移动到指定位置
	 */
	private void actionAnima(int from, int to, int duration) {
		// The slide goes from the current slot to the target slot in pixels measured from the
		// cursor's laid-out position at x = 0. For example, moving from tab 0 to tab 2 with
		// tabWidth 360 translates from 0 to 720. Fill-after leaves the cursor at the target, and
		// currIndex is set first so the next slide starts there.
		Animation animation = new TranslateAnimation(tabWidth * currIndex,
				tabWidth * to, 0, 0);
		currIndex = to;
		// 动画效果在动画结束后被保留
		animation.setFillAfter(true);
		// 动画持续时间
		animation.setDuration(duration);
		slideImageView.startAnimation(animation);
	}



	/**
	 * Builds one tab cell: a centred row with the bold label, whose text colour is a two-colour
	 * state list from ImageCacheUtil. When addMsgNum is true it also creates the unread badge,
	 * stores it in txtMsgNum and hides it until onUnReadMsgChage shows it.
	 */
	private View createItemView(String text, boolean addMsgNum) {
		LinearLayout layout;
		TextView textView;

		layout = new LinearLayout(this);
		layout.setPadding(0, DisplayUtil.dip2px(this, 6), 0,
				DisplayUtil.dip2px(this, 4));
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER);
		// The label is stored as a tag under this key so that ItemOnClickListener can report it to
		// StatisticsUtils.
		layout.setTag(R.style.AppBaseTheme, text);

		textView = new TextView(this);
		textView.setGravity(Gravity.CENTER);
		textView.setText(text);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		textView.setTextColor(imageCacheUtil.getStateListColorDrawable(this,
				Color.rgb(0x63, 0x63, 0x63), Color.rgb(0x86, 0xba, 0x1c)));

		layout.addView(textView);

		if (addMsgNum) {
			txtMsgNum = createTextMsgNum();
			txtMsgNum.setVisibility(View.GONE);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = DisplayUtil.dip2px(this, 2);
			params.bottomMargin = DisplayUtil.dip2px(this, 2);
			layout.addView(txtMsgNum, params);
		}

		return layout;
	}

	/**
	 * Builds the unread badge: small bold white text on the chatno_bg image. The 5 dp bottom
	 * padding pushes the centred digits up inside the background.
	 */
	private TextView createTextMsgNum() {
		TextView view = new TextView(this);
		view.setGravity(Gravity.CENTER);
		view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
		view.setTextColor(Color.WHITE);
		view.setPadding(0, 0, 0, DisplayUtil.dip2px(this, 5));
		view.setBackgroundDrawable(imageCacheUtil.loadResDrawable(this,
				"chatno_bg.png"));
		return view;
	}

	/**
	 * 创建顶部ActionBar
	 */
	private View initActionBar() {
		// The bar aligns its children to the right. The left layout has width 0 and weight 1, so
		// it takes all the spare width, which keeps the title text at the left. The four image
		// buttons pack to the right in the order game back, search, add, more.
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setBackgroundDrawable(imageCacheUtil.loadResDrawable(this,
				"home_title_bg.png"));
		linearLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

		LinearLayout layoutLeft = new LinearLayout(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
				LayoutParams.MATCH_PARENT);
		params.weight = 1;
		linearLayout.addView(layoutLeft, params);

		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		params1.setMargins(DisplayUtil.dip2px(this, 10), 0, 0, 0);

		imgBack = new TextView(this);
		// Each title-bar tag is the event label that onClick sends to StatisticsUtils.
		imgBack.setTag(R.style.AppBaseTheme, "Back");
		imgBack.setId(android.R.id.text1);
		imgBack.setMaxEms(10);
		imgBack.setTextColor(Color.WHITE);
		imgBack.setEllipsize(TruncateAt.MIDDLE);
		imgBack.setSingleLine(true);
		imgBack.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		imgBack.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
		imgBack.setGravity(Gravity.CENTER);
		imgBack.setText(StringPropertiesUtil.getString("chat_language"));

		layoutLeft.addView(imgBack, params1);

		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		params2.setMargins(0, 0, DisplayUtil.dip2px(this, 3), 0);

		imgGameBack = new ImageView(this);
		imgGameBack.setTag(R.style.AppBaseTheme, "Game Back");
		imgGameBack.setBackgroundDrawable(imageCacheUtil.getStateListDrawable(
				this, "", "home_title_btn_pressed.png"));
		imgGameBack.setImageDrawable(imageCacheUtil.loadResDrawable(this,
				"title_back_game.png"));
		imgGameBack.setOnClickListener(this);
		linearLayout.addView(imgGameBack, params2);

		imgSearch = new ImageView(this);
		imgSearch.setTag(R.style.AppBaseTheme, "Search");
		imgSearch.setBackgroundDrawable(imageCacheUtil.getStateListDrawable(
				this, "", "home_title_btn_pressed.png"));
		imgSearch.setImageDrawable(imageCacheUtil.loadResDrawable(this,
				"home_title_search.png"));
		imgSearch.setOnClickListener(this);
		linearLayout.addView(imgSearch, params2);

		imgAdd = new ImageView(this);
		imgAdd.setTag(R.style.AppBaseTheme, "Add");
		imgAdd.setBackgroundDrawable(imageCacheUtil.getStateListDrawable(this,
				"", "home_title_btn_pressed.png"));
		imgAdd.setImageDrawable(imageCacheUtil.loadResDrawable(this,
				"home_title_add.png"));
		imgAdd.setOnClickListener(this);
		linearLayout.addView(imgAdd, params2);

		imgMore = new ImageView(this);
		imgMore.setTag(R.style.AppBaseTheme, "More");
		imgMore.setBackgroundDrawable(imageCacheUtil.getStateListDrawable(this,
				"", "home_title_btn_pressed.png"));
		imgMore.setImageDrawable(imageCacheUtil.loadResDrawable(this,
				"home_title_more.png"));
		imgMore.setOnClickListener(this);
		linearLayout.addView(imgMore, params2);
		return linearLayout;
	}

	/**
	 * Builds the tab strip with the cursor below it. Tab 0 is selected while the strip is built,
	 * before initView has created mViewPager, so that first onItemClick only changes the selection
	 * state and does not move the pager.
	 */
	private View initTitle() {
		LinearLayout layout = new LinearLayout(this);
		layout.setBackgroundDrawable(imageCacheUtil.loadResDrawable(this,
				"home_tab_bg.png"));
		layout.setOrientation(LinearLayout.VERTICAL);

		layoutItems = new LinearLayout(this);
		for (int i = 0; i < tabNames.length; i++) {
			boolean addMsgNum;
			// Only the message tab, index 1, gets the unread badge, so txtMsgNum is assigned just
			// once.
			if (i == 1) {
				addMsgNum = true;
			} else {
				addMsgNum = false;
			}
			View view = createItemView(
					StringPropertiesUtil.getString(tabNames[i]), addMsgNum);
			view.setOnClickListener(new ItemOnClickListener(i));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
					LayoutParams.WRAP_CONTENT);
			params.weight = 1;
			// 默认选中第一个
			if (i == 0) {
				onItemClick(view, i);
			}
			layoutItems.addView(view, params);
		}
		layout.addView(layoutItems, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		slideImageView = new ImageView(this);
		Drawable drawable = imageCacheUtil.loadResDrawable(this,
				"home_cursor.9.png");
		slideImageView.setBackgroundDrawable(drawable);

		// The divisor matches the three tabs; integer division drops any remainder pixels.
		tabWidth = SystemUtil.getScreenWidth(this) / 3;

		layout.addView(slideImageView, new LinearLayout.LayoutParams(tabWidth,
				LayoutParams.WRAP_CONTENT));
		return layout;
	}

	/**
	 * The order of steps matters. imageCacheUtil must be set before the builders use it, and the
	 * pager is created after initTitle, so the initial tab selection leaves it alone. The adapter
	 * receives the fragment classes and one argument bundle per page.
	 */
	private void initView() {
		imageCacheUtil = ImageCacheUtil.getInstance();
		LinearLayout mainLayout = new LinearLayout(this);
		mainLayout.setBackgroundColor(PublicConstant.DEFAULT_BACKGROUD_COLOR);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.addView(initActionBar(), LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		mainLayout.addView(initTitle(), LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		mViewPager = new CustomViewPager(this);
		mViewPager.setId(android.R.id.tabcontent);
		mViewPager.setOnPageChangeListener(this);

		// 只有世界聊天页需要参数
		Bundle[] bundles = new Bundle[3];
		// The world chat page gets its chat type and the group id from Global. Entries 1 and 2
		// stay null, so those fragments get no argument bundle.
		bundles[0] = new Bundle();
		bundles[0].putInt("key_chat_type", ChatType.CHAT_HOTEL.value());
		bundles[0]
				.putLong("key_group", Global.getInstance().getProductPriId());

		fragmentPagerAdapter = new ViewPagerFragmentPagerAdapter(this,
				getSupportFragmentManager(), tabClass, bundles);
		mViewPager.setAdapter(fragmentPagerAdapter);
		mainLayout.addView(mViewPager, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		setContentView(mainLayout, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}

	/**
	 * Does nothing when the view is already selected, which ends the cycle between the tabs and
	 * the pager. A click on tab 2 calls setCurrentItem(2), which triggers onPageSelected(2), which
	 * calls back here with the view that is now selected and stops.
	 */
	private void onItemClick(View view, int clickIndex) {
		if (view != selectImageView) {
			if (selectImageView != null) {
				selectImageView.setSelected(false);
			}
			selectImageView = view;
			view.setSelected(true);
			if (mViewPager != null) {
				mViewPager.setCurrentItem(clickIndex);
			}
		}
	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * Returns 0 while the pager does not exist yet.
	 */
	public int getCurIndex() {
		return mViewPager != null ? mViewPager.getCurrentItem() : 0;
	}

	/**
	 * Handles the title-bar buttons. Search hides the keyboard and opens SearchFragment in a
	 * translucent theme. Add and more each create a new popup on every click, anchored below the
	 * button and shifted 40 dp to the left. Game back calls exitAllAcitivty.
	 */
	@Override
	public void onClick(View view) {
		if (view == imgSearch) {
			SystemUtil.hideSoftInputMethod(this);
			BaseFragment.startBaseFragment(this, SearchFragment.class,
					android.R.style.Theme_Translucent_NoTitleBar);
		} else if (view == imgAdd) {
			addPopupWindow = new AddPopupWindow(this);
			addPopupWindow.showAsDropDown(imgAdd,
					-DisplayUtil.dip2px(this, 40), 0);
		} else if (view == imgMore) {
			morePopupWindowView = new MorePopupWindowView(this);
			morePopupWindowView.showAsDropDown(imgMore,
					-DisplayUtil.dip2px(this, 40), 0);
		} else if (view == imgBack) {
			finish();
		} else if (view == imgGameBack) {
			exitAllAcitivty();
		}

		// 统计
		Object obj = view.getTag(R.style.AppBaseTheme);
		if (obj != null) {
			StatisticsUtils.onEvent(this, getTitle().toString(),
					obj.toString());
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The screen width changes on rotation, so the tab width is recomputed, the cursor is laid
		// out again, and it jumps with zero duration to the current slot.
		tabWidth = SystemUtil.getScreenWidth(this) / 3;
		slideImageView.setLayoutParams(new LinearLayout.LayoutParams(tabWidth,
				LayoutParams.WRAP_CONTENT));
		actionAnima(currIndex, currIndex, 0);
	}

	private ConnectManager connectManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置标题
		setTitle(StringPropertiesUtil.getString("app_name"));
		initView();
		// Runs 1200 ms after creation. It sets the offscreen page limit to 2, which keeps all
		// three pages alive, and on first run shows a full-screen guide to the game back button.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mViewPager.setOffscreenPageLimit(2);

				final Global global = Global.getInstance();
				if (global.isFirstRun()) {
					// 首次运行时显示返回游戏按钮的引导
					final HomeActivity activity = HomeActivity.this;
					// The guide is a translucent dialog with a dim layer at alpha 125 and
					// right-aligned hint images. A tap anywhere dismisses it, and dismissal calls
					// saveFirstRun so that isFirstRun can report that the guide has been seen.
					final Dialog dialog = new Dialog(activity,
							android.R.style.Theme_Translucent_NoTitleBar);
					LinearLayout layout = new LinearLayout(activity);
					layout.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});

					layout.setOrientation(LinearLayout.VERTICAL);
					layout.setBackgroundColor(Color.argb(125, 0, 0, 0));
					layout.setGravity(Gravity.RIGHT);
					dialog.setContentView(layout);

					ImageView imageView = new ImageView(activity);
					imageView.setBackgroundDrawable(imageCacheUtil
							.loadResDrawable(activity,
									"help_game_back_bg.png"));
					Drawable drawable = imageCacheUtil.loadResDrawable(activity,
							"title_back_game.png");
					int margin = DisplayUtil.dip2px(activity, 3);
					imageView.setImageDrawable(drawable);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					// The right margin skips three button widths plus three 3 dp margins, for the
					// search, add and more buttons, which places the hint over game back, the
					// fourth button from the right. For example, 48 px icons with 3 dp = 6 px give
					// 3 × 6 + 3 × 48 = 162 px.
					params.rightMargin = margin * 3
							+ drawable.getIntrinsicWidth() * 3;
					layout.addView(imageView, params);

					imageView = new ImageView(activity);
					imageView.setBackgroundDrawable(imageCacheUtil
							.loadResDrawable(activity, "back_game_tip.png"));
					params = new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					params.rightMargin = margin * 3
							+ drawable.getIntrinsicWidth() * 3;
					params.topMargin = DisplayUtil.dip2px(activity, 10);
					layout.addView(imageView, params);
					dialog.setOnDismissListener(new OnDismissListener() {

						@Override
						public void onDismiss(DialogInterface dialog) {
							global.saveFirstRun();
						}
					});
					dialog.show();

				}
			}
		}, 1200);
		// When the manager is null the activity finishes without registering the listener, and the
		// null check in onDestroy then skips unregistering.
		connectManager = ConnectManager.getInstance();

		// 检测是否异常终止
		if (connectManager == null) {
			finish();
		} else {
			connectManager.registerAllUnReadMsgNumChangeListener(this);

			// 更新未读消息数量
			int systemNum;
			int lastStateNum;

			// Negative counts are clamped to 0 so they cannot lower the total. For example, unread
			// 3, group 2, system -1 and state 4 give 3 + 2 + 0 + 4 = 9.
			systemNum = connectManager.getSystemMsgCount();
			if (systemNum < 0) {
				systemNum = 0;
			}

			lastStateNum = connectManager.getNewStateMsgCount();
			if (lastStateNum < 0) {
				lastStateNum = 0;
			}

			onUnReadMsgChage(connectManager.getUnRead()
					+ connectManager.getUnReadGroup() + systemNum
					+ lastStateNum);
			// Opens the page that the launching intent asks for.
			update(getIntent());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the listener that onCreate registered; the null check covers the case where
		// onCreate finished early.
		if (connectManager != null) {
			connectManager.unRegisterAllUnReadMsgNumChangeListener(this);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		SystemUtil.hideSoftInputMethod(this);
		// Reached when the activity receives a new intent while it already exists; the new intent
		// may switch the page.
		update(intent);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	/**
	 * Reached both from swipes and from onItemClick. The currIndex check skips work when the
	 * cursor is already on that page.
	 */
	@Override
	public void onPageSelected(int position) {
		SystemUtil.hideSoftInputMethod(this);
		if (position != currIndex) {
			actionAnima(currIndex, position, animaDuration);
			// The tab view for the page is looked up by index. If the swipe started this call,
			// onItemClick moves the pager to the page it is already on.
			onItemClick(layoutItems.getChildAt(position), position);
			currIndex = position;
			if (position == 2) {
				// 更新好友列表
				final Fragment fragment = fragmentPagerAdapter.getFragment(
						mViewPager, 2);
				if (fragment instanceof FriendFragment) {
					// The adapter may return null or a fragment of another type, and the
					// instanceof check covers both. The refresh runs 400 ms later and is skipped
					// if the activity is finishing.
					mHandler.postDelayed(new Runnable() {

						@Override
						public void run() {
							if (!isFinishing()) {
								((FriendFragment) fragment).onRefresh(true);
							}
						}
					}, 400);
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}



	@Override
	public void onUnReadMsgChage(int unReadNum) {
		// Zero or negative hides the badge. Above 99 the badge shows "99+" at 7 sp so it fits,
		// otherwise it shows the digits at 9 sp. For example, 150 gives "99+" and 5 gives "5".
		if (unReadNum <= 0) {
			txtMsgNum.setVisibility(View.GONE);
		} else {
			txtMsgNum.setVisibility(View.VISIBLE);
			if (unReadNum > 99) {
				txtMsgNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
				txtMsgNum.setText("99+");
			} else {
				txtMsgNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
				txtMsgNum.setText(unReadNum + "");
			}
		}
	}

	public void setCurrentItem(int currentItem) {
		// The page change reaches onPageSelected just as a swipe does, so the cursor and tab
		// selection follow it.
		mViewPager.setCurrentItem(currentItem);
	}

	/**
	 * One listener per tab, holding that tab's index. A click selects the tab, which moves the
	 * pager, and then reports the tab label.
	 */
	class ItemOnClickListener implements  OnClickListener  {
		private int index;

		public ItemOnClickListener(int index) {
			this.index = index;
		}

		@Override
		public void onClick(View view) {
			onItemClick(view, index);
			Object obj = view.getTag(R.style.AppBaseTheme);
			if (obj != null) {
				StatisticsUtils.onEvent(HomeActivity.this,
						getTitle().toString(), obj.toString());
			}
		}
	}

	/**
	 * With no intent or no extras, it opens page 0. Extras without KEY_TAG keep the current page.
	 * Every jump is made without smooth scrolling; for example, extras with tag 2 open the friends
	 * page directly.
	 */
	public void update(Intent intent) {
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				int tag = bundle.getInt(KEY_TAG, -1);
				if (tag != -1) {
					// 切换到指定页
					mViewPager.setCurrentItem(tag, false);
				}
			} else {
				mViewPager.setCurrentItem(0, false);
			}
		} else {
			mViewPager.setCurrentItem(0, false);
		}
	}
}
