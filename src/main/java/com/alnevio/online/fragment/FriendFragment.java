/*
 * Shows the friend list under two fixed header rows and refreshes it from the network on a
 * background thread. A GetFriendThread fetches friends, stores them in Global and in snapuserList,
 * then posts to the main thread to refill userList, the list the adapter reads. When fewer than
 * Friendlimit friends come back and the fetch allows it, the thread also fetches recommended
 * friends and shows them in a dialog. Whether errors and recommendations appear depends on
 * isShowRecommend, which onRefresh sets, while onResume starts a fetch that skips recommendations.
 */
package com.alnevio.online.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.alnevio.online.domain.RequestResult;
import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.global.Global;
import com.alnevio.online.type.FriendSource;
import com.alnevio.online.utils.ConnectionUtil;
import com.alnevio.online.utils.ImageCacheUtil;
import com.alnevio.online.utils.StatisticsUtils;
import com.alnevio.online.utils.StringPropertiesUtil;
import com.alnevio.online.widget.FriendRecommendDialog;
import com.alnevio.online.widget.LatestNewsHeadItemView;
import com.alnevio.online.widget.adapter.FriendListViewAdapter;

import java.util.ArrayList;

/**
 * 好友列表
 */
public class FriendFragment extends BaseViewFragment implements AdapterView.OnItemClickListener {

	public ListView friendListView;
	private FriendListViewAdapter friendListViewAdapter;
	private LatestNewsHeadItemView lbsItem;
	private ArrayList<UserInfo> userList = new ArrayList<UserInfo>();
	private ArrayList<UserInfo> snapuserList = new ArrayList<UserInfo>();
	private GetFriendThread getFriendThread;
	/**
	 * Used both as the thread's fetch mode, the only mode run() handles, and as the request code
	 * when opening a friend's profile.
	 */
	private static final int net = 0;
	private FriendRecommendDialog friendRecommendDialog;
	private LatestNewsHeadItemView myHoseItem;
	/**
	 * Recommendations are fetched only when fewer friends than this come back, e.g. 2 friends
	 * triggers them and 3 does not.
	 */
	private static final int Friendlimit = 3;
	public String onoroff;
	/**
	 * Bundle key under which the clicked friend's SDK user id is passed to UserInfoFragment.
	 */
	public static String USERID = "frienduserId";

	public int listorgrid = 0;
	private boolean isShowRecommend = false;// 标记是否显示好友推荐及错误提示
	
	/**
	 * Runs one friend-list fetch; only the request made when sorn equals net does anything, any
	 * other value leaves run() empty.
	 */
	class GetFriendThread extends Thread {
		private int sorn = 0;
		private boolean noRecommend = false;

		public GetFriendThread(int sorn) {
			this.sorn = sorn;
		}

		@Override
		public void run() {
			if (sorn == net) {
				// Blocking network call, which is why it runs on this thread rather than on the
				// main thread.
				final RequestResult result = ConnectionUtil.getFreindInfoList();
				// Code 1 is treated as success; any other code goes to the error branch, which
				// shows the server's message.
				if (result.getRequestCode() == 1) {
					final ArrayList<UserInfo> userInfos = (ArrayList<UserInfo>) result.getResultObject();
					if (null != userInfos) {
						// snapuserList mirrors the last successful fetch; the error branches read
						// it so a toast appears only when no friends were ever loaded.
						if (snapuserList.size() != 0)
							snapuserList.clear();
						Global.getInstance().setFriendArrayList(userInfos);
						snapuserList.addAll(0, userInfos);

						mHandler.post(new Runnable() {
							
							@Override
							public void run() {
								// 把好友列表加到总的好友列表中
								// userList is the list the adapter was built on, so it is cleared
								// and refilled in place rather than replaced, here on the main
								// thread, as the list view requires.
								userList.clear();
								userList.addAll(0, userInfos);
								// 数据更新后刷新列表
								friendListViewAdapter.notifyDataSetChanged();

							}
						});
						// 好友数量不足时显示好友推荐
						if (userInfos.size() < Friendlimit && !noRecommend) {

							// Made only after the list is posted, so the friend list shows before
							// the second request finishes.
							RequestResult<ArrayList<UserInfo>> requestResult = ConnectionUtil.getRecommendedFriend();
							// 显示好友推荐
							if (requestResult.getRequestCode() == 1 && requestResult.getResultObject()!=null) {
								showFriendRecommendPopupWindow(requestResult);
							}
							
						}
						// Clears the onResume flag after one successful fetch.
						noRecommend = false;
					} else {
						// 获取好友列表失败
						if (snapuserList.isEmpty() && isShowRecommend) {
							
							mHandler.post(new Runnable() {
								
								@Override
								public void run() {
									Toast.makeText(mActivity, "获取好友列表失败", Toast.LENGTH_SHORT).show();
								}
							});
						}

					}
				} else {
					// Errors stay silent unless the fetch came from onRefresh(true), so background
					// fetches do not toast.
					if (snapuserList.isEmpty()  && isShowRecommend) {
						mHandler.post(new Runnable() {
							
							@Override
							public void run() {
								Toast.makeText(mActivity, result.getErrMsg(), Toast.LENGTH_SHORT).show();
							}
						});
						
					}
				}
			}
		}

		public void setNoRecommend(boolean noRecommend) {
			this.noRecommend = noRecommend;
		}
	}

