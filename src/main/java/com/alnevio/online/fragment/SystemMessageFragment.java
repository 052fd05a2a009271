/*
 * Shows the system message list: the view is a full-size list stacked over a hidden "no messages"
 * prompt. When the host activity is created, a background thread fetches the messages from the
 * server. A successful fetch hands the list to updateSysMsgList. On the main thread, that method
 * either fills the shared msgList that backs the adapter or, when the result is null or empty,
 * swaps the list for the prompt. Tapping a row opens TextFragment with that message's content and
 * image.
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
import android.widget.ListView;
import android.widget.TextView;

import com.alnevio.online.domain.MessageCenter;
import com.alnevio.online.domain.RequestResult;
import com.alnevio.online.utils.ConnectionUtil;
import com.alnevio.online.utils.StringPropertiesUtil;
import com.alnevio.online.widget.adapter.SystemMessageListViewAdapter;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SystemMessageFragment extends BaseViewFragment implements
		AdapterView.OnItemClickListener {
	private TextView promtText;
	private ListView sysMsgListView;
	private SystemMessageListViewAdapter adapter;
	/**
	 * Shared by two threads: the fetch thread reads it to decide whether to fetch, and the main
	 * thread fills it. The adapter is built over this same list.
	 */
	private ArrayList<MessageCenter> msgList = new ArrayList<MessageCenter>();
	private GetMsgCenterThread getMsgCenterThread;

	public SystemMessageFragment() {

	}

	@Override
	protected View createContentView() {
		FrameLayout container = new FrameLayout(mActivity);
		promtText = new TextView(mActivity);
		promtText.setText(StringPropertiesUtil.getString("no_msg"));
		promtText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		promtText.setGravity(Gravity.CENTER);
		promtText.setVisibility(View.GONE);
		promtText.setTextColor(Color.GRAY);
		container.addView(promtText, -1, -1);
		sysMsgListView = new ListView(mActivity);
		sysMsgListView.setOnItemClickListener(this);
		ViewGroup.LayoutParams LParams = new ViewGroup.LayoutParams(-1, -1);
		container.addView(sysMsgListView, LParams);
		return container;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The thread starts before the adapter is assigned. This works because its result is
		// posted to the main thread, where it can only run after this method returns.
		getMsgCenterThread = new GetMsgCenterThread();
		getMsgCenterThread.start();
		setTitle(StringPropertiesUtil.getString("system_message"));
		adapter = new SystemMessageListViewAdapter(mActivity, msgList);
		sysMsgListView.setAdapter(adapter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showTitile(true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes msgList directly, which matches the rows because the adapter was built
		// from this list.
		String content = msgList.get(position).getContent();
		String iamgeUrlString = msgList.get(position).getHead();
		Bundle bundle = new Bundle();
		bundle.putString(TextFragment.CONTENT_KEY, content);
		bundle.putString(TextFragment.TITLE_KEY, "消息详情");
		bundle.putString(TextFragment.IMAGE_KEY, iamgeUrlString);
		startBaseFragment(TextFragment.class, bundle);

	}

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);
		setTitle("系统消息");
		showTitile(false);
	}

	/**
	 * Parses with a ParsePosition, so text that does not match yyyy-MM-dd HH:mm yields null
	 * instead of throwing. Any text after the matched part is ignored.
	 */
	public static Date stringToDate(String strTime) {
		ParsePosition pos = new ParsePosition(0);
		SimpleDateFormat format = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm");
		Date strtodate = format.parse(strTime, pos);
		return strtodate;
	}

	public void updateSysMsgList(final ArrayList<MessageCenter> msgList,
			final boolean reFresh) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A null or empty result leaves msgList as it was and shows the prompt in place of
				// the list.
				if (msgList != null && !msgList.isEmpty()) {
					SystemMessageFragment.this.msgList.clear();
					SystemMessageFragment.this.msgList.addAll(msgList);
					adapter.notifyDataSetChanged();
				} else {
					promtText.setVisibility(View.VISIBLE);
					sysMsgListView.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * 获取系统消息列表线程
	 */
	class GetMsgCenterThread extends Thread {

		public GetMsgCenterThread() {

		}

		@Override
		public void run() {
			RequestResult<ArrayList<MessageCenter>> result = null;
			// Fetches only while msgList is still empty, so a list that is already filled is not
			// requested again.
			if (msgList == null || msgList.isEmpty()) {
				// 系统消息列表
				result = ConnectionUtil.getSysMsgList("0", "0");
			}

			// Any other request code, or no request at all, leaves the screen unchanged, showing
			// neither list rows nor the prompt.
			if (result != null && result.getRequestCode() == 1) {
				// 结果成功
				updateSysMsgList(result.getResultObject(), true);
			}
		}
	}
}
