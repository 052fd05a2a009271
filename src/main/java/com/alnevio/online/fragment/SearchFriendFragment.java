/*
 * Searches users by nickname on the server and pages the results into a pull-to-refresh list.
 * search validates the box, cancels running requests and starts a refresh. The list's refresh and
 * load-more callbacks each start a GetDataThread, which calls ConnectionUtil.searchUserByNickName
 * off the main thread and hands the result to updataData. updataData edits userInfoList and the
 * list state on the UI thread. nickName and userInfoList are shared between the threads and the
 * UI, and each thread's isEffectivity flag marks whether its result may still be applied.
 */
package com.alnevio.online.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.cmge.wuhuangwansui.R;
import com.alnevio.online.domain.RequestResult;
import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.type.FriendSource;
import com.alnevio.online.utils.ConnectionUtil;
import com.alnevio.online.utils.DisplayUtil;
import com.alnevio.online.utils.StatisticsUtils;
import com.alnevio.online.utils.StringPropertiesUtil;
import com.alnevio.online.utils.StringUtil;
import com.alnevio.online.utils.SystemUtil;
import com.alnevio.online.utils.TimeUtil;
import com.alnevio.online.widget.CustomListView;
import com.alnevio.online.widget.adapter.FriendListViewAdapter;

import java.util.ArrayList;

