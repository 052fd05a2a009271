/*
 * Mirrors a chat input field into a full-screen popup so that, in portrait, typing happens in a
 * bar pinned near the top of the screen. The page's field ed1 and this widget, ed2, trade text
 * through a Handler. HIDETOSHOW copies ed1's text in, shows the popup and asks for the keyboard.
 * SHOWTOHIDE copies the text back, sends it or drops it according to its arg1, then dismisses the
 * popup. Touches, the keyboard button, large layout resizes, orientation changes, Enter and the
 * back key all end in one of these two messages. init reads sendBtn, the button text and maxLen,
 * so their setters must run before it.
 */
package com.alnevio.online.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.alnevio.online.global.Global;
import com.alnevio.online.utils.DisplayUtil;
import com.alnevio.online.utils.ExpressionUtil;
import com.alnevio.online.utils.ImageCacheUtil;
import com.alnevio.online.utils.StringPropertiesUtil;
import com.alnevio.online.utils.SystemUtil;

import java.util.Observable;
import java.util.Observer;

public class SoftInputEditText extends EditText implements Observer {

	/**
	 * Set to this widget by init; it is the editor shown inside the popup.
	 */
	private EditText ed2;
	/**
	 * The page's own input field; text is copied from it when the popup opens and back into it
	 * when the popup closes.
	 */
	private EditText ed1;
	private PopupWindow pw;
	private int ed2Height;
	/**
	 * True while the popup is closed; HIDETOSHOW clears it, and SHOWTOHIDE and the popup's send
	 * button set it again.
	 */
	private boolean isHide = true;
	private Context mContext;
	private int screenHeight;
	private TextView send;
	/**
	 * Screen height minus the visible frame height, measured once after layout in init; used as
	 * the popup's vertical offset.
	 */
	private int ntBarH;
	private View parent;
	private RelativeLayout layoutRoot;
	/**
	 * The page's bottom bar, hidden while the popup is open and shown again when it closes.
	 */
	private View hideWithView;
	private ListView listView;
	private View keyBoardBtn;
	private View sendBtn;
	private static final int HIDETOSHOW = 1;
	private static final int SHOWTOHIDE = 2;

	/**
	 * Values carried in arg1 of a SHOWTOHIDE message. They share numbers with the message codes,
	 * which travel in what.
	 */
	private static final int CLEAR = 0;
	private static final int COPY = 1;
	private static final int SEND = 2;

	private String sendBtnText;

	/**
	 * Zero, the default when setMaxLen is never called, means a 140-character limit.
	 */
	private int maxLen;

	/**
	 * Notified by the float service this widget registers with in its constructor. It hides the
	 * keyboard only while ed2 is attached to a window and ignores the notification data.
	 */
	@Override
	public void update(Observable observable, Object data) {
		if (ed2 != null && ed2.getWindowToken() != null) {
			InputMethodManager imm = (InputMethodManager) mContext
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(ed2.getWindowToken(), 0);
		}
	};

	public SoftInputEditText(Context context) {
		super(context);
		this.mContext = context;
		this.screenHeight = SystemUtil.getScreenHeight();
		this.sendBtnText = "\u53d1\u9001";
		// Registration happens only if the float service already exists when the view is built.
		if (Global.getInstance().getFloatService() != null) {
			Global.getInstance().getFloatService().addObserver(this);
		}
	}

