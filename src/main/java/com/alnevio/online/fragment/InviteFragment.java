/*
 * Lets the user pick friends, creates a new group named after them, opens its chat screen and
 * invites the picked friends plus an optional preset friend. onActivityCreated reads friendId from
 * the arguments and calls onRefresh, which runs GetFriendThread to fetch friends, drop the current
 * user and the preset friend, and bind a fresh adapter to userList. When no friends remain,
 * recommended friends are fetched and shown in a dialog, and sending a request from that dialog
 * triggers another refresh. onClick turns the adapter's selected positions into SDK ids and calls
 * createGroup, and groupInvite is sent for the new group only inside the success callback.
 */
package com.alnevio.online.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alnevio.correspondence.ChatManager;
import com.alnevio.correspondence.interfaces.CallBack;
import com.alnevio.correspondence.interfaces.OnGroupCreateListener;
import com.alnevio.online.domain.RequestResult;
import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.extendlib.correspondence.ConnectManager;
import com.alnevio.online.global.Global;
import com.alnevio.online.type.ChatType;
import com.alnevio.online.utils.ConnectionUtil;
import com.alnevio.online.utils.DisplayUtil;
import com.alnevio.online.utils.ImageCacheUtil;
import com.alnevio.online.utils.LogUtil;
import com.alnevio.online.utils.StringPropertiesUtil;
import com.alnevio.online.widget.FriendRecommendDialog;
import com.alnevio.online.widget.adapter.InvteAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class InviteFragment extends BaseViewFragment implements View.OnClickListener {
	public static String ROOM_ID = "GroupId";
	/**
	 * Argument key for an SDK user id that is invited along with the ticked friends and kept off
	 * the list shown.
	 */
	public static String FRIEND_ID = "friendId";

	private ProgressDialog progressDialog;
	private FriendRecommendDialog friendRecommendDialog;
	/**
	 * Zero means there is no preset friend; only values above zero add an extra invitee.
	 */
	private int friendId = 0;
	private InvteAdapter invteAdapter;
	/**
	 * Held so that onRefresh can tell whether a load is still running.
	 */
	private GetFriendThread getFriendThread;

	public ListView friendListView;
	/**
	 * Kept in a field because the group-creation callback reads it after onClick has returned.
	 */
	private long[] uuids;
	public List<Long> userIdlist = new ArrayList<Long>();
	private String groupName;

	private List<UserInfo> userList = new ArrayList<UserInfo>();
	private TextView txtTip;

	@Override
	protected View createContentView() {
		FrameLayout view = new FrameLayout(mActivity);
		view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		friendListView = new ListView(mActivity);
		friendListView.setDivider(ImageCacheUtil.getInstance().loadResDrawable(
				mActivity, "list_divider.9.png"));
		friendListView.setSelector(imageCacheUtil.getStateListDrawable(
				mActivity, "", "list_selector_pressed.png"));
		friendListView.setVerticalFadingEdgeEnabled(false);
		friendListView.setVerticalScrollBarEnabled(false);
		friendListView.setHeaderDividersEnabled(true);
		friendListView.setFooterDividersEnabled(true);
		int padding = DisplayUtil.dip2px(mActivity, 5);
		friendListView.setPadding(padding, 0, padding, 0);
		// Created once along with the view and reused for every recommendation.
		friendRecommendDialog = new FriendRecommendDialog(mActivity);
		view.addView(friendListView);
		txtTip = new TextView(mActivity);
		txtTip.setTextColor(Color.GRAY);
		txtTip.setGravity(Gravity.CENTER);
		txtTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		txtTip.setVisibility(View.GONE);
		txtTip.setText(StringPropertiesUtil.getString("invitefrie_tip"));
		view.addView(txtTip, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		showTitile(true);
		setTitle(StringPropertiesUtil.getString("add_friend"));
		imgRight.setVisibility(View.VISIBLE);
		imgRight.setImageDrawable(imageCacheUtil.loadResDrawable(mActivity,
				"titile_ok.png"));
		imgRight.setOnClickListener(this);
		Bundle arguments = new Bundle();
		arguments = getArguments();
		if (arguments != null) {
			friendId = arguments.getInt(FRIEND_ID);
		}
		// First load; later loads come through onRefresh again, after the recommendation dialog.
		onRefresh();
	}

	@Override
	public void onClick(View v) {
		if (v == imgRight) {
			progressDialog.show();
			final ChatManager chatManager = ConnectManager.getInstance()
					.getChatManager();
			if (invteAdapter != null && invteAdapter.selectUserHashSet != null
					&& !invteAdapter.selectUserHashSet.isEmpty()) {
				HashSet<Integer> seTree = invteAdapter.selectUserHashSet;
				Iterator<Integer> iterator = seTree.iterator();
				int position;
				StringBuilder groupNameBuilder = new StringBuilder();
				if (friendId > 0) {
					// The preset friend takes the extra last slot, so the loop below fills indices
					// 0 to size-1 without touching it.
					uuids = new long[seTree.size() + 1];
					uuids[uuids.length - 1] = friendId;
				} else {
					uuids = new long[seTree.size()];
				}
				int i = 0;
				while (iterator.hasNext()) {
					Integer next = iterator.next();
					if (next != null) {
						position = next;
						UserInfo userInfo = userList.get(position);
						// Names are joined with a full-width comma, and the current user's
						// nickname is appended last with no separator after it.
						groupNameBuilder.append(userInfo.getNickName() + "，");
						uuids[i] = userInfo.getSdkUserId();
					}
					i++;
				}
				groupNameBuilder.append(Global.getInstance().getUserInfo()
						.getNickName());
				// The group name is cut to its first 8 characters; for example, "Ann，Bob，Me" (10
				// characters) becomes "Ann，Bob，".
				if (groupNameBuilder.length() > 8) {
					groupName = groupNameBuilder.substring(0, 8);
				} else {
					groupName = groupNameBuilder.toString();
				}
				System.out.println("将要邀请的房间：-------->" + groupName);
				LogUtil.d("将要邀请的人：-------->" + Arrays.toString(uuids));
				// The group is created under the current user's SDK id; invites need the new group
				// id, so they are sent from the success callback.
				chatManager.createGroup(Global.getInstance().getSdkUser()
						.getSdkUserId(), groupName, new OnGroupCreateListener() {

					@Override
					public void onCreateSuccessed(final long grpId) {
						// The chat screen is opened only if the activity is still alive, but the
						// invite below is sent either way.
						if (!mActivity.isFinishing()) {
							mActivity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									if (progressDialog.isShowing()) {
										progressDialog.cancel();
									}
									Bundle bundle = new Bundle();
									// The chat screen is opened as a room chat on the new group
									// id.
									bundle.putInt("key_chat_type",
											ChatType.CHAT_ROOM.value());
									bundle.putLong("key_group", grpId);
									startBaseFragment(ChatFragment.class,
											bundle);

								}
							});
						}
						// Sent right after the chat screen is requested, without waiting for it; a
						// failed invite is reported as a toast and success needs no further
						// action.
						chatManager.groupInvite(grpId, uuids, new CallBack() {

							@Override
							public void onFailed(String desc) {
								showToast(desc);

							}

							@Override
							public void onSuccessed() {
							}
						});
					}

					@Override
					public void onCreateFailed(String desc) {
						// Shows a generic message with the reason on a second line; showToast also
						// closes the progress dialog.
						showToast(StringPropertiesUtil
								.getString("create_audio_room_failed")
								+ "\r\n" + desc);
					}
				});
			} else {
				progressDialog.cancel();
				Toast.makeText(
						mActivity,
						StringPropertiesUtil.getString("have_no_invtefriend"),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showTitile(true);
		progressDialog = new ProgressDialog(mActivity);
		progressDialog.setMessage(StringPropertiesUtil.getString("running_tip"));
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
	}

	class GetFriendThread extends Thread {

		public GetFriendThread() {
		}

		@Override
		public void run() {
			mActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					progressDialog.show();
				}
			});
			ArrayList<UserInfo> userinfolist = new ArrayList<UserInfo>();
			RequestResult<ArrayList<UserInfo>> requestDesc = ConnectionUtil
					.getFreindInfoList();
			// A request code of 1 is treated as success and 0 as failure.
			if (requestDesc.getRequestCode() == 1) {
				userinfolist = requestDesc.getResultObject();
				if (userList != null) {
					userList.clear();
					// userList is refilled in place here, and the adapter is rebuilt on the UI
					// thread below.
					userList.addAll(0, userinfolist);
					// drop the current user from the list
					for (int i = 0; i < userList.size(); i++) {
						// Removes the signed-in user's own entry by comparing SDK ids.
						if (userList.get(i).getSdkUserId() == Global
								.getInstance().getUserInfo().getSdkUserId()) {
							userList.remove(i);
						}
					}
					// With no friends left, recommendations are fetched on this same background
					// thread, and the dialog opens only when that request returns code 1 and a
					// list.
					if (userList.isEmpty()) {
						RequestResult<ArrayList<UserInfo>> requestCode = ConnectionUtil
								.getRecommendedFriend();
						if (requestCode.getRequestCode() == 1) {
							if (requestCode.getResultObject() != null) {
								showFriendRecommendPopupWindow(requestCode);
							}
						}
					}
					for (int i = 0; i < userList.size(); i++) {
						// onClick already adds the preset friend to every invite, so that friend
						// is not offered as a choice.
						if (userList.get(i).getSdkUserId() == friendId) {
							userList.remove(i);
						}
					}
					// "重新加载"
					mActivity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							progressDialog.cancel();
							// A new adapter is set on every load, and onClick reads the selection
							// from whichever adapter is current.
							invteAdapter = new InvteAdapter(mActivity,
									userList);
							friendListView.setAdapter(invteAdapter);
							if (userList.size() != 0) {
								showTip(false);
							} else {
								showTip(true);
							}
						}
					});
				}
			} else if (requestDesc.getRequestCode() == 0) {
				mActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						progressDialog.cancel();
						Toast.makeText(mActivity, "获取好友失败！",
								Toast.LENGTH_SHORT).show();
					}
				});

			}
		}
	}

	/**
	 * Toggles only the empty-list tip; the work is posted to the UI thread because the loader
	 * calls this from the background.
	 */
	private void showTip(final boolean isShow) {
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				if (isShow) {
					txtTip.setVisibility(View.VISIBLE);
				} else {
					txtTip.setVisibility(View.GONE);
				}
			}
		});
	}

	private void showToast(final String tip) {
		// Nothing is shown while the activity is finishing; otherwise the toast also cancels the
		// progress dialog, which ends the spinner on failure paths.
		if (!mActivity.isFinishing()) {
			mActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(mActivity, tip, Toast.LENGTH_SHORT).show();
					if (progressDialog.isShowing()) {
						progressDialog.cancel();
					}
				}
			});
		}
	}

	/**
	 * Starts a load only when none is running, so calls made while a fetch is in progress are
	 * ignored.
	 */
	public void onRefresh() {
		if (getFriendThread == null || !getFriendThread.isAlive()) {
			getFriendThread = new GetFriendThread();
			getFriendThread.start();
		}
	}

	private void showFriendRecommendPopupWindow(
			final RequestResult<ArrayList<UserInfo>> requestDesc) {
		final ArrayList<UserInfo> userinfolist = requestDesc.getResultObject();
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The dialog opens only for a non-empty list while this fragment is visible, and a
				// dialog that is already open is not refilled.
				if (userinfolist != null && !userinfolist.isEmpty()) {
					if (InviteFragment.this.isVisible()) {
						if (!friendRecommendDialog.isShowing()) {
							friendRecommendDialog.setData(userinfolist);
							friendRecommendDialog.show();
						}
						// The listener is set on every call and replaces any earlier one, so each
						// dismissal runs at most one refresh.
						friendRecommendDialog
								.setOnDismissListener(new DialogInterface.OnDismissListener() {

									@Override
									public void onDismiss(
											DialogInterface dialog) {
										// Any other result code leaves the list as it is.
										if (friendRecommendDialog.friendRultsCode == 1) {// 表示发送了加好友请求
											mActivity
													.runOnUiThread(new Runnable() {

														@Override
														public void run() {
															InviteFragment.this
																	.onRefresh();
														}
													});
										}
									}
								});
					}
				}
			}
		});
	}
}
