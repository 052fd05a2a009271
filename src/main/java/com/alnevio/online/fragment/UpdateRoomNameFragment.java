/*
 * Renames a group: the group id arrives in the fragment arguments, and the user types a new name
 * of up to eight chars. The save button in the title bar sends it through ConnectManager. A
 * progress dialog blocks the screen until the rename callback answers; success closes the hosting
 * activity with RESULT_OK, and failure shows the returned error text. Characters outside the Basic
 * Multilingual Plane are removed as they are typed.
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

import com.alnevio.correspondence.interfaces.CallBack;
import com.alnevio.online.extendlib.correspondence.ConnectManager;
import com.alnevio.online.utils.DisplayUtil;
import com.alnevio.online.utils.StringPropertiesUtil;
import com.alnevio.online.utils.StringUtil;

public class UpdateRoomNameFragment extends BaseViewFragment implements
		View.OnClickListener {
	private EditText edittext;
	private ProgressDialog progressDialog;
	/**
	 * Target group id, read from the "key_group" argument in onCreate; it stays 0 when no
	 * arguments are given.
	 */
	public long grpId;

	public UpdateRoomNameFragment() {
	}

	@Override
	protected View createContentView() {
		int padding = DisplayUtil.dip2px(mActivity, 10);
		RelativeLayout relativelayout = new RelativeLayout(mActivity);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -1);
		relativelayout.setLayoutParams(lp);
		edittext = new EditText(mActivity);
		edittext.setSingleLine();
		// Caps the name at eight chars while typing; onClick checks only that the trimmed name is
		// not empty.
		edittext.setFilters(new InputFilter[] { new InputFilter.LengthFilter(8) });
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
		progressDialog.setMessage(StringPropertiesUtil.getString("running_tip"));
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		setTitle(StringPropertiesUtil.getString("group_name"));
		txtRight.setVisibility(View.VISIBLE);
		txtRight.setText(StringPropertiesUtil.getString("savedata"));
		txtRight.setOnClickListener(this);
		TextWatcher textWatcher = new TextWatcher() {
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
				// Same rule as the nickname screen: an insertion of exactly two chars that starts
				// a supplementary code point is one surrogate pair, and it is deleted with a
				// warning.
				if (count == 2) {
					String c = s.toString();
					int codepoint = c.codePointAt(start);
					boolean ifIsEmoji = Character.isSupplementaryCodePoint(codepoint);
					if (ifIsEmoji) {
						s.delete(start, start + 2);
						Toast.makeText(
								mActivity,
								StringPropertiesUtil
										.getString("roomname_contain_emoji_warn_tip"),
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		};
		edittext.addTextChangedListener(textWatcher);
	}

	@Override
	public void onClick(View v) {
		if (v == txtRight) {
			String roomName = edittext.getText().toString().trim();
			// Trimming first means a name of only spaces counts as empty and is rejected without a
			// request.
			if (StringUtil.isEmpty(roomName)) {
				Toast.makeText(
						mActivity,
						StringPropertiesUtil.getString("broadcast_edit_warn_tip"),
						Toast.LENGTH_SHORT).show();
			} else {
				progressDialog.show();
				ConnectManager.getInstance().groupReName(grpId, roomName,
						new CallBack() {
							@Override
							public void onFailed(String err) {
								// Both callbacks cancel the dialog first, since the user cannot
								// cancel it and it would otherwise stay on screen.
								progressDialog.cancel();
								Toast.makeText(mActivity, err, Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onSuccessed() {
								progressDialog.cancel();
								Toast.makeText(
										mActivity,
										StringPropertiesUtil
												.getString("update_roomname_success"),
										Toast.LENGTH_SHORT).show();
								// RESULT_OK tells the starting activity that the rename went
								// through before this one closes.
								mActivity.setResult(Activity.RESULT_OK);
								mActivity.finish();
							}
						});
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = new Bundle();
		bundle = getArguments();
		if (bundle != null) {
			grpId = bundle.getLong("key_group");
		}

		showTitile(true);
	}
}