/** 查找好友主页 */
public class SearchFriendFragment extends BaseViewFragment implements
		View.OnClickListener, TextView.OnEditorActionListener, CustomListView.OnRefreshEventListener,
		AdapterView.OnItemClickListener {

	private FriendListViewAdapter friendListViewAdapter;
	/** 输入框 **/
	private EditText editText;
	private ImageView btnSearch;
	/**
	 * Placeholder picture shown over the list area until the first successful response hides it.
	 */
	RelativeLayout cslayout;

	private ImageView imgDelete;
	private CustomListView mCustomListView;
	private TextView txtTip;
	private GetDataThread refreshThread; // 刷新线程
	private GetDataThread loadMoreThread; // 加载更多线程
	private ArrayList<UserInfo> userInfoList = new ArrayList<UserInfo>();

	/**
	 * Query that the worker threads send; only search replaces it.
	 */
	private String nickName = "";

	/**
	 * Ignores rapid repeat clicks, hides the keyboard, and shows a prompt for blank input. A query
	 * equal to the current one is dropped while a refresh is still running, so the same request is
	 * not issued twice.
	 */
	private void search() {
		if (!TimeUtil.isFastDoubleClick()) {
			String nickNameTemp = editText.getText().toString();
			SystemUtil.hideSoftInputMethod(mActivity);
			if (StringUtil.isBlank(nickNameTemp)) {
				Toast.makeText(
						mActivity,
						StringPropertiesUtil
								.getString("edittext"),
						Toast.LENGTH_SHORT).show();
			} else {
				if (nickName.equals(nickNameTemp)
						&& mCustomListView.isRefreshing()) {
					return;
				}
				// Flagging the old threads as ineffective makes them drop their results when they
				// return. It also lets onRefresh and onLoadMore start fresh threads while the old
				// ones are still alive. The list is emptied and pull refresh is enabled first,
				// since createContentView leaves refresh disabled.
				nickName = nickNameTemp;
				// 置刷新线程为无效
				if (refreshThread != null)
					refreshThread.isEffectivity = false;
				// 置加载更多线程为无效
				if (loadMoreThread != null)
					loadMoreThread.isEffectivity = false;
				// 清空数据
				userInfoList.clear();
				friendListViewAdapter.notifyDataSetChanged();
				mCustomListView.setPullRefreshEnable(true);
				mCustomListView.startRefresh();
			}
		}
	}

	/** 线程数据获取类 */
	class GetDataThread extends Thread {
		/**
		 * search clears this flag from the UI thread. run checks it only after the network call,
		 * so a cancelled request still completes but its result is ignored.
		 */
		boolean isEffectivity = true;
		/**
		 * 1 means load more after the current last item; 0, from onRefresh, means a fresh first
		 * page.
		 */
		int direction;

		public GetDataThread(int direction) {
			this.direction = direction;
		}

		@Override
		public void run() {
			// The load-more cursor is the SDK user id of the last listed user; a refresh, or load
			// more on an empty list, sends 0. Example: a list ending with user 5012 makes a
			// load-more request send nickName, 5012 and 1.
			int lastUserId = 0;
			if (direction == 1
					&& !userInfoList.isEmpty()) {
				lastUserId = userInfoList.get(userInfoList.size() - 1)
						.getSdkUserId();
			}
			final RequestResult result = ConnectionUtil.searchUserByNickName(nickName,
					lastUserId, direction);

			// 已取消
			if (!isEffectivity) {
				return;
			} else {
				int requestCode = result.getRequestCode();
				// A request code of 0 counts as failure. The server message is shown, and
				// updataData gets null, which stops the spinner and adds a generic error toast.
				if (requestCode == 0) { // 请求失败
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(mActivity,
									result.getErrMsg(), Toast.LENGTH_SHORT)
									.show();
							updataData(null, direction);
						}
					});
				} else {
					if (!isEffectivity) {
						return;
					}
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// On success the list is shown and the placeholder removed even when
							// the result is empty. updataData may then hide the list again.
							mCustomListView.setVisibility(View.VISIBLE);
							cslayout.setVisibility(View.GONE);
						}
					});
					// updataData is called straight from this worker thread and posts its own work
					// to the UI thread.
					ArrayList<UserInfo> data = (ArrayList<UserInfo>) result
							.getResultObject();
					updataData(data, direction);
				}
			}
		}
	}

	/** 刷新数据 */
	private void updataData(final ArrayList<UserInfo> data,
			final int direction) {
		// All list and view changes happen in this posted runnable, so userInfoList is only edited
		// on the UI thread. Nothing runs if the activity is finishing. Otherwise the spinner
		// matching direction is stopped before the data is checked.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mActivity.isFinishing())
					return;
				// 关闭刷新
				if (direction == 1)
					mCustomListView.stopLoadMore();
				else
					mCustomListView.stopRefresh();
				if (data == null) {
					Toast.makeText(
							mActivity,
							StringPropertiesUtil.getString("get_data_err"),
							Toast.LENGTH_SHORT).show();
					return;
				}
				// 加载更多
				if (direction == 1) {
					// An empty further page ends paging: load more is disabled and a "no more"
					// toast is shown, while the existing rows stay.
					if (data.isEmpty()) {
						mCustomListView.setPullLoadEnable(false);
						Toast.makeText(
								mActivity,
								StringPropertiesUtil.getString("no_more"),
								Toast.LENGTH_SHORT).show();
						return;
					}
					userInfoList.addAll(data);
				} else {
					// An empty first page hides the list and shows the no-results text in its
					// place within the frame.
					if (data.isEmpty()){
						mCustomListView.setPullLoadEnable(false);
						txtTip.setText(StringPropertiesUtil.getString("search_no_data"));
						mCustomListView.setVisibility(View.GONE);
						txtTip.setVisibility(View.VISIBLE);
						return;
						
					}
					txtTip.setVisibility(View.GONE);
					// A refresh replaces the rows rather than appending them. Fewer than 20
					// results turn load more off, and 20 or more turn it on. Example: 7 hits
					// disable it, and exactly 20 enable it.
					userInfoList.clear();
					userInfoList.addAll(data);
					// 如果是刷新并且加载出来的数据大于等于这个数则加上加载更多
					if (data.size() < 20) {
						mCustomListView.setPullLoadEnable(false);
					} else {
						mCustomListView.setPullLoadEnable(true);
					}
				}
				friendListViewAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	protected View createContentView() {

		int p = DisplayUtil.dip2px(mActivity, 5);

		LinearLayout rootLayout = new LinearLayout(mActivity);
		rootLayout.setOrientation(LinearLayout.VERTICAL);

		RelativeLayout leftParentLayout = new RelativeLayout(mActivity);
		leftParentLayout.setBackgroundDrawable(imageCacheUtil.loadResDrawable(
				mActivity, "findlayout.9.png"));
		leftParentLayout.setPadding(p, p, p, p);
		LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		para.topMargin = DisplayUtil.dip2px(mActivity, 5);
		para.rightMargin = DisplayUtil.dip2px(mActivity, 5);
		para.leftMargin = DisplayUtil.dip2px(mActivity, 5);

		rootLayout.addView(leftParentLayout, para);

		btnSearch = new ImageView(mActivity);
		// The tag stored under this key is the label onClick reports to StatisticsUtils.
		btnSearch.setTag(R.style.AppBaseTheme, "搜索");
		btnSearch.setId(10);
		btnSearch.setBackgroundDrawable(imageCacheUtil.loadResDrawable(
				mActivity, "makebigbtn.png"));
		btnSearch.setPadding(0, 0, 0, 0);
		btnSearch.setAdjustViewBounds(true);

		ImageView view1 = new ImageView(mActivity);
		view1.setBackgroundDrawable(imageCacheUtil.loadResDrawable(mActivity,
				"shu_line.png"));
		LayoutParams para1 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		para1.addRule(RelativeLayout.LEFT_OF, btnSearch.getId());
		para1.addRule(RelativeLayout.ALIGN_TOP, btnSearch.getId());
		para1.addRule(RelativeLayout.ALIGN_BOTTOM, btnSearch.getId());
		para1.topMargin = DisplayUtil.dip2px(mActivity, 2);
		para1.bottomMargin = DisplayUtil.dip2px(mActivity, 2);
		para1.rightMargin = DisplayUtil.dip2px(mActivity, 5);

		LayoutParams para2 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		para2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		para2.addRule(RelativeLayout.CENTER_VERTICAL);
		para2.rightMargin = DisplayUtil.dip2px(mActivity, 5);
		leftParentLayout.addView(btnSearch, para2);

		leftParentLayout.addView(view1, para1);

		RelativeLayout queryTextLayout = new RelativeLayout(mActivity);
		LayoutParams para3 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		para3.addRule(RelativeLayout.CENTER_VERTICAL);
		para3.addRule(RelativeLayout.LEFT_OF, btnSearch.getId());
		para3.rightMargin = p;
		para3.leftMargin = p;
		leftParentLayout.addView(queryTextLayout, para3);

		ImageView imgLeftSearch = new ImageView(mActivity);
		imgLeftSearch.setId(android.R.id.icon);
		imgLeftSearch.setBackgroundDrawable(imageCacheUtil.loadResDrawable(
				mActivity, "search.png"));
		LayoutParams imgParam = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		imgParam.leftMargin = p;
		imgParam.addRule(RelativeLayout.CENTER_VERTICAL);
		imgParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		imgDelete = new ImageView(mActivity);
		imgDelete.setTag(R.style.AppBaseTheme, "清空");
		imgDelete.setBackgroundDrawable(imageCacheUtil.loadResDrawable(
				mActivity, "delete.png"));
		imgDelete.setId(android.R.id.icon1);
		LayoutParams delParam = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		delParam.rightMargin = p;
		delParam.addRule(RelativeLayout.CENTER_VERTICAL);
		delParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		editText = new EditText(mActivity);
		editText.setMaxLines(1);
		editText.setSingleLine();
		editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		editText.setTextColor(Color.BLACK);
		editText.setBackgroundDrawable(null);
		editText.setPadding(p, 0, p, 0);
		editText.setInputType(InputType.TYPE_CLASS_TEXT);
		editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		editText.setHint("请输入用户昵称");
		LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.rightMargin = p;
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.addRule(RelativeLayout.LEFT_OF, imgDelete.getId());
		queryTextLayout.addView(editText, params);

		// The frame stacks the list, the tip text and the placeholder in that order, so cslayout
		// draws on top until it is hidden.
		FrameLayout frameLayout = new FrameLayout(mActivity);
		rootLayout.addView(frameLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		mCustomListView = new CustomListView(mActivity);
		// Starts hidden with pull refresh off. search enables refresh, and a successful response
		// shows the list.
		mCustomListView.setVisibility(View.GONE);
		mCustomListView.setPullRefreshEnable(false);
		mCustomListView.setScrollingHideSoftInputMethod(true);

		frameLayout.addView(mCustomListView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		txtTip = new TextView(mActivity);
		txtTip.setTextColor(Color.GRAY);
		txtTip.setGravity(Gravity.CENTER);
		txtTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		frameLayout.addView(txtTip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		cslayout = new RelativeLayout(mActivity);
		LayoutParams cslayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		frameLayout.addView(cslayout, cslayoutParams);
		ImageView img = new ImageView(mActivity);
		img.setBackgroundDrawable(imageCacheUtil.loadResDrawable(mActivity,
				"search_view.png"));
		LayoutParams imgParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		imgParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		cslayout.addView(img, imgParams);

		return rootLayout;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(StringPropertiesUtil.getString("friend_search"));
		// The adapter over userInfoList is only created here, so search and updataData, which
		// notify it, must not run before this method.
		mCustomListView.setOnRefreshEventListener(this);
		mCustomListView.setOnItemClickListener(this);
		friendListViewAdapter = new FriendListViewAdapter(mActivity,
				userInfoList);
		mCustomListView.setAdapter(friendListViewAdapter);
		btnSearch.setOnClickListener(this);
		imgDelete.setOnClickListener(this);
		editText.setOnEditorActionListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == btnSearch) {
			search();
		} else if (v == imgDelete) {
			editText.setText("");
		}
		// Any clicked view that carries a tag under this key, here the search and clear buttons,
		// is reported as an event under the friend-search title.
		Object tag = v.getTag(R.style.AppBaseTheme);
		if (tag != null)
			StatisticsUtils.onEvent(mActivity,
					StringPropertiesUtil.getString("friend_search"), tag.toString());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showTitile(true);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			search();
		}
		return false;
	}

	/**
	 * The custom list puts a header row first, so position 1 maps to userInfoList index 0. The
	 * chosen user's SDK id is passed with the SEARCH source to UserInfoFragment.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 第一个是header
		UserInfo data = (UserInfo) userInfoList.get(position - 1);
		int friendId = data.getSdkUserId();
		Bundle data2 = new Bundle();
		data2.putInt(FriendFragment.USERID, friendId);
		data2.putInt("source", FriendSource.SEARCH.getValue());
		startBaseFragment(UserInfoFragment.class, data2);
		StatisticsUtils.onEvent(mActivity, getTitle(), "Item");
	}

	@Override
	public void onLoadMore() {
		txtTip.setVisibility(View.GONE);
		// Starts a load-more thread only if none exists, the last one has finished, or search
		// cancelled it. Repeated pulls therefore do not run two pages at once.
		if (loadMoreThread == null || !loadMoreThread.isAlive()
				|| !loadMoreThread.isEffectivity) {
			loadMoreThread = new GetDataThread(1);
			loadMoreThread.start();
		}
	}

	@Override
	public void onRefresh() {
		txtTip.setVisibility(View.GONE);
		// Same guard as onLoadMore, for the refresh thread. Because search cancels the old thread
		// first, a new query always gets a new thread here.
		if (refreshThread == null || !refreshThread.isAlive()
				|| !refreshThread.isEffectivity) {
			refreshThread = new GetDataThread(0);
			refreshThread.start();
		}

	}

}
