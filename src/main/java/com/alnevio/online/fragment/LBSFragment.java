/*
 * Screen listing nearby users from the web API, either in a pull-to-refresh list or in an avatar
 * grid; both views share one userList and are switched by visibility. Each refresh or page load
 * runs a GetNearbyThread that reads the stored location, requests one page filtered by sex, and
 * applies the result in a posted runnable. A refresh marks older threads stale so their results
 * are dropped. Page 0 replaces the list and later pages append to it, and a page shorter than
 * PAGE_SIZE turns off loading more.
 */
package com.alnevio.online.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alnevio.online.domain.LBSUserInfo;
import com.alnevio.online.domain.RequestResult;
import com.alnevio.online.global.Global;
import com.alnevio.online.type.FriendSource;
import com.alnevio.online.utils.ConnectionUtil;
import com.alnevio.online.utils.DisplayUtil;
import com.alnevio.online.utils.StatisticsUtils;
import com.alnevio.online.utils.StringPropertiesUtil;
import com.alnevio.online.widget.CustomListView;
import com.alnevio.online.widget.adapter.LBSGridViewAdapter;
import com.alnevio.online.widget.adapter.LBSListViewAdapter;
import com.alnevio.online.widget.adapter.LbsConditionItemViewAdapter;
import com.baidu.location.BDLocation;
import com.cmge.wuhuangwansui.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 附近的人：按距离列出（列表或头像宫格），可只看女生或男生，下拉刷新、上拉加载下一页。
 */
