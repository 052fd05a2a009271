/*
 * Lets the user edit their nickname in a single-line, length-capped field prefilled with the
 * current nickname, with a confirm button in the title bar. Typing a character outside the Basic
 * Multilingual Plane removes it at once with a warning. Confirm validates the trimmed name, then a
 * background thread checks it against the sensitive-word list. If it passes, the thread sends a
 * copy of the stored profile with the new name to the server. On success the new profile replaces
 * the global one and the hosting activity finishes with RESULT_OK; a progress dialog blocks input
 * until then.
 */
package com.alnevio.online.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.global.Global;
import com.alnevio.online.utils.ConnectionUtil;
import com.alnevio.online.utils.DisplayUtil;
import com.alnevio.online.utils.SensitiveWordUtil;
import com.alnevio.online.utils.StatisticsUtils;
import com.alnevio.online.utils.StringPropertiesUtil;
import com.alnevio.online.utils.StringUtil;

public class UpdateNickNameFragment extends BaseViewFragment implements
		View.OnClickListener {
	/**
	 * Maximum nickname length in chars, enforced while typing by the input filter and again in
	 * submitData after trimming.
	 */
	public static final int NAME_LENGTH = 12;
	private EditText edittext;
	private ProgressDialog progressDialog;
	private Global global;
	private UserInfo userInfo;
	private SubmitDataThread submitDataThread;

	public UpdateNickNameFragment() {
	}

	@Override
	protected View createContentView() {
		int padding = DisplayUtil.dip2px(mActivity, 10);
		RelativeLayout relativelayout = new RelativeLayout(mActivity);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -1);
		relativelayout.setLayoutParams(lp);
		edittext = new EditText(mActivity);
		// Reads global, which onCreate assigns, so this view must not be built before onCreate has
		// run.
		edittext.setText(global.getUserInfo().getNickName());
		edittext.setSingleLine();
		edittext.setFilters(new InputFilter[] { new InputFilter.LengthFilter(NAME_LENGTH) });
		edittext.setBackgroundDrawable(imageCacheUtil.loadResDrawable(mActivity, "findlayout.9.png"));
		lp = new RelativeLayout.LayoutParams(-1, -2);
		lp.leftMargin = padding;
		lp.rightMargin = padding;
		lp.topMargin = padding;
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		relativelayout.addView(edittext, lp);
		return relativelayout;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		progressDialog = new ProgressDialog(mActivity);
		progressDialog.setMessage(StringPropertiesUtil
				.getString("sava_userinfo_submitting"));
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		setTitle(StringPropertiesUtil.getString("nickname_edit"));
		txtRight.setVisibility(View.VISIBLE);
		txtRight.setText(StringPropertiesUtil.getString("confirm"));
		txtRight.setOnClickListener(this);
		
		TextWatcher textWatcher = new TextWatcher() {
			// Carried from onTextChanged to afterTextChanged: where the last change began and how
			// many chars it inserted.
			int start;
			int count;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				this.start = start;
				this.count = count;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Only a change inserting exactly two chars is checked, because one supplementary
				// code point is stored as a surrogate pair of two chars. For example, typing one
				// at index 3 gives start 3 and count 2, and chars 3 and 4 are deleted. Insertions
				// of any other length pass unchecked.
				if (count == 2) {
					String c = s.toString();
					int codepoint = c.codePointAt(start);
					boolean ifIsEmoji = Character.isSupplementaryCodePoint(codepoint);
					if (ifIsEmoji) {
						s.delete(start, start + 2);
						Toast.makeText(
								mActivity,
								StringPropertiesUtil
										.getString("nickname_contain_emoji_warn_tip"),
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		};
		edittext.addTextChangedListener(textWatcher);
	}
	private void submitData() {
		String nickNamestr=edittext.getText().toString().trim();
		// A name that is blank after trimming, or longer than NAME_LENGTH, is rejected with a
		// toast and nothing is sent.
		if (!(StringUtil.isBlank(nickNamestr))&&nickNamestr.length()<=NAME_LENGTH) {
			// The dialog is shown even when a previous submit thread is still alive. In that case
			// no new thread starts, and the running one dismisses the dialog when it ends.
			progressDialog.show();
			if (submitDataThread == null || !submitDataThread.isAlive()) {
				UserInfo userInfo=global.getUserInfo();
				// Builds a new UserInfo rather than editing the global one, so the global profile
				// changes only after the server accepts the edit.
				this.userInfo=new UserInfo();
				this.userInfo.setVip(userInfo.isVip());
				this.userInfo.setNickName(nickNamestr);
				this.userInfo.setAge(userInfo.getAge());
				this.userInfo.setSex(userInfo.getSex());
				this.userInfo.setSign(userInfo.getSign());
				// Area comes from the current city in Global, not from the old profile.
				this.userInfo.setArea(global.getCity());
				this.userInfo.setSdkUserId(userInfo.getSdkUserId());
				this.userInfo.setFriend(userInfo.isFriend());
				this.userInfo.setGameList(userInfo.getGameList());
				this.userInfo.setPhone(userInfo.getPhone());
				this.userInfo.setSnsList(userInfo.getSnsList());
				// A blank head URL is sent as an empty string.
				if (!(StringUtil.isBlank(userInfo.getHeadUrl()))) {
					this.userInfo.setHeadUrl(userInfo.getHeadUrl());
				} else {
					this.userInfo.setHeadUrl("");
				}
				submitDataThread = new SubmitDataThread(this.userInfo);
				submitDataThread.start();
				StatisticsUtils.onEvent(mActivity,
						StringPropertiesUtil.getString("edit_userinfo_title"),
						"SubmitUserInfo");
			}
		}else{
			Toast.makeText(
					mActivity,
					StringPropertiesUtil
							.getString("sava_userinfo_nickname_illegal_tip"),
					Toast.LENGTH_SHORT).show();
		}
	}


	@Override
	public void onClick(View v) {
		if (v == txtRight) {
			submitData();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showTitile(true);
		global = Global.getInstance();
	}

	class SubmitDataThread extends Thread {
		private UserInfo userInfo;

		public SubmitDataThread(UserInfo userInfo) {
			this.userInfo = userInfo;
		}

		@Override
		public void run() {
			// The sensitive-word check runs on this background thread. A match shows a warning and
			// dismisses the dialog without contacting the server.
			if (SensitiveWordUtil.getInstance().isContentKeyWords(
					userInfo.getNickName())) {
				final String tip = StringPropertiesUtil
						.getString("sensitive_warn_tip");
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(mActivity, tip, Toast.LENGTH_SHORT)
								.show();
						progressDialog.dismiss();
					}
				});

			} else {
				final boolean result = ConnectionUtil.editUser(userInfo);
				// The location point is posted whenever a location is known, whether or not
				// editUser succeeded.
				BDLocation locat = global.getBdLocation();
				if (locat != null) {
					ConnectionUtil.createLbsPoi(locat.getLongitude(),
							locat.getLatitude(), Global.getInstance().getCity(),
							userInfo);
				}
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						progressDialog.dismiss();
						if (!result) {
							Toast.makeText(
									mActivity,
									StringPropertiesUtil
											.getString("sava_userinfo_failed"),
									Toast.LENGTH_SHORT).show();
						} else {
							// Only a successful edit stores the new profile globally and closes
							// the screen with RESULT_OK.
							Global.getInstance().setUserInfo(userInfo);
							mActivity.setResult(Activity.RESULT_OK);
							mActivity.finish();
						}
					}
				});
			}
		}
	}
}
