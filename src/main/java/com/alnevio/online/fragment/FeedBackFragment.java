/*
 * Lets the user write and submit a feedback text. Each edit is saved as a draft under one
 * GlobalDataUtil key and restored when the screen opens. The submit button checks the length,
 * shows a progress dialog and starts SubFeedBackThread. That thread screens the text with
 * SensitiveWordUtil, sends it through ConnectionUtil off the UI thread, and reports back through
 * runOnUiThread. The draft is cleared after a successful send.
 */
package com.alnevio.online.fragment;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cmge.wuhuangwansui.R;
import com.alnevio.online.utils.ConnectionUtil;
import com.alnevio.online.utils.DisplayUtil;
import com.alnevio.online.utils.GlobalDataUtil;
import com.alnevio.online.utils.SensitiveWordUtil;
import com.alnevio.online.utils.StatisticsUtils;
import com.alnevio.online.utils.StringPropertiesUtil;
import com.alnevio.online.utils.TimeUtil;

public class FeedBackFragment extends BaseViewFragment implements TextWatcher {

	private GlobalDataUtil.GlobalDataEditor globalDataEditor;

	private ProgressDialog progressDialog;

	private SubFeedBackThread subFeedBackThread;

	private SensitiveWordUtil sensitiveWordUtil;

	/**
	 * Key under which the unsent draft is stored.
	 */
	private static final String FEEDBACK_KEY = "feedback";

	/**
	 * Fixed id so the edit box can be placed above the button in the RelativeLayout.
	 */
	private static final int SUBBTN_ID = 1;

	private GlobalDataUtil globalDataUtil;
	private Button subBtn;
	private EditText feedEdit;

	@Override
	protected View createContentView() {
		RelativeLayout singleLayout = new RelativeLayout(mActivity);
		singleLayout.setBackgroundDrawable(imageCacheUtil.loadResDrawable(mActivity, "feedbackedit_bg.9.png"));
		singleLayout.setClickable(false);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		int params = DisplayUtil.dip2px(mActivity, 10);
		layoutParams.setMargins(params, params, params, params);
		singleLayout.setLayoutParams(layoutParams);
		int paddingHorizontal = DisplayUtil.dip2px(mActivity, 14);
		singleLayout.setPadding(paddingHorizontal, params, paddingHorizontal, params);

		subBtn = new Button(mActivity);
		// The button label is also kept as a tag and later sent with the statistics event after a
		// successful submit.
		subBtn.setTag(R.style.AppBaseTheme, "提交");
		subBtn.setText("提交");
		subBtn.setId(SUBBTN_ID);
		subBtn.setTextColor(Color.WHITE);
		subBtn.setClickable(true);
		subBtn.setBackgroundDrawable(imageCacheUtil.getStateListDrawable(mActivity, "userinfodialog_send.png",
				"userinfodialog_send_pressed.png"));
		params = RelativeLayout.LayoutParams.WRAP_CONTENT;
		RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(params, params);
		layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		feedEdit = new EditText(mActivity);
		feedEdit.setHint(StringPropertiesUtil.getString("feededitinfo"));
		feedEdit.setPadding(0, 0, 0, 0);
		feedEdit.setId(android.R.id.edit);
		feedEdit.setGravity(Gravity.LEFT + Gravity.TOP);
		feedEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		feedEdit.setTextColor(Color.BLACK);
		feedEdit.setHintTextColor(Color.GRAY);
		feedEdit.addTextChangedListener(this);
		// Input is capped at 140 characters.
		feedEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(140) });
		feedEdit.setBackgroundDrawable(null);

		RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutParams1.addRule(RelativeLayout.ABOVE, subBtn.getId());
		singleLayout.addView(feedEdit, layoutParams1);
		singleLayout.addView(subBtn, layoutParams2);
		return singleLayout;
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(StringPropertiesUtil.getString("feedback"));
		subBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Repeated fast taps are ignored, so one press starts at most one submit thread.
				if (!TimeUtil.isFastDoubleClick()) {
					String content = feedEdit.getText().toString();
					// The toast messages reject text shorter than 5 or longer than 500 characters.
					if (content.length() < 5) {
						Toast.makeText(mActivity, "不能少于5个字", Toast.LENGTH_SHORT).show();
					} else if (content.length() > 500) {
						Toast.makeText(mActivity, "不能多于500个字", Toast.LENGTH_SHORT).show();
					} else {
						progressDialog = new ProgressDialog(mActivity);
						progressDialog.setMessage("正在提交中......");
						progressDialog.show();
						subFeedBackThread = new SubFeedBackThread("", content);
						subFeedBackThread.start();
					}
				}
			}
		});
		// Restores a saved draft, and this also fires onTextChanged, which writes it back.
		if (globalDataUtil.contains(FEEDBACK_KEY)) {
			feedEdit.setText(globalDataUtil.getString(FEEDBACK_KEY, ""));
		} else {
			feedEdit.setText("");
		}
	}

	/**
	 * Runs the network submit off the UI thread, and each UI change goes back through
	 * runOnUiThread. The subject is passed in as an empty string.
	 */
	class SubFeedBackThread extends Thread {

		private String subject;
		private String content;

		public SubFeedBackThread(String subject, String content) {
			this.subject = subject;
			this.content = content;
		}

		public void run() {
			// Text that contains a sensitive word is never sent; the dialog is dismissed and a
			// warning shown.
			if (sensitiveWordUtil.isContentKeyWords(content)) {
				mActivity.runOnUiThread(new Runnable() {
					public void run() {
						progressDialog.dismiss();
						Toast.makeText(mActivity, StringPropertiesUtil.getString("sensitive_warn_tip"),
								Toast.LENGTH_LONG).show();
					}
				});
				return;
			}
			final int result = ConnectionUtil.submitSuggestion(subject, content);
			mActivity.runOnUiThread(new Runnable() {
				public void run() {
					// A non-zero result from submitSuggestion counts as success.
					if (result != 0) {
						Toast.makeText(mActivity, "提交成功！", Toast.LENGTH_SHORT).show();
						// Draft removal, the statistics event, dismissing the dialog and closing
						// the activity all happen only when a draft key exists.
						if (globalDataUtil.contains(FEEDBACK_KEY)) {
							globalDataUtil.remove(FEEDBACK_KEY);
							Object object = subBtn.getTag(R.style.AppBaseTheme);
							if (object != null) {
								StatisticsUtils.onEvent(mActivity, StringPropertiesUtil.getString("suggestion_back"),
										object.toString());
							}
							progressDialog.dismiss();
							mActivity.finish();

						}
					} else {
						Toast.makeText(mActivity, "提交失败！", Toast.LENGTH_SHORT).show();
						progressDialog.dismiss();
					}
				}
			});
		}

	}

	/**
	 * The draft store and its editor are fetched here, before onActivityCreated reads the draft
	 * and before the text listener writes to it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showTitile(true);
		sensitiveWordUtil = SensitiveWordUtil.getInstance();
		globalDataUtil = GlobalDataUtil.getInstance(mActivity);
		globalDataEditor = globalDataUtil.getGlobalDataEditor();
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	/**
	 * Each change writes and commits the whole text as the draft, so an unsent entry survives
	 * leaving the screen.
	 */
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		globalDataEditor.putString(FEEDBACK_KEY, s.toString());
		globalDataEditor.commit();
	}

	public void afterTextChanged(Editable s) {

	}

}