public class LBSFragment extends BaseViewFragment implements
		CustomListView.OnRefreshEventListener, AdapterView.OnItemClickListener,
		View.OnClickListener {

	/** 每页条数，不足一页说明没有更多 */
	private static final int PAGE_SIZE = 20;

	private CustomListView mListView;
	private GridView mGridView;
	private TextView txtTip;
	private PopupWindow conditionPopupWindow;
	private LBSListViewAdapter listViewAdapter;
	private LBSGridViewAdapter gridViewAdapter;
	/**
	 * Backs both adapters, so notifying each adapter keeps list and grid in step; it is written
	 * only inside GetNearbyThread's posted runnable.
	 */
	private ArrayList<LBSUserInfo> userList = new ArrayList<LBSUserInfo>();

	/** 性别条件：-1 不限，0 男，1 女 */
	private int sex = -1;
	/**
	 * The last page that arrived; onLoadMore asks for the page after it, and it changes only on
	 * success.
	 */
	private int pageIndex = 0;
	/**
	 * Kept so that onRefresh can mark a pending result stale.
	 */
	private GetNearbyThread refreshThread;
	private GetNearbyThread loadMoreThread;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showTitile(true);
	}

	@Override
	protected View createContentView() {
		FrameLayout frameLayout = new FrameLayout(mActivity);

		mListView = new CustomListView(mActivity);
		mListView.setSelector(imageCacheUtil.getStateListDrawable(mActivity, "",
				"list_selector_pressed.png"));
		mListView.setDivider(imageCacheUtil.loadResDrawable(mActivity, "list_divider.9.png"));
		frameLayout.addView(mListView, FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);

		int spacing = DisplayUtil.dip2px(mActivity, 10);
		mGridView = new GridView(mActivity);
		mGridView.setNumColumns(GridView.AUTO_FIT);
		mGridView.setColumnWidth(DisplayUtil.dip2px(mActivity, 45));
		mGridView.setStretchMode(GridView.STRETCH_SPACING);
		mGridView.setHorizontalSpacing(spacing);
		mGridView.setVerticalSpacing(spacing);
		mGridView.setPadding(spacing, spacing, spacing, spacing);
		// The list shows first; the condition menu swaps which of the two views is visible.
		mGridView.setVisibility(View.GONE);
		frameLayout.addView(mGridView, FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);

		txtTip = new TextView(mActivity);
		txtTip.setTextColor(Color.GRAY);
		txtTip.setGravity(Gravity.CENTER);
		txtTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		txtTip.setVisibility(View.GONE);
		frameLayout.addView(txtTip, FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		return frameLayout;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(StringPropertiesUtil.getString("nearby_people"));
		imgRight.setVisibility(View.VISIBLE);
		imgRight.setImageDrawable(imageCacheUtil.loadResDrawable(mActivity, "home_title_more.png"));
		// The tag stored under this key is the event name that onClick sends to the statistics
		// call.
		imgRight.setTag(R.style.AppBaseTheme, "Condition");
		imgRight.setOnClickListener(this);

		listViewAdapter = new LBSListViewAdapter(mActivity, userList);
		mListView.setAdapter(listViewAdapter);
		mListView.setOnRefreshEventListener(this);
		mListView.setOnItemClickListener(this);
		gridViewAdapter = new LBSGridViewAdapter(userList, mActivity);
		mGridView.setAdapter(gridViewAdapter);
		mGridView.setOnItemClickListener(this);
		// Starts the first load as the screen opens; a change of the sex filter also reloads
		// through startRefresh.
		mListView.startRefresh();
	}

	@Override
	public void onClick(View v) {
		if (v == imgRight) {
			showConditionPopupWindow(v);
		}
		// Runs for every click, including imgRight after its popup is shown, and logs the tag
		// under the screen title.
		Object tag = v.getTag(R.style.AppBaseTheme);
		if (tag != null) {
			StatisticsUtils.onEvent(mActivity, getTitle(), tag.toString());
		}
	}

	/** 条件菜单：0 全部，1 只看女生，2 只看男生，3 列表与宫格切换 */
	private void showConditionPopupWindow(View anchor) {
		// The label and the icon offer whichever view is not showing now.
		String switchText = mGridView.getVisibility() == View.VISIBLE ? "列表显示" : "宫格显示";
		String switchIcon = mGridView.getVisibility() == View.VISIBLE ? "lbs_list.png" : "lbs_grid.png";
		ListView listView = new ListView(mActivity);
		listView.setAdapter(new LbsConditionItemViewAdapter(mActivity,
				Arrays.asList("查看全部", "只看女生", "只看男生", switchText),
				new String[] { "lbs_all.png", "lbs_woman.png", "lbs_man.png", switchIcon }));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				conditionPopupWindow.dismiss();
				// Switching the layout needs no reload, since both views show the same userList.
				if (position == 3) {
					boolean showGrid = mGridView.getVisibility() != View.VISIBLE;
					mGridView.setVisibility(showGrid ? View.VISIBLE : View.GONE);
					mListView.setVisibility(showGrid ? View.GONE : View.VISIBLE);
					return;
				}
				// Position 1 gives 1 (women), 2 gives 0 (men) and 0 gives -1 (any); choosing the
				// current filter again starts no reload.
				int newSex = position == 1 ? 1 : position == 2 ? 0 : -1;
				if (newSex != sex) {
					sex = newSex;
					mListView.startRefresh();
				}
			}
		});
		// Created anew each time the menu opens; it is focusable and outside touches are allowed,
		// so a tap outside can dismiss it.
		conditionPopupWindow = new PopupWindow(listView, DisplayUtil.dip2px(mActivity, 150),
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		conditionPopupWindow.setBackgroundDrawable(imageCacheUtil.loadResDrawable(mActivity,
				"popupwindow_bg.9.png"));
		conditionPopupWindow.setOutsideTouchable(true);
		conditionPopupWindow.showAsDropDown(anchor);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 列表的第0行是下拉刷新的头部
		int index = parent == mListView ? position - 1 : position;
		// Drops clicks outside the data, such as the list header (index -1) or rows past the end.
		if (index < 0 || index >= userList.size()) {
			return;
		}
		Bundle bundle = new Bundle();
		// Opens the user's profile and passes NEARBY as the source.
		bundle.putInt(FriendFragment.USERID, userList.get(index).getSdkUserId());
		bundle.putInt("source", FriendSource.NEARBY.getValue());
		startBaseFragment(UserInfoFragment.class, bundle);
		StatisticsUtils.onEvent(mActivity, getTitle(), "Item");
	}

	@Override
	public void onRefresh() {
		txtTip.setVisibility(View.GONE);
		// Marks both older threads stale, so a late page can neither replace nor append to the new
		// results.
		if (refreshThread != null) {
			refreshThread.isEffectivity = false;
		}
		if (loadMoreThread != null) {
			loadMoreThread.isEffectivity = false;
		}
		refreshThread = new GetNearbyThread(0);
		refreshThread.start();
	}

	@Override
	public void onLoadMore() {
		// Starts a page load only when none has been made, the last one has finished, or a refresh
		// has made it stale; this avoids asking for the same page twice at once.
		if (loadMoreThread == null || !loadMoreThread.isAlive() || !loadMoreThread.isEffectivity) {
			// After page 0 has arrived, pageIndex is 0, so this asks for page 1.
			loadMoreThread = new GetNearbyThread(pageIndex + 1);
			loadMoreThread.start();
		}
	}

	/** 取一页附近的人；第0页替换列表，其余追加 */
	class GetNearbyThread extends Thread {
		/** 换了条件或重新刷新后，旧线程的结果丢弃 */
		boolean isEffectivity = true;
		int page;

		GetNearbyThread(int page) {
			this.page = page;
		}

		@Override
		public void run() {
			// Without a location no request is made; the result stays null and the failure toast
			// is shown.
			BDLocation location = Global.getInstance().getBdLocation();
			// sex is read when the request is made, so a filter change after this point does not
			// affect this page.
			final RequestResult<ArrayList<LBSUserInfo>> result = location == null ? null
					: ConnectionUtil.getNearbyUserList(location.getLongitude(),
							location.getLatitude(), sex, page);
			post(new Runnable() {
				@Override
				public void run() {
					// Checked when the result is applied, not when it is requested, so a refresh
					// started during the request still discards this result.
					if (!isEffectivity) {
						return;
					}
					// The indicator stops before the result is checked, so a failed load also ends
					// its loading state.
					if (page == 0) {
						mListView.stopRefresh();
					} else {
						mListView.stopLoadMore();
					}
					// A null result, a request code other than 1, or a missing list counts as
					// failure, and userList is left as it was.
					if (result == null || result.getRequestCode() != 1
							|| result.getResultObject() == null) {
						Toast.makeText(mActivity, StringPropertiesUtil.getString("get_data_failed"),
								Toast.LENGTH_SHORT).show();
						return;
					}
					ArrayList<LBSUserInfo> data = result.getResultObject();
					if (page == 0) {
						userList.clear();
					}
					userList.addAll(data);
					// Set only on success, so after a failed page n the next load asks for page n
					// again.
					pageIndex = page;
					// For example, 20 rows keep loading enabled, while 7 rows mean the last page
					// and turn it off.
					mListView.setPullLoadEnable(data.size() >= PAGE_SIZE);
					// The tip shows only when nothing is listed at all; onRefresh hides it again.
					if (userList.isEmpty()) {
						txtTip.setText(StringPropertiesUtil.getString("search_no_data"));
						txtTip.setVisibility(View.VISIBLE);
					}
					listViewAdapter.notifyDataSetChanged();
					gridViewAdapter.notifyDataSetChanged();
				}
			});
		}
	}
}
