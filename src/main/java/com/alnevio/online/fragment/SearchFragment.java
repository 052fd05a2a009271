/*
 * Builds a translucent full-screen search overlay in code and filters the cached friends and chat
 * groups by case-insensitive substring as the user types. onCreateView creates the views, and
 * onViewCreated wires the listeners and binds SearchAdapter to the shared dataList. Each text
 * change or search key re-runs search, which refills dataList in place and notifies the adapter.
 * Tapping a result opens a ChatFragment for that user or group and closes the hosting activity,
 * while the back button or a tap on the backdrop just closes it.
 */
package com.alnevio.online.fragment;

import ZXIN.GroupInfo;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevio.online.constant.PublicConstant;
import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.extendlib.correspondence.ConnectManager;
import com.alnevio.online.global.Global;
import com.alnevio.online.type.ChatType;
import com.alnevio.online.utils.DisplayUtil;
import com.alnevio.online.utils.StringPropertiesUtil;
import com.alnevio.online.utils.StringUtil;
import com.alnevio.online.widget.adapter.SearchAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/** 搜索界面 */
public class SearchFragment extends BaseFragment implements View.OnClickListener,
		TextWatcher, TextView.OnEditorActionListener ,AdapterView.OnItemClickListener{
	/** 输入框 **/
	private EditText editText;
	/** 总布局 **/
	private LinearLayout layoutRoot;
	/** ListView **/
	private ListView mListView;
	/** 数据集合 **/
	private ArrayList<Object> dataList = new ArrayList<Object>();
	/** 适配器 **/
	private SearchAdapter searchAdapter;
	/** 删除按钮 **/
	private ImageView delButton;
	/** 返回按钮 **/
	private ImageView imgBack;

	/**
	 * 按输入内容筛选好友和群组
	 * @param str 输入内容
	 */
	private void search(String str) {
		// 清空集合
		dataList.clear();

		// Runs on every keystroke. The list is cleared first so an emptied box leaves no stale
		// hits, and the adapter is notified in both branches because it wraps this same dataList.
		// Friends are added before groups, so friend matches come first. Example: typing "Ab"
		// becomes "ab", which matches a nickname "Crab" and a group "LAB".
		if (!StringUtil.isEmpty(str)) {
			// 显示LISTVIEW并标按钮
			mListView.setVisibility(View.VISIBLE);
			delButton.setVisibility(View.VISIBLE);
			// 将搜索内容转小写字母
			str = str.toLowerCase();
			// 遍历好友集合,输入的内容是否包含在好友昵称内
			for (UserInfo data : Global.getInstance().getFriendArrayList()) {
				// Appending an empty string turns a null nickname into the text "null", so the
				// comparison does not throw on it.
				if ((data.getNickName() + "").toLowerCase().indexOf(str) != -1) {
					// 是，添加到集合
					dataList.add(data);
				}
			}
			// 遍历Sdk消息群组集合，群组昵称包括输入内容则添加
			Set<Map.Entry<Long, GroupInfo>> set = ConnectManager.getInstance()
					.getGroupInfoMap().entrySet();
			for (Iterator<Map.Entry<Long, GroupInfo>> it = set.iterator(); it.hasNext();) {
				Map.Entry<Long, GroupInfo> entry = it.next();
				GroupInfo data = entry.getValue();
				// Null group entries in the map are skipped rather than listed.
				if (data != null) {
					if (data.grpName.toLowerCase().indexOf(str) != -1) {
						dataList.add(data);
					}
				}
			}
		} else {
			// Empty input hides the results and makes the clear button INVISIBLE, the same state
			// onCreateView starts it in.
			mListView.setVisibility(View.GONE);
			delButton.setVisibility(View.INVISIBLE);
		}
		// 重新加载数据
		searchAdapter.notifyDataSetChanged();
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onClick(View v) {
		// Clearing the text already fires onTextChanged, which runs search with an empty string,
		// so the two visibility calls only repeat that outcome. Any other clicked view, the back
		// button or the root backdrop, closes the activity.
		if (v == delButton) {
			editText.setText("");
			mListView.setVisibility(View.GONE);
			delButton.setVisibility(View.INVISIBLE);
		} else {
			mActivity.finish();
		}
	}

	@Override
	public ViewGroup onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The root is half-transparent black (alpha 100 of 255). onViewCreated makes it clickable,
		// so a tap outside the bar and list closes the screen.
		layoutRoot = new LinearLayout(mActivity);
		layoutRoot.setOrientation(LinearLayout.VERTICAL);
		layoutRoot.setBackgroundColor(Color.argb(100, 0, 0, 0));

		RelativeLayout layout = new RelativeLayout(mActivity);
		layout.setGravity(Gravity.CENTER);
		layout.setBackgroundDrawable(imageCacheUtil.loadResDrawable(mActivity,
				"home_title_bg.png"));
		layout.setClickable(false);
		layoutRoot
				.addView(layout, new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		imgBack = new ImageView(mActivity);
		imgBack.setBackgroundDrawable(imageCacheUtil.getStateListDrawable(
				mActivity, "", "home_title_btn_pressed.png"));
		imgBack.setImageDrawable(imageCacheUtil.loadResDrawable(mActivity,
				"home_title_back.png"));
		// The ids 600 and 601 let the edit box be placed RIGHT_OF the back button and LEFT_OF the
		// clear button. They are set before those rules are built from them.
		imgBack.setId(600);
		RelativeLayout.LayoutParams imgBackP = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		imgBackP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layout.addView(imgBack, imgBackP);
		imgBack.setPressed(false);

		delButton = new ImageView(mActivity);
		delButton.setBackgroundDrawable(imageCacheUtil.getStateListDrawable(
				mActivity, "", "home_title_btn_pressed.png"));
		delButton.setImageDrawable(imageCacheUtil.loadResDrawable(mActivity,
				"friendrecommen_back_icon.png"));
		delButton.setId(601);
		delButton.setVisibility(View.INVISIBLE);
		RelativeLayout.LayoutParams delButtonParam = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		delButtonParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layout.addView(delButton, delButtonParam);

		editText = new EditText(mActivity);
		editText.setHint(StringPropertiesUtil
				.getString("search_edit_tip"));
		int p2 = DisplayUtil.dip2px(mActivity, 15);
		editText.setSingleLine(true);
		editText.setCompoundDrawables(imageCacheUtil.loadResDrawable(mActivity,
				"home_title_search.png"), null, null, null);
		editText.setPadding(0, 0, p2, 0);
		editText.setBackgroundColor(Color.TRANSPARENT);
		editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		editText.setTextColor(Color.WHITE);
		editText.setInputType(InputType.TYPE_CLASS_TEXT);
		// The search key reaches onEditorAction. Since search also runs on every text change, that
		// mostly repeats the last search.
		editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		RelativeLayout.LayoutParams editTextParam = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		editTextParam.addRule(RelativeLayout.RIGHT_OF, imgBack.getId());
		editTextParam.addRule(RelativeLayout.LEFT_OF, delButton.getId());
		layout.addView(editText, editTextParam);

		mListView = new ListView(mActivity);
		// The list stays hidden until the first non-empty query, then fills the root below the
		// title bar.
		mListView.setVisibility(View.GONE);
		mListView.setBackgroundColor(PublicConstant.DEFAULT_BACKGROUD_COLOR);
		mListView.setDivider(imageCacheUtil.loadResDrawable(mActivity,
				"list_divider.9.png"));
		mListView.setSelector(imageCacheUtil.getStateListDrawable(mActivity, "",
				"list_selector_pressed.png"));
		layoutRoot.addView(mListView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		return layoutRoot;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		search(s.toString());
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			search(v.getText().toString());
		}

		// Returning false lets the default editor-action handling proceed.
		return false;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		mActivity.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

		layoutRoot.setOnClickListener(this);
		editText.setOnEditorActionListener(this);
		editText.addTextChangedListener(this);
		mListView.setOnItemClickListener(this);

		imgBack.setOnClickListener(this);
		delButton.setOnClickListener(this);

		// The adapter is only created here, and search calls notifyDataSetChanged on it, so no
		// search may run before this line. It shares dataList, which search mutates in place.
		searchAdapter = new SearchAdapter(mActivity, dataList);

		mListView.setAdapter(searchAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions map straight onto dataList because this ListView has no header. Groups open a
		// chat room keyed by the long grpId, and users open a user chat keyed by the int SDK user
		// id. In either case the activity then finishes.
		Object obj = dataList.get(position);
		if(obj instanceof GroupInfo){
			Bundle bundle = new Bundle();
			bundle.putInt("key_chat_type",ChatType.CHAT_ROOM.value());
			bundle.putLong("key_group",((GroupInfo)obj).grpId);
			startBaseFragment(ChatFragment.class,bundle);
		}else if(obj instanceof UserInfo){
			Bundle bundle = new Bundle();
			bundle.putInt("key_chat_type",ChatType.CHAT_USER.value());
			bundle.putInt("key_user",((UserInfo)obj).getSdkUserId());
			startBaseFragment(ChatFragment.class,bundle);
		}
		mActivity.finish();
	}
}
