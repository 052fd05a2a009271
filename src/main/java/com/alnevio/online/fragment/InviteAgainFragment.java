/*
 * Shows the current user's friends, leaves out those whose ids are in a list passed in, and
 * invites the ticked friends into an existing group. onCreate reads the group id and the exclusion
 * list from the arguments. onActivityCreated binds the adapter to the shared userList and starts
 * GetFriendThread, which fetches friends off the UI thread, filters them and swaps the result into
 * userList on the UI thread. The adapter's selectUserHashSet holds row positions into userList, so
 * onClick must work against the same list the adapter shows. One progress dialog covers both
 * loading and inviting, and showToast also cancels it.
 */
package com.alnevio.online.fragment;

import android.app.ProgressDialog;
import android.content.Context;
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

import com.alnevio.activity.BaseActivity;
import com.alnevio.correspondence.ChatManager;
import com.alnevio.correspondence.interfaces.CallBack;
import com.alnevio.online.domain.RequestResult;
import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.extendlib.correspondence.ConnectManager;
import com.alnevio.online.utils.ConnectionUtil;
import com.alnevio.online.utils.DisplayUtil;
import com.alnevio.online.utils.ImageCacheUtil;
import com.alnevio.online.utils.StringPropertiesUtil;
import com.alnevio.online.widget.adapter.InvteAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class InviteAgainFragment extends BaseViewFragment implements
		View.OnClickListener {
	/**
	 * Argument key for the id of the group that the ticked friends are invited into.
	 */
	public static String ROOM_ID = "GroupId";
	/**
	 * Argument key for a serializable list of UserInfo whose SDK ids are filtered out of the
	 * fetched friends.
	 */
	public static String ISIN = "inroom";

	private InvteAdapter invteAdapter;
	private long grpId;

	public ListView friendListView;
	public List<Long> userIdlist = new ArrayList<Long>();
	private ProgressDialog progressDialog;

	private List<UserInfo> userList = new ArrayList<UserInfo>();
	/**
	 * Starts empty, so when there are no arguments no friend is filtered out.
	 */
	private List<UserInfo> isinList = new ArrayList<UserInfo>();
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
		view.addView(friendListView);
		txtTip = new TextView(mActivity);
		txtTip.setTextColor(Color.GRAY);
		txtTip.setGravity(Gravity.CENTER);
		txtTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		txtTip.setVisibility(View.GONE);
		txtTip.setText(StringPropertiesUtil.getString("invitefrieagin_tip"));
		view.addView(txtTip, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		showTitile(true);
		setTitle(StringPropertiesUtil.getString("add_friend"));
		// The adapter wraps userList itself, so each load refills that same list in place and only
		// calls notifyDataSetChanged rather than building a new adapter.
		invteAdapter = new InvteAdapter(mActivity, userList);
		friendListView.setAdapter(invteAdapter);
		new GetFriendThread(mActivity).start();
		imgRight.setVisibility(View.VISIBLE);
		imgRight.setImageDrawable(imageCacheUtil.loadResDrawable(mActivity,
				"titile_ok.png"));
		imgRight.setOnClickListener(this);
		// Starts with the tip shown and the confirm button hidden; GetFriendThread flips this once
		// it knows whether any candidates remain.
		showTip(true);
	}

	/**
	 * Keeps the confirm button and the empty-list tip mutually exclusive, so confirming is only
	 * offered when there is something to pick; the work is posted to the UI thread because
	 * GetFriendThread calls this from the background.
	 */
	private void showTip(final boolean isShow) {
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				if (isShow) {
					imgRight.setVisibility(View.GONE);
					txtTip.setVisibility(View.VISIBLE);
				} else {
					imgRight.setVisibility(View.VISIBLE);
					txtTip.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v == imgRight) {
			// Shown before the selection check; the empty-selection branch below cancels it again.
			progressDialog.show();
			final ChatManager chatManager = ConnectManager.getInstance()
					.getChatManager();
			if (invteAdapter != null && invteAdapter.selectUserHashSet != null
					&& !invteAdapter.selectUserHashSet.isEmpty()) {
				HashSet<Integer> seTree = invteAdapter.selectUserHashSet;
				Iterator<Integer> iterator = seTree.iterator();
				int position;
				// One slot per selected entry; i advances for every set entry, so the array length
				// always matches the set size.
				long[] uuids = new long[seTree.size()];
				int i = 0;
				while (iterator.hasNext()) {
					Integer next = iterator.next();
					if (next != null) {
						position = next;
						// Each set value is a row position in userList, and it is turned into that
						// row's SDK user id as a long.
						uuids[i] = Long.parseLong(""
								+ userList.get(position).getSdkUserId());
					}
					i++;
				}
				chatManager.groupInvite(grpId, uuids, new CallBack() {

					@Override
					public void onFailed(String desc) {
						showToast(desc);

					}

					@Override
					public void onSuccessed() {
						// The UI teardown is posted through mHandler rather than run inside the
						// callback; on success both this activity and the group details screen are
						// closed.
						mHandler.post(new Runnable() {

							@Override
							public void run() {
								progressDialog.cancel();
								mActivity.finish();
								BaseActivity
										.exitBaseFragment(GroupDetailsFragments.class);
							}
						});
					}
				});
			} else {
				progressDialog.cancel();
				showToast(StringPropertiesUtil.getString("have_no_invtefriend"));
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
		Bundle arguments = new Bundle();
		arguments = getArguments();
		if (arguments != null) {
			grpId = arguments.getLong(ROOM_ID);
			// SDK ids in this list are removed from the fetched friends, so only friends outside
			// it are offered.
			isinList = (ArrayList<UserInfo>) arguments.getSerializable(ISIN);
		}

	}

	class GetFriendThread extends Thread {

		Context context;

		public GetFriendThread(Context mActivity2) {
			context = mActivity2;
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
					final List<UserInfo> newList = new ArrayList<UserInfo>(userinfolist);
					Iterator<UserInfo> iterator = isinList.iterator();
					List<Integer> templist = new ArrayList<Integer>();
					while (iterator.hasNext()) {
						templist.add(iterator.next().getSdkUserId());
					}
					Iterator<UserInfo> iterator2 = newList.iterator();
					List<Integer> templist2 = new ArrayList<Integer>();
					while (iterator2.hasNext()) {
						UserInfo next = iterator2.next();
						// Records the positions of friends whose SDK id is in the exclusion list,
						// in ascending order because newList is walked from the front.
						if (templist.contains(next.getSdkUserId())) {
							templist2.add(newList.indexOf(next));
						}
					}
					if (templist2 != null) {
						for (int i = 0; i < templist2.size(); i++) {
							int position = templist2.get(i);
							// Each earlier removal shifts later rows left by one, so the i-th
							// stored position is reduced by i; for example, stored positions 1 and
							// 3 remove index 1 and then index 3 - 1 = 2.
							newList.remove(position - i);
						}
						if (newList.size() != 0) {
							showTip(false);
						}
						else {
							showTip(true);
						}
					}
					// "重新加载"
					mActivity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							progressDialog.cancel();
							// The list bound to the adapter is changed only here, on the UI
							// thread, just before notifyDataSetChanged.
							userList.clear();
							userList.addAll(newList);
							invteAdapter.notifyDataSetChanged();
						}
					});
				}
			} else if (requestDesc.getRequestCode() == 0) {
				mActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						progressDialog.cancel();
						showToast(StringPropertiesUtil
								.getString("get_friend_failed"));
					}
				});

			}
		}
	}

	private void showToast(final String tip) {
		// Nothing is shown while the activity is finishing; otherwise the toast also closes the
		// progress dialog, which ends a load or an invite on its failure paths.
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
}