	/**
	 * Runs both transitions on the looper of the thread that builds the view, so callers in
	 * listeners return before the swap happens.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case HIDETOSHOW:

				int index = ed1.getSelectionStart();
				String text = ed1.getEditableText().toString().trim();
				ed2.setText(ExpressionUtil.getExpressionString(mContext, text));
				// The cursor is clamped because expression conversion can change the text length.
				// Example: a cursor at 5 in a 5-character result becomes 4. With empty text the
				// index becomes 0.
				if (index >= ed2.getEditableText().length()) {
					index = Math.max(ed2.getEditableText().length() - 1, 0);
				}
				ed2.setSelection(index);

				ed2.setVisibility(View.VISIBLE);

				showPopupWindow();

				hideWithView.setVisibility(View.GONE);
				if (hideWithView instanceof ChatBottomLayout) {
					((ChatBottomLayout) hideWithView).setStatus(1);
				}
				isHide = false;

				// The keyboard request is posted so it runs after the popup has been shown and ed2
				// sits in its window.
				ed2.post(new Runnable() {
					public void run() {
						InputMethodManager imm = (InputMethodManager) mContext
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.showSoftInput(ed2, 0);
					}
				});
				// The resize listener acts only while ed1 is the active field.
				ChatBottomLayout.activeEditText = ed1;

				// Keeps the last message of the list in view after the keyboard takes up space.
				if (listView != null) {
					listView.setSelection(listView.getCount() - 1);
				}
				break;
			case SHOWTOHIDE:
				hideWithView.setVisibility(View.VISIBLE);
				String string = ed2.getEditableText().toString().trim();
				int start = ed2.getSelectionStart();

				// CLEAR leaves ed1 unchanged, so anything typed in the popup is dropped.
				if (msg.arg1 == CLEAR) {
				} else if (msg.arg1 == SEND) {
					ed1.setText(ExpressionUtil.getExpressionString(mContext,
							string));
					if (start >= ed1.getEditableText().length()) {
						start = Math.max(ed1.getEditableText().length() - 1, 0);
					}
					ed1.setSelection(start);
					if (sendBtn != null) {
						sendBtn.performClick();
					}
				} else if (msg.arg1 == COPY) {
					// COPY writes back only if the popup is still showing; if it is already gone,
					// ed1 keeps its current text.
					if (pw.isShowing()) {
						ed1.setText(ExpressionUtil.getExpressionString(mContext,
								string));
						if (start >= ed1.getEditableText().length()) {
							start = Math.max(ed1.getEditableText().length() - 1, 0);
						}
						ed1.setSelection(start);
					}
				}

				// This reset runs for all three arg1 values.
				ed2.setText("");
				ed2.setVisibility(View.GONE);
				ed2.clearFocus();
				// Any exception from dismiss is swallowed so focus and isHide are still restored.
				try {
					pw.dismiss();
				} catch (Exception e) {
				}

				ed1.requestFocus();
				ChatBottomLayout.activeEditText = ed1;
				isHide = true;
				break;
			}
		}
	};

	private void hideToShow() {
		handler.sendEmptyMessage(HIDETOSHOW);
	}

	private void showToHide(int what) {
		handler.sendMessage(handler.obtainMessage(SHOWTOHIDE, what, 0));
	}

	/**
	 * Builds the popup around this widget. It needs an Activity context and must run after
	 * setSendBtn.
	 */
	public void init() {

		ed2Height = DisplayUtil.dip2px(mContext, 40);

		// Deferred until after layout, when the visible frame is known. Example: with screenHeight
		// 1920 and a frame from 60 to 1920, ntBarH is 1920 - 1860 = 60.
		post(new Runnable() {
			@Override
			public void run() {

				Rect rect = new Rect();
				((Activity) mContext).getWindow().getDecorView()
						.getWindowVisibleDisplayFrame(rect);
				ntBarH = screenHeight - (rect.bottom - rect.top);

			}
		});

		ed2 = this;

		ed2.setSingleLine();

		// The popup editor is single-line and capped at maxLen characters, or 140 when maxLen is
		// 0.
		if (maxLen != 0) {
			InputFilter[] filters = { new InputFilter.LengthFilter(maxLen) };
			ed2.setFilters(filters);
		} else {
			InputFilter[] filters = { new InputFilter.LengthFilter(140) };
			ed2.setFilters(filters);
		}

		ed2.setVisibility(View.GONE);
		ed2.setHint(StringPropertiesUtil.getString("edittext"));
		ed2.setBackgroundDrawable(ImageCacheUtil.getInstance().loadResDrawable(
				mContext, "messagetxt_bg.9.png"));
		ed2.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		ed2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		// Enter hides the keyboard and sends. Back closes with CLEAR but returns false, so the key
		// event is not consumed.
		ed2.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean res = false;
				if (event.getAction() == KeyEvent.ACTION_DOWN
						&& keyCode == KeyEvent.KEYCODE_ENTER) {
					InputMethodManager imm = (InputMethodManager) mContext
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(ed2.getWindowToken(), 0);
					showToHide(SEND);
					res = true;

				} else if (event.getAction() == KeyEvent.ACTION_DOWN
						&& keyCode == KeyEvent.KEYCODE_BACK) {
					onBackPressed();
					res = false;
				}

				return res;
			}
		});

		ed2.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Also catches a trailing newline that arrives as text rather than as an Enter key
				// event, and treats it as send.
				if (s.length() != 0) {
					char c = s.charAt(s.length() - 1);
					if (c == '\n') {
						InputMethodManager imm = (InputMethodManager) mContext
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(ed2.getWindowToken(), 0);
						showToHide(SEND);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		parent = ((Activity) mContext).findViewById(android.R.id.content);

		layoutRoot = new RelativeLayout(mContext);
		// Alpha 100 of 255 dims the page behind the input bar.
		layoutRoot.setBackgroundColor(Color.argb(100, 0, 0, 0));

		RelativeLayout layout = new RelativeLayout(mContext);
		layout.setBackgroundDrawable(ImageCacheUtil.getInstance()
				.loadResDrawable(mContext, "title_bg.png"));

		int padding = DisplayUtil.dip2px(mContext, 3);

		Rect frame = new Rect();
		((Activity) mContext).getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(frame);
		// The top of the visible frame becomes the bar's top margin, so the bar sits below the
		// status bar.
		int statusBarHeight = frame.top;

		send = new TextView(mContext);
		// The fixed id lets ed2 be placed LEFT_OF this button.
		send.setId(222);
		send.setText(sendBtnText);
		send.setTextColor(Color.WHITE);
		send.setHint(StringPropertiesUtil.getString("edittext"));
		send.setBackgroundDrawable(ImageCacheUtil.getInstance()
				.getStateListDrawable(mContext, "top_tab_default.9.png",
						"top_tab_pressed.9.png"));
		send.setPadding(padding, 0, padding, 0);
		send.setGravity(Gravity.CENTER);
		send.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

		// Copies the size and right margin of the page's send button. sendBtn must be set, and its
		// params must be RelativeLayout params for this cast.
		LayoutParams llparams = new LayoutParams(sendBtn.getLayoutParams().width, sendBtn.getLayoutParams().height);
		llparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		llparams.addRule(RelativeLayout.CENTER_VERTICAL);
		llparams.rightMargin = ((LayoutParams)sendBtn.getLayoutParams()).rightMargin;

		layout.addView(send, llparams);

		LayoutParams rlparams = new LayoutParams(
				LayoutParams.MATCH_PARENT, ed2Height);

		rlparams.addRule(RelativeLayout.CENTER_VERTICAL);
		rlparams.addRule(RelativeLayout.LEFT_OF, send.getId());
		rlparams.rightMargin = padding;
		rlparams.leftMargin = padding;
		layout.addView(ed2, rlparams);

		LayoutParams rlparams2 = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		rlparams2.topMargin = statusBarHeight;

		layoutRoot.addView(layout, rlparams2);

		// The popup is focusable so ed2 can receive keyboard input.
		pw = new PopupWindow(layoutRoot, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		pw.setOutsideTouchable(true);

		// Copies the trimmed text into ed1 as is, without expression conversion, and clicks
		// sendBtn. It then closes the popup directly rather than through the handler.
		send.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				String content = ed2.getEditableText().toString().trim();
				ed1.setText(content);
				sendBtn.performClick();
				ed2.setText("");
				InputMethodManager imm = (InputMethodManager) mContext
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(ed2.getWindowToken(), 0);

				pw.dismiss();
				hideWithView.setVisibility(View.VISIBLE);

				isHide = true;
			}
		});

		layoutRoot.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				InputMethodManager imm = (InputMethodManager) mContext
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// hideSoftInputFromWindow returns false when no keyboard was hidden. The first tap
				// outside only drops the keyboard, and a second tap closes the popup with COPY.
				if (!imm.hideSoftInputFromWindow(ed2.getWindowToken(), 0)) {
					showToHide(COPY);
				}
			}
		});

	}

	/**
	 * Closes the popup and discards its text. Does nothing when the popup is already closed.
	 */
	public void onBackPressed() {
		if (isHide) {
		} else {
			showToHide(CLEAR);
		}
	}

	public void setSendBtn(View sendBtn) {

		this.sendBtn = sendBtn;
	}

	private boolean isPortrait() {
		return mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	/**
	 * Turning to portrait with no popup hides ed1's keyboard. Turning to landscape with the popup
	 * open closes it and copies the text back, since the popup is used only in portrait.
	 */
	public void onOrientationChanged(int orientation) {
		if (!pw.isShowing() && orientation == Configuration.ORIENTATION_PORTRAIT) {
			InputMethodManager imm = (InputMethodManager) mContext
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(ed1.getWindowToken(), 0);
		}
		if (pw.isShowing() && orientation == Configuration.ORIENTATION_LANDSCAPE) {
			showToHide(COPY);
		}
	}

	private void showPopupWindow() {

		int y = ntBarH;
		pw.showAtLocation(parent, Gravity.TOP, 0, y);
	}

	/**
	 * Also sets the window to start with the keyboard hidden. The touch listener returns false, so
	 * ed1 still handles the touch itself.
	 */
	public void setRelatedEditText(EditText ed1) {

		this.ed1 = ed1;
		((Activity) mContext).getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		this.ed1.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (isPortrait()) {
					hideToShow();
				}
				return false;
			}
		});
	}

	public void setKeyboardBtn(View keyBoardBtn) {

		this.keyBoardBtn = keyBoardBtn;
		this.keyBoardBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (isPortrait()) {
					hideToShow();
					// The keyboard is requested again after 100 ms, once the popup transition has
					// been queued.
					SoftInputEditText.this.keyBoardBtn.postDelayed(new Runnable() {
						public void run() {
							InputMethodManager imm = (InputMethodManager) mContext
									.getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.showSoftInput(ed2, 0);
						}
					}, 100);
				}
			}
		});
	}

	/**
	 * A height change of at least 30% of the screen counts as the keyboard opening or closing.
	 * Example: with screenHeight 1920 the threshold is 576, so a shrink from 1800 to 1100 opens
	 * the popup if ed1 is the input method target. In portrait a growth of that size closes it
	 * with COPY. In landscape any such change closes an open popup. An oldh of 0 is skipped.
	 */
	public void setResizeLayout(ResizeLayout resizeLayout) {
		resizeLayout.setOnResizeListener(new ResizeLayout.OnResizeListener() {
			@Override
			public void onResize(int w, int h, int oldw, int oldh) {
				if (ChatBottomLayout.activeEditText == ed1) {
					if (oldh != 0) {
						if (Math.abs(oldh - h) >= screenHeight * 3 / 10) {
							int ori = mContext.getResources().getConfiguration().orientation;
							if (ori != Configuration.ORIENTATION_PORTRAIT) {
								if (!isHide) {
									showToHide(COPY);
								}
							} else {
								if (oldh > h) {
									if (ed1.isInputMethodTarget()) {
										hideToShow();
									}
								} else if (oldh < h) {
									showToHide(COPY);
								}
							}
						}
					}
				}
			}
		});

		// On detach the keyboard is hidden and any popup text is discarded.
		resizeLayout.setOnDetachListener(new ResizeLayout.OnDetachListener() {
			@Override
			public void onDetach() {
				InputMethodManager imm = (InputMethodManager) mContext
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(ed2.getWindowToken(), 0);
				showToHide(CLEAR);
			}
		});
	}

	/**
	 * Must be set before either transition runs, since the handler changes its visibility
	 * unconditionally.
	 */
	public void setHideWith(View hideWithView) {
		this.hideWithView = hideWithView;
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	/**
	 * Read only by init, so it must be called before init.
	 */
	public void setBtnText(String btnText) {
		this.sendBtnText = btnText;
	}

	public void setMaxLen(int len) {
		this.maxLen = len;
	}
}