	/**
	 * Called from the fetch thread, so the dialog work is posted to the main thread.
	 */
	private void showFriendRecommendPopupWindow(RequestResult<ArrayList<UserInfo>> requestResult) {

		final ArrayList<UserInfo> data = requestResult.getResultObject();
		mHandler.post(new Runnable() {
			public void run() {
				// Visibility and isShowRecommend are checked again here because they may have
				// changed during the network request.
				if (null != data && !data.isEmpty() && FriendFragment.this.isVisible() && isShowRecommend) {
					if (!friendRecommendDialog.isShowing()) {
						friendRecommendDialog.setData(data);
						friendRecommendDialog.show();
					}
					// Set even when the dialog was already showing; a dismiss with friendRultsCode
					// 1 refetches with errors and recommendations enabled.
					friendRecommendDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

						@Override
						public void onDismiss(DialogInterface dialog) {
							if (friendRecommendDialog.friendRultsCode == 1) {
								// 从推荐列表转过来的 需要刷新列表
								onRefresh(true);
							}

						}
					});
				}
			}
		});

	}

	@Override
	protected View createContentView() {
		// Created here, before onActivityCreated can trigger a fetch that shows it;
		// onHiddenChanged still null-checks it.
		friendRecommendDialog = new FriendRecommendDialog(mActivity);

		lbsItem = new LatestNewsHeadItemView(mActivity);
		lbsItem.getHeadimage().setImageDrawable(imageCacheUtil.loadResDrawable(mActivity, "lbs_show.png"));
		lbsItem.getNametext().setText(StringPropertiesUtil.getString("lbs_show"));
		lbsItem.getChatsnotext().setText("");

		// 群的item
		myHoseItem = new LatestNewsHeadItemView(mActivity);
		myHoseItem.getHeadimage().setImageDrawable(imageCacheUtil.loadResDrawable(mActivity, "my_house.png"));
		myHoseItem.getNametext().setText(StringPropertiesUtil.getString("my_house"));
		myHoseItem.getChatsnotext().setText("");

		// 显示LISTVIEW
		friendListView = new ListView(mActivity);
		friendListView.setDivider(ImageCacheUtil.getInstance().loadResDrawable(mActivity, "list_divider.9.png"));
		friendListView.setSelector(imageCacheUtil.getStateListDrawable(mActivity, "", "list_selector_pressed.png"));// 设置item点击样式
		// The two headers take positions 0 and 1, which onItemClick relies on.
		friendListView.addHeaderView(lbsItem);
		friendListView.addHeaderView(myHoseItem);
		friendListView.setCacheColorHint(0);
		// 取消listView的阴影
		friendListView.setVerticalFadingEdgeEnabled(false);
		friendListView.setVerticalScrollBarEnabled(false);
		friendListView.setHeaderDividersEnabled(true);
		friendListView.setFooterDividersEnabled(true);
		friendListView.setOnItemClickListener(this);
		return friendListView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(StringPropertiesUtil.getString("friend"));
		// 组装好友列表
		userList.addAll(Global.getInstance().getFriendArrayList());
		// 给好友列表添加适配器，显示data里面的值
		friendListViewAdapter = new FriendListViewAdapter(mActivity, userList);
		friendListView.setAdapter(friendListViewAdapter);
		if (userList.isEmpty()) {
			onRefresh(false);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (getFriendThread != null && getFriendThread.isAlive()) {
			getFriendThread.interrupt();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// 发现新起界面时 如果推荐框仍然显示 自动关闭推荐框
		if (hidden && friendRecommendDialog != null && friendRecommendDialog.isShowing()) {
			friendRecommendDialog.dismiss();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header clicks open their own screens and never read userList.
		if (position == 0) {
			// 位置服务的点击事件
			StatisticsUtils.onEvent(mActivity, getTitle().toString(), "Lbs Item");
			startBaseFragment(LBSFragment.class);
		} else if (position == 1) {
			// 群的点击事件
			StatisticsUtils.onEvent(mActivity, getTitle().toString(), "Group Item");
			startBaseFragment(ListRoomFragment.class);
		} else {
			// For example position 2 maps to userList index 0.
			int id2 = userList.get(position - 2).getSdkUserId(); // 由于添加了头部所以此处减2
			Bundle bundle = new Bundle();
			bundle.putInt("source", FriendSource.FRIEND.getValue());
			bundle.putInt(USERID, id2);
			startBaseFragmentForResult(net, UserInfoFragment.class, bundle);
			StatisticsUtils.onEvent(mActivity, getTitle().toString(), "Item");
		}
	}

	/**
	 * isShowRecommend is set even when a fetch is already running, and that thread reads the
	 * field, so the running fetch uses the new value.
	 */
	public void onRefresh(boolean isShowRecommend) {
		this.isShowRecommend = isShowRecommend;
		// At most one fetch runs at a time; a call made while one is running starts nothing new.
		if (getFriendThread == null || !getFriendThread.isAlive()) {
			getFriendThread = new GetFriendThread(net);
			getFriendThread.start();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// On first display the fetch from onActivityCreated is usually still running, so no second
		// thread starts; later resumes refetch with recommendations off.
		if (getFriendThread == null || !getFriendThread.isAlive()) {
			getFriendThread = new GetFriendThread(net);
			getFriendThread.setNoRecommend(true);
			getFriendThread.start();
		}

	}
}
