/*
 * Builds, fills and saves a profile-editing screen. createContentView makes the whole view tree in
 * code, and onViewCreated creates the dialogs and wires the clicks. It then calls initData to copy
 * the stored user from Global into the fields, and initPosition to start a location request. Edits
 * come back through callbacks (city chooser, date picker, photo selector, nickname screen result)
 * that write into the TextViews and the age and imagePath fields. submitData checks the fields,
 * builds a new UserInfo and runs SubmitDataThread, which uploads it off the UI thread and then
 * updates Global and navigates. A save cannot start until a location fix has been stored in
 * bdLocation.
 */
package com.alnevio.online.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.cmge.wuhuangwansui.R;
import com.alnevio.SocialManager;
import com.alnevio.online.database.CitySqLiteHelper;
import com.alnevio.online.domain.RequestResult;
import com.alnevio.online.domain.SNSInfo;
import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.global.Global;
import com.alnevio.online.interfaces.OnSNSAuthorizeListener;
import com.alnevio.online.type.SNSType;
import com.alnevio.online.utils.ConnectionUtil;
import com.alnevio.online.utils.DisplayUtil;
import com.alnevio.online.utils.ImageCacheUtil;
import com.alnevio.online.utils.ImageUtil;
import com.alnevio.online.utils.SensitiveWordUtil;
import com.alnevio.online.utils.StatisticsUtils;
import com.alnevio.online.utils.StringPropertiesUtil;
import com.alnevio.online.utils.StringUtil;
import com.alnevio.online.utils.SystemUtil;
import com.alnevio.online.utils.TimeUtil;
import com.alnevio.online.widget.CityChooserDialog;
import com.alnevio.online.widget.SelectPhotoDialog;
import com.alnevio.service.SocialService;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 编辑个人信息界面
 */
@SuppressLint("NewApi")
public class EditUserInfoFragment extends BaseViewFragment implements
		OnSNSAuthorizeListener, View.OnClickListener,
		CityChooserDialog.ChooserCallback, DatePickerDialog.OnDateSetListener,
		BDLocationListener, SelectPhotoDialog.OnPhotoSelectedCallBack,
		RadioGroup.OnCheckedChangeListener {

	/**
	 * Argument key read in onCreate. When it is absent or true, the screen runs in first-time
	 * mode: location fills the city, LBS visibility is switched on, and the social home opens
	 * after a save.
	 */
	public static final String KEY_FRIST = "frist";

	/**
	 * 昵称长度
	 */
	public static final int NAME_LENGTH = 12;
	/**
	 * Character limit for the signature, applied by the LengthFilter that replaces the default one
	 * on txtSign.
	 */
	public static final int MAX_TEXT_COUNT = 50;

	/**
	 * Defaults to true and is only overwritten from the arguments in onCreate. It is read on the
	 * save worker thread as well as in the location and dialog callbacks.
	 */
	private boolean isFrist = true;
	/**
	 * Created in initPosition. onDestroy stops and clears it only when it reports itself started.
	 */
	private LocationClient locationClient;
	/**
	 * Latest fix from onReceiveLocation or onReceivePoi. submitData does nothing while this is
	 * null, and SubmitDataThread uses it for the LBS point.
	 */
	private BDLocation bdLocation;
	/**
	 * Bitmap decoded from the chosen photo. It is recycled before being replaced in onResult and
	 * again in onDestroy.
	 */
	private Bitmap carmreBitmap;
	/**
	 * Set when the user picks save in the unsaved-changes dialog, so that a successful save
	 * outside first-time mode also finishes the activity. It is reset once used.
	 */
	private boolean saveAndBack = false;

	/**
	 * Cancelling the city chooser leaves the area text as it was.
	 */
	@Override
	public void onCancel() {

	}

	/**
	 * Radio group changes are ignored; sex is chosen through the single-choice dialog opened in
	 * onClick.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

	}

	/**
	 * 提交用户信息
	 */
	class SubmitDataThread extends Thread {
		/**
		 * Snapshot built by submitData. On success it becomes the user held by Global.
		 */
		private UserInfo userInfo;

		public SubmitDataThread(UserInfo userInfo) {
			this.userInfo = userInfo;
		}

		@Override
		public void run() {
			// Runs on this worker thread, so the word check and the network calls below stay off
			// the UI thread.
			SensitiveWordUtil sensitiveWordUtil = SensitiveWordUtil
					.getInstance();
			// A sensitive word in either the nickname or the signature stops the save before any
			// network call. The progress dialog is dismissed so the user can edit and try again.
			boolean containsword = sensitiveWordUtil.isContentKeyWords(
					userInfo.getNickName())
					|| sensitiveWordUtil.isContentKeyWords(userInfo.getSign());
			if (containsword) {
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
				// In first-time mode, LBS visibility is switched on before the upload.
				if (isFrist) {
					Global.getInstance().setLbsVisible(true);
				}
				// editUser blocks this thread. Its boolean decides both whether the LBS point is
				// posted and which result the UI shows.
				final boolean result = ConnectionUtil.editUser(userInfo);
				// The location point is posted only after a successful edit and only when a fix
				// exists.
				if (result && bdLocation != null) {
					ConnectionUtil.createLbsPoi(bdLocation.getLongitude(),
							bdLocation.getLatitude(), bdLocation.getCity(),
							userInfo);
				}
				// Toasts, Global updates and navigation are posted back to the main thread. The
				// progress dialog closed here was shown by submitData.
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
							// Records a successful save; the back-confirmation dialog reads this
							// in first-time mode.
							submitted = true;
							Toast.makeText(
									mActivity,
									StringPropertiesUtil
											.getString("sava_userinfo_successed"),
									Toast.LENGTH_SHORT).show();
							Global global = Global.getInstance();
							// Replacing Global's user with the saved snapshot makes later
							// checkSaveUserInfo calls compare against the saved values, so they
							// report no changes.
							global.setUserInfo(userInfo);
							global.setShowFloat(true);
							// First-time mode starts SocialService, opens the social home and
							// closes this activity. Otherwise the activity closes only when the
							// save came from the save dialog.
							if (isFrist) {
								mActivity.startService(new Intent(mActivity,
										SocialService.class));
								SocialManager.startSocialHome(mActivity);
								mActivity.finish();
							} else {
								if (saveAndBack) {
									saveAndBack = false;
									mActivity.finish();
								}
							}
							// 统计事件
							Object tag = imgRight.getTag(R.style.AppBaseTheme);
							// The tag stored on imgRight under the R.style.AppBaseTheme key
							// becomes the statistics label. No event is sent when there is no tag.
							if (tag != null) {
								StatisticsUtils.onEvent(
										mActivity,
										StringPropertiesUtil
												.getString("edit_userinfo_title"),
										tag.toString());
							}
						}
					}
				});
			}
		}
	}

	/**
	 * 定位
	 */
	void initPosition() {
		// The dialog stays up until onReceiveLocation dismisses it. Because it cannot be
		// cancelled, input is held until the first fix arrives.
		if (progressDialog != null && !progressDialog.isShowing()) {
			progressDialog.show();
		}
		// Each call makes a new client. This fragment is registered as its listener and receives
		// onReceiveLocation and onReceivePoi.
		locationClient = new LocationClient(mActivity);
		locationClient.registerLocationListener(this);
		LocationClientOption locationOption = new LocationClientOption();
		locationOption.setOpenGps(true);
		// gcj02 coordinates, requests repeated every 50000 ms, and full address data, so that
		// getCity and getProvince can be read in onReceiveLocation.
		locationOption.setCoorType("gcj02");
		locationOption.setScanSpan(50000);
		locationOption.setAddrType("all");
		locationClient.setLocOption(locationOption);
		locationClient.start();
		locationClient.requestOfflineLocation();
	}

	@Override
	public void onCityChoose(String cityName, String city, String province) {
		// Prefers the city argument and falls back to cityName. For example ("X", "", "P") shows
		// "X". If both are blank, the area text is left unchanged.
		if (!StringUtil.isBlank(city)) {
			cityName = city;
		}
		if (!StringUtil.isBlank(cityName)) {
			txtArea.setText(cityName);
		}
	}

	/**
	 * 日期选择
	 */
	private DatePickerDialog datePickerDialog;
	private SelectPhotoDialog selectPhotoDialog;
	private CityChooserDialog cityChooserDialog;
	/**
	 * Opened here for the city chooser and closed in onDestroy.
	 */
	private CitySqLiteHelper citySqLiteHelper;

	/**
	 * 进度条
	 */
	private ProgressDialog progressDialog;

	/**
	 * 绑定
	 */
	private View viewPhone, viewSina, viewQQZone, viewTencent;

	/**
	 * The save in progress. While it is alive, submitData will not start another save, and tapping
	 * the head image shows Global's head URL.
	 */
	private SubmitDataThread submitDataThread;

	/**
	 * Set only after a successful upload; the back-confirmation dialog reads it.
	 */
	private boolean submitted = false;

	/**
	 * 拍照
	 */
	private View viewCamare, viewGallery;
	/**
	 * Built hidden; saving is triggered through txtRight in the title bar.
	 */
	private TextView txtSaveData;
	/**
	 * 昵称
	 */
	private TextView txtName;
	/**
	 * 性别
	 */
	private TextView txtSex;
	/**
	 * 年龄
	 */
	private TextView txtAge;
	/**
	 * 所在城市
	 */
	private TextView txtArea;
	/**
	 * 个性介绍
	 */
	private TextView txtSign;

	/**
	 * Local path of a newly picked photo. While it is null or blank, the head image counts as
	 * unchanged and saves use defaultImagePath. onDelete clears it.
	 */
	private String imagePath;

	/**
	 * Head URL of the stored user. It is reset to "" in onViewCreated and then set by initData.
	 */
	private String defaultImagePath;

	/**
	 * 修改个人头像
	 */
	private ImageView headImageView;

	/**
	 * Timestamp written on every scroll event and sampled by the keyboard-hiding thread in
	 * createContentView.
	 */
	private long preScollTime;
	/**
	 * 是否允许开始新的滚动检测
	 */
	private boolean savePreScroll = true;

	/**
	 * 用户信息
	 */
	private UserInfo userInfo;
	/**
	 * The four profile rows. Clicks on them are handled by onClick, which opens the matching
	 * editor.
	 */
	private RelativeLayout relaName;
	private RelativeLayout relaSex;
	private RelativeLayout relaArea;
	private RelativeLayout relaAge;

	/**
	 * -1 means unknown. It is filled from the stored user or from the date picker, and compared
	 * with the stored age in checkSaveUserInfo.
	 */
	private int age = -1;

	/**
	 * 原性别，用于判断是否修改
	 */
	private String sexString;

	/**
	 * 性别字符
	 */
	String[] sexTr = new String[] { "男", "女" };

	/**
	 * 记录选择性别
	 */
	private int sexInt;

	/**
	 * 返回
	 */
	public void onBackPressed() {
		// When checkSaveUserInfo shows the save dialog, the back press is consumed; otherwise the
		// default back handling runs.
		if (!checkSaveUserInfo()) {
			super.onBackPressed();
		}
	}

	/**
	 * 检查是否有未保存的修改，有则弹出保存对话框
	 * 
	 * @return 是否弹出了保存对话框
	 */
	public boolean checkSaveUserInfo() {
		// Compares each on-screen value with Global's stored user, which must be non-null here.
		String area = txtArea.getText().toString();
		UserInfo tempInfo = Global.getInstance().getUserInfo();
		// 取出原来的性别用于比较
		String sex = "" + tempInfo.getSex();
		// Stored sex 0 maps to "男" and 1 to "女". Any other value leaves sexString as it was,
		// initially null.
		if (sex.equals("0")) {
			sexString = "男";
		} else if (sex.equals("1")) {
			sexString = "女";
		}
		// A new photo counts as a change only when one was picked and its path differs from the
		// stored head URL. Age is compared as a number and the other fields as text. For example,
		// stored age 25 and a picked year giving 30 shows the dialog.
		if ((!StringUtil.isBlank(imagePath) && !StringUtil.isEquals(imagePath,
				tempInfo.getHeadUrl()))
				|| !StringUtil.isEquals(txtName.getText().toString(),
						tempInfo.getNickName().toString())
				|| age != tempInfo.getAge()
				|| !StringUtil.isEquals(txtSex.getText().toString(), sexString)
				|| !StringUtil.isEquals(area, tempInfo.getArea())
				|| !StringUtil.isEquals(txtSign.getText().toString(),
						tempInfo.getSign())) {
			showSaveDialog();
			return true;
		}
		return false;
	}

	@SuppressWarnings("deprecation")
	private View createBindView(String text, String dwbg, String srbg) {
		LinearLayout layout = new LinearLayout(mActivity);
		layout.setClickable(true);
		layout.setGravity(Gravity.CENTER);
		layout.setOrientation(LinearLayout.VERTICAL);
		ImageView imageView = new ImageView(mActivity);
		imageView.setBackgroundDrawable(imageCacheUtil.getStateListDrawable(
				mActivity, dwbg, srbg));
		layout.addView(imageView, -2, -2);
		TextView textView = new TextView(mActivity);
		textView.setPadding(0, DisplayUtil.dip2px(mActivity, 5), 0, 0);
		textView.setId(android.R.id.text1);
		int defaultColor = Color.argb(255, 0x60, 0x60, 0x60);
		// The first matching state wins, so the label is black when pressed, selected (bound) or
		// checked, and grey when only enabled.
		textView.setTextColor(new ColorStateList(new int[][] {
				new int[] { android.R.attr.state_pressed },
				new int[] { android.R.attr.state_selected },
				new int[] { android.R.attr.state_checked },
				new int[] { android.R.attr.state_enabled }, },
				new int[] { Color.BLACK, Color.BLACK, Color.BLACK, defaultColor }));
		textView.setText(text);
		layout.addView(textView, -2, -2);
		// Width 0 with weight 1 makes the entries in the row share its width equally.
		LayoutParams params = new LayoutParams(0, -1);
		params.weight = 1;
		int padding = DisplayUtil.dip2px(mActivity, 20);
		params.bottomMargin = params.topMargin = padding;
		layout.setLayoutParams(params);
		return layout;
	}

	private EditText createColumnsEditTextView() {
		// Single-line EditText limited to NAME_LENGTH characters. Callers may replace the filter
		// and line settings, as txtSign does.
		EditText editText = new EditText(mActivity);
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				NAME_LENGTH) });
		editText.setSingleLine();
		editText.setGravity(Gravity.LEFT | Gravity.CENTER);
		editText.setLines(1);
		editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		editText.setTextColor(Color.BLACK);
		editText.setBackgroundDrawable(imageCacheUtil.loadResDrawable(
				mActivity, "uerinfo_edit.9.png"));
		LinearLayout.LayoutParams editTextParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		int padding = DisplayUtil.dip2px(mActivity, 5);
		editTextParams.topMargin = padding;
		editText.setPadding(padding, editText.getPaddingTop(),
				editText.getPaddingRight(), editText.getPaddingBottom());
		editText.setLayoutParams(editTextParams);
		return editText;
	}

	/**
	 * Plain black label with a small left and top inset.
	 */
	private TextView createColumnsTextView(String text) {
		TextView textView = new TextView(mActivity);
		textView.setText(text);
		textView.setGravity(Gravity.LEFT);
		textView.setTextColor(Color.BLACK);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		textView.setPadding(DisplayUtil.dip2px(mActivity, 2),
				DisplayUtil.dip2px(mActivity, 5), 0, 0);
		return textView;
	}

	@SuppressWarnings("deprecation")
	protected View createContentView() {
		// Hides the soft keyboard only when scrolling keeps going. The first event while
		// savePreScroll is true starts a thread that sleeps 50 ms, samples preScollTime, and
		// sleeps another 100 ms. If the stamp changed in between, more scroll events arrived, so
		// the keyboard is hidden. The flag is then re-armed for the next check.
		ScrollView scrollView = new ScrollView(mActivity) {
			@Override
			protected void onScrollChanged(int l, int t, int oldl, int oldt) {
				super.onScrollChanged(l, t, oldl, oldt);
				preScollTime = System.currentTimeMillis();
				if (savePreScroll) {
					savePreScroll = false;
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								Thread.sleep(50);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							long last = preScollTime;
							try {
								Thread.sleep(100);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							if (last != preScollTime) {
								// 隐藏软键盘
								SystemUtil.hideSoftInputMethod(mActivity);
							}
							savePreScroll = true;
						}
					}).start();
				}

			}
		};
		// Removes fading edges and the vertical scrollbar from the scroll container.
		scrollView.setFadingEdgeLength(0);
		scrollView.setVerticalFadingEdgeEnabled(false);
		scrollView.setHorizontalFadingEdgeEnabled(false);
		scrollView.setVerticalScrollBarEnabled(false);
		scrollView.setHorizontalFadingEdgeEnabled(false);

		// The 10 dp value is applied to the top and bottom, and the 20 dp value to the left and
		// right.
		int paddingHorizon = DisplayUtil.dip2px(mActivity, 10);
		int paddingVertical = DisplayUtil.dip2px(mActivity, 20);

		LinearLayout linearLayout = new LinearLayout(mActivity);
		linearLayout.setPadding(paddingVertical, paddingHorizon,
				paddingVertical, paddingHorizon);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(linearLayout, -1, -1);

		// Header row split into two equal-weight halves: the left holds the head image and the
		// right holds the camera and gallery buttons.
		LinearLayout ll = new LinearLayout(mActivity);
		ll.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.setMargins(DisplayUtil.dip2px(mActivity, 20), 0, 0, 0);
		linearLayout.addView(ll, lp);

		LinearLayout linearLayout2 = new LinearLayout(mActivity);
		linearLayout2.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

		ll.addView(linearLayout2, new LinearLayout.LayoutParams(0,
				LayoutParams.WRAP_CONTENT, 1.0f));

		// Frame around the head image. It is resized to a square once the buttons' column has been
		// laid out.
		final LinearLayout headImageViewParent = new LinearLayout(mActivity);
		headImageViewParent.setBackgroundDrawable(imageCacheUtil
				.loadResDrawable(mActivity, "head_cover.9.png"));
		linearLayout2.addView(headImageViewParent, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		headImageView = new ImageView(mActivity);
		headImageView.setScaleType(ScaleType.CENTER_CROP);
		headImageView.setImageDrawable(imageCacheUtil.loadResDrawable(mActivity,
				"head_top.9.png"));
		headImageViewParent.addView(headImageView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		LinearLayout linearLayout3 = new LinearLayout(mActivity);
		linearLayout3.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		ll.addView(linearLayout3, new LinearLayout.LayoutParams(0,
				LayoutParams.WRAP_CONTENT, 1.0f));

		final LinearLayout selectHeadLinearLayout = new LinearLayout(mActivity);
		// After the first layout, the button column's height becomes both the width and the height
		// of the head frame, so the avatar is a square matching the buttons. The listener removes
		// itself so this runs only once.
		selectHeadLinearLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						int height = selectHeadLinearLayout.getHeight();
						selectHeadLinearLayout.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
						headImageViewParent.setLayoutParams(
								new LinearLayout.LayoutParams(height, height));
					}
				});
		selectHeadLinearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout3.addView(selectHeadLinearLayout, -2, -2);

		// Camera button. Its tag carries the statistics label used at the end of onClick.
		viewCamare = createSelectPicItemView("camera_tx.png",
				StringPropertiesUtil.getString("camare"),
				"userinfodialog_camera.png",
				"userinfodialog_camera_bg_pressed.png");
		viewCamare.setPadding(DisplayUtil.dip2px(mActivity, 15),
				DisplayUtil.dip2px(mActivity, 7),
				DisplayUtil.dip2px(mActivity, 15),
				DisplayUtil.dip2px(mActivity, 7));
		LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		itemLayoutParams.setMargins(0, 0,
				DisplayUtil.dip2px(mActivity, 20), 0);
		selectHeadLinearLayout.addView(viewCamare, itemLayoutParams);

		// Gallery button, laid out the same way with an extra 10 dp top margin.
		viewGallery = createSelectPicItemView("album_tx.png",
				StringPropertiesUtil.getString("gallery"),
				"userinfodialog_album.png",
				"userinfodialog_camera_bg_press.png");
		viewGallery.setPadding(DisplayUtil.dip2px(mActivity, 15),
				DisplayUtil.dip2px(mActivity, 7),
				DisplayUtil.dip2px(mActivity, 15),
				DisplayUtil.dip2px(mActivity, 7));
		itemLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		itemLayoutParams.setMargins(0, DisplayUtil.dip2px(mActivity, 10),
				DisplayUtil.dip2px(mActivity, 20), 0);
		selectHeadLinearLayout.addView(viewGallery, itemLayoutParams);

		// 头像提示信息
		TextView tipTextView = new TextView(mActivity);
		// Grey hint under the head area, full width.
		tipTextView.setPadding(0, DisplayUtil.dip2px(mActivity, 5), 0, 0);
		tipTextView.setGravity(Gravity.CENTER);
		tipTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		tipTextView.setTextColor(Color.argb(255, 0xb1, 0xb1, 0xb1));
		tipTextView.setText(StringPropertiesUtil
				.getString("edit_userinfo_head_tip"));
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(DisplayUtil.dip2px(mActivity, 6),
				DisplayUtil.dip2px(mActivity, 3), 0,
				DisplayUtil.dip2px(mActivity, 5));
		linearLayout.addView(tipTextView, layoutParams);

		// Each row shows a label on the left, the value view on the right and an arrow icon. The
		// value view's tag stores the statistics label for that field.
		txtName = new TextView(mActivity);
		relaName = createNameTextView(StringPropertiesUtil.getString("nickname"), txtName);
		txtName.setTag(R.style.AppBaseTheme, StringPropertiesUtil.getString("nickname"));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(0, DisplayUtil.dip2px(mActivity, 20), 0, 0);
		linearLayout.addView(relaName, params);

		txtSex = new TextView(mActivity);
		relaSex = createNameTextView(
				StringPropertiesUtil.getString("sex"), txtSex);
		txtSex.setTag(R.style.AppBaseTheme,
				StringPropertiesUtil.getString("sex"));

		linearLayout.addView(relaSex);

		txtAge = new TextView(mActivity);
		relaAge = createNameTextView(StringPropertiesUtil.getString("age"),
				txtAge);
		txtAge.setTag(R.style.AppBaseTheme,
				StringPropertiesUtil.getString("age"));
		linearLayout.addView(relaAge);

		txtArea = new TextView(mActivity);
		relaArea = createNameTextView(StringPropertiesUtil.getString("city"),
				txtArea);
		txtArea.setTag(R.style.AppBaseTheme,
				StringPropertiesUtil.getString("city"));
		linearLayout.addView(relaArea);

		layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, DisplayUtil.dip2px(mActivity, 20), 0, 0);
		TextView signTextView = createColumnsTextView(StringPropertiesUtil
				.getString("signature"));
		linearLayout.addView(signTextView, layoutParams);

		// Starts from the shared EditText but swaps in the MAX_TEXT_COUNT filter and becomes a
		// three-line, top-aligned field. The 60 dp bottom padding gives it extra height.
		txtSign = createColumnsEditTextView();
		txtSign.setPadding(DisplayUtil.dip2px(mActivity, 3), 0, 0,
				DisplayUtil.dip2px(mActivity, 60));
		txtSign.setTag(R.style.AppBaseTheme,
				StringPropertiesUtil.getString("signature"));
		txtSign.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				MAX_TEXT_COUNT) });
		txtSign.setSingleLine(false);
		txtSign.setGravity(Gravity.LEFT | Gravity.TOP);
		txtSign.setLines(3);
		txtSign.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Removes every newline, scanning from the end so that a deletion does not shift
				// characters not yet checked. For example "ab\ncd" becomes "abcd". Each replace
				// triggers this watcher again, and the nested call ends once no newlines are left.
				for (int i = s.length(); i > 0; i--) {
					if (s.subSequence(i - 1, i).toString().equals("\n")) {
						s.replace(i - 1, i, "");
					}
				}
			}
		});
		linearLayout.addView(txtSign);

		// 绑定SNS区域
		LinearLayout snsLinearLayout = new LinearLayout(mActivity);
		// The binding entries are built and wired to clicks, but their row is hidden.
		snsLinearLayout.setVisibility(View.GONE);
		linearLayout.addView(snsLinearLayout, -1, -2);

		// Phone, Sina, QQ zone and Tencent entries; updataSNS marks the bound ones as selected.
		viewPhone = createBindView(StringPropertiesUtil.getString("bind"),
				"userinfo_phone_default.png", "userinfo_phone_pressed.png");

		snsLinearLayout.addView(viewPhone);

		viewSina = createBindView(StringPropertiesUtil.getString("sina_weibo"),
				"userinfo_sina_default.png", "userinfo_sina_pressed.png");

		snsLinearLayout.addView(viewSina);

		viewQQZone = createBindView(StringPropertiesUtil.getString("qq_zone"),
				"userinfo_qqzone_default.png", "userinfo_qqzone_pressed.png");

		snsLinearLayout.addView(viewQQZone);

		viewTencent = createBindView(StringPropertiesUtil
				.getString("tencent_weibo"), "userinfo_tencentweibo_default.png",
				"userinfo_tencentweibo_pressed.png");

		snsLinearLayout.addView(viewTencent);

		// Hidden save button. It still gets a click listener in onViewCreated.
		txtSaveData = new TextView(mActivity);
		txtSaveData.setVisibility(View.GONE);
		txtSaveData.setText(StringPropertiesUtil.getString("savedata"));
		txtSaveData.setBackgroundDrawable(imageCacheUtil.getStateListDrawable(
				mActivity, "userinfo_save_data_default.9.png",
				"userinfo_save_data_pressed.9.png"));
		txtSaveData.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		txtSaveData.setTextColor(Color.WHITE);
		txtSaveData.setGravity(Gravity.CENTER);
		linearLayout.addView(txtSaveData, -1, -2);

		return scrollView;
	}

	/**
	 * Clickable image button with a pressed-state background. Its tag holds the name, which
	 * onClick sends as the statistics label.
	 */
	private View createSelectPicItemView(String image, String name,
			String dwbg, String srbg) {
		LinearLayout layout = new LinearLayout(mActivity);
		layout.setTag(R.style.AppBaseTheme, name);
		layout.setClickable(true);
		layout.setGravity(Gravity.CENTER);
		layout.setBackgroundDrawable(imageCacheUtil.getStateListDrawable(
				mActivity, dwbg, srbg));
		ImageView imageView = new ImageView(mActivity);
		imageView.setBackgroundDrawable(imageCacheUtil.loadResDrawable(
				mActivity, image));
		layout.addView(imageView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		return layout;
	}

	/**
	 * Builds a profile row and adds the caller's value view to it. The caller keeps that view
	 * reference and later writes the value into it.
	 */
	private RelativeLayout createNameTextView(String text, TextView texted) {
		RelativeLayout relativeLayout = new RelativeLayout(mActivity);
		relativeLayout.setBackgroundDrawable(imageCacheUtil
				.getStateListDrawable(mActivity, "uerinfo_edit_linear.9.png",
						"uerinfo_edit_pressed.9.png"));
		int p = DisplayUtil.dip2px(mActivity, 10);
		relativeLayout.setPadding(0, p, 0, p);

		TextView name = new TextView(mActivity);
		name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		name.setTextColor(Color.BLACK);
		name.setLines(1);
		name.setText(text);
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		param.setMargins(DisplayUtil.dip2px(mActivity, 5), 0, 0, 0);
		relativeLayout.addView(name, param);

		texted.setId(97);
		texted.setTextColor(Color.BLACK);
		texted.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		texted.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		param = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// The 35 dp right margin keeps the value clear of the arrow, which sits 8 dp from the
		// right edge and is centred vertically.
		param.setMargins(0, 0, DisplayUtil.dip2px(mActivity, 35), 0);
		relativeLayout.addView(texted, param);

		ImageView ivmore = new ImageView(mActivity);
		ivmore.setId(95);
		ivmore.setId(android.R.id.icon1);
		ivmore.setBackgroundDrawable(imageCacheUtil.loadResDrawable(mActivity,
				"item_more_default.png"));
		param = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		param.addRule(RelativeLayout.CENTER_VERTICAL);
		param.setMargins(0, 0, DisplayUtil.dip2px(mActivity, 8), 0);
		relativeLayout.addView(ivmore, param);

		return relativeLayout;
	}

	/**
	 * Does nothing when Global has no user, leaving the fields empty. Must run after onViewCreated
	 * has created datePickerDialog, because updateDate is called on it here.
	 */
	void initData() {
		UserInfo myData = Global.getInstance().getUserInfo();
		if (myData != null) {
			updataSNS(myData.getSnsList());
			defaultImagePath = myData.getHeadUrl();
			// Loads the stored head image from defaultImagePath and clears imagePath, so the
			// screen starts with no new photo.
			onDelete();
			txtName.setText(myData.getNickName());
			String sex = "" + myData.getSex();
			if (sex.equals("0")) {
				txtSex.setText("男");
			} else if (sex.equals("1")) {
				txtSex.setText("女");
			}
			age = myData.getAge();
			txtSign.setText(myData.getSign());
			// With age -1 the age text stays empty, which submitData rejects. Otherwise the picker
			// is preset to 1 January of the current year minus age; age 25 gives a year 25 before
			// the current one.
			if (age != -1) {
				txtAge.setText(age
						+ StringPropertiesUtil.getString("age_of"));
				int year = Calendar.getInstance().get(Calendar.YEAR)
						- age;
				datePickerDialog.updateDate(year, Calendar.JANUARY, 1);
			}
			txtArea.setText(myData.getArea());
		}
	}

	/**
	 * Marks each bound type as selected and switches its click handler to bindedClick. Entries
	 * missing from the list are never unselected, and repeated types are harmless. The list must
	 * be non-null.
	 */
	void updataSNS(ArrayList<SNSInfo> snsInfos) {
		int count = snsInfos.size();
		for (int i = 0; i < count; i++) {
			SNSInfo snsInfo = snsInfos.get(i);
			switch (snsInfo.getSnsType()) {
			case SINA_WEIBO:
				viewSina.setSelected(true);
				viewSina.setOnClickListener(bindedClick);
				break;
			case QQZONE:
				viewQQZone.setSelected(true);
				viewQQZone.setOnClickListener(bindedClick);
				break;
			case TENCENT_WEIBO:
				viewTencent.setSelected(true);
				viewTencent.setOnClickListener(bindedClick);
				break;
			case PHONE:
				viewPhone.setSelected(true);
				viewPhone.setOnClickListener(bindedClick);
				break;
			default:
				break;
			}
		}
	}

	private void showSaveDialog() {

		// The positive button ("返回") leaves without saving. The negative button ("保存") saves and
		// then leaves.
		new AlertDialog.Builder(mActivity)
				.setTitle("保存更改")
				.setMessage("您编辑的内容尚未保存，是否要保存?")
				.setPositiveButton("返回",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Global.getInstance().setShowFloat(true);
								mActivity.finish();
								// In first-time mode, the social home opens only when an earlier
								// save succeeded.
								if (isFrist && submitted) {
									SocialManager.startSocialHome(mActivity);
								} else if (isFrist && !submitted) {

								}
							}
						})
				.setNegativeButton("保存", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// If validation in submitData fails, this flag stays set, so a later
						// successful save will also finish the activity.
						saveAndBack = true;
						submitData();
					}
				}).create().show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showTitile(true);
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Missing arguments keep first-time mode on.
			isFrist = bundle.getBoolean(KEY_FRIST, true);
		}
	}

	@Override
	public void onResult(String imgPath) {

		// Rejects blank or missing files with a toast. The view is cleared before the old bitmap
		// is recycled, so it never draws a recycled bitmap.
		if (!StringUtil.isBlank(imgPath) && new File(imgPath).exists()) {
			headImageView.setImageBitmap(null);
			if (carmreBitmap != null && !carmreBitmap.isRecycled()) {
				carmreBitmap.recycle();
			}
			carmreBitmap = ImageUtil.compressImageByPath(imgPath, 250, 250,
					200);
			headImageView.setImageBitmap(carmreBitmap);
			// Saving this local path makes submitData send it as the head URL instead of
			// defaultImagePath.
			imagePath = imgPath;
		} else {
			Toast.makeText(mActivity,
					StringPropertiesUtil.getString("get_pic_failed"),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onViewCreated(View contentView, Bundle savedInstanceState) {
		super.onViewCreated(contentView, savedInstanceState);

		// The dialogs are created before initData, which updates the date picker. The date picker
		// opens on today until initData presets it from the stored age.
		citySqLiteHelper = new CitySqLiteHelper(mActivity);
		cityChooserDialog = new CityChooserDialog(mActivity, citySqLiteHelper);
		cityChooserDialog.setChooserCallback(this);
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		datePickerDialog = new DatePickerDialog(mActivity, this, year, month,
				day);
		selectPhotoDialog = new SelectPhotoDialog(this);
		// Crop is enabled on the photo selector. Results come back through onActivityResult and
		// then onResult.
		selectPhotoDialog.setCut(true);
		selectPhotoDialog.setOnCallback(this);
		progressDialog = new ProgressDialog(mActivity);
		progressDialog.setMessage(StringPropertiesUtil
				.getString("running_tip"));
		// The progress dialog cannot be cancelled by back or by an outside touch; only the code
		// dismisses it.
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		defaultImagePath = "";
		setTitle(StringPropertiesUtil.getString("edit_userinfo_title"));
		txtArea.setOnClickListener(this);
		headImageView.setOnClickListener(this);
		txtAge.setOnClickListener(this);
		viewCamare.setOnClickListener(this);
		viewGallery.setOnClickListener(this);
		txtAge.setOnClickListener(this);
		txtSaveData.setOnClickListener(this);
		viewPhone.setOnClickListener(this);
		viewSina.setOnClickListener(this);
		viewQQZone.setOnClickListener(this);
		viewTencent.setOnClickListener(this);
		layoutBack.setOnClickListener(this);
		relaName.setOnClickListener(this);
		relaSex.setOnClickListener(this);
		relaArea.setOnClickListener(this);
		relaAge.setOnClickListener(this);

		txtRight.setVisibility(View.VISIBLE);
		txtRight.setText(StringPropertiesUtil.getString("savedata"));
		txtRight.setOnClickListener(this);
		// initData runs before initPosition, so a fix can only fill the area if the stored user
		// has none.
		initData();
		initPosition();
	}

	@Override
	public void onClick(View v) {
		// Opening the city chooser first closes the date picker so that only one dialog is shown.
		if (v == relaArea) {
			datePickerDialog.dismiss();
			cityChooserDialog.show();
		} else if (v == relaName) {
			// Request code 17 is matched in onActivityResult, which reloads the nickname
			// afterwards.
			startBaseFragmentForResult(17, UpdateNickNameFragment.class);
		} else if (v == relaSex) {
			// Preselects the current sex. If the text is neither value, the choice from the
			// previous opening (initially 0) is used.
			String sex = txtSex.getText().toString();
			if (sex.equals("男")) {
				sexInt = 0;
			} else if (sex.equals("女")) {
				sexInt = 1;
			}
			datePickerDialog.dismiss();
			new AlertDialog.Builder(mActivity)
					.setTitle("性别选择")
					.setIcon(android.R.drawable.ic_dialog_info)
					.setSingleChoiceItems(sexTr, sexInt,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									txtSex.setText(sexTr[which]);
								}
							}).show();
		} else if (v == relaAge) {
			datePickerDialog.show();

			SystemUtil.hideSoftInputMethod(mActivity);
		} else if (v == headImageView) {
			Bundle bundle = new Bundle();
			// While a save is running, the stored head URL is shown. Otherwise the newly picked
			// photo is shown, or the stored URL if none was picked.
			if (submitDataThread != null && submitDataThread.isAlive()) {
				bundle.putString("image_path",
						Global.getInstance().getUserInfo().getHeadUrl());
			} else {
				if (!StringUtil.isBlank(imagePath)) {
					bundle.putString("image_path", imagePath);
				} else {
					bundle.putString("image_path",
							defaultImagePath);
				}
			}
			startBaseFragment(PictureFragment.class, bundle);
		} else if (v == viewCamare) {
			selectPhotoDialog.camera();
		} else if (v == viewGallery) {
			selectPhotoDialog.gallery();
		} else if (v == txtRight) {
			// Ignores rapid repeated taps before hiding the keyboard and saving.
			if (TimeUtil.isFastDoubleClick()) {
				return;
			}
			SystemUtil.hideSoftInputMethod(getActivity());
			submitData();
		} else if (v == layoutBack) {
			onBackPressed();
		} else if (v == viewPhone) {
			// 绑定入口不做处理
		} else if (v == viewSina) {
		} else if (v == viewQQZone) {
		} else if (v == viewTencent) {
		}

		// After any click, a view tagged under R.style.AppBaseTheme reports its label as a
		// statistics event under this screen's title.
		Object tag = v.getTag(R.style.AppBaseTheme);
		if (tag != null) {
			StatisticsUtils.onEvent(mActivity, getTitle(), tag.toString());
		}
	}

	private void submitData() {
		String name = txtName.getText().toString();
		// Checks run in this order: nickname, age, city, location. The first failure stops the
		// save, and the age and city failures open the matching picker.
		if (StringUtil.isBlank(name) || name.length() > NAME_LENGTH) {
			Toast.makeText(mActivity, StringPropertiesUtil
					.getString("sava_userinfo_nickname_illegal_tip"),
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (StringUtil.isBlank(txtAge.getText().toString())) {
			Toast.makeText(mActivity, StringPropertiesUtil
					.getString("sava_userinfo_age_is_null_tip"),
					Toast.LENGTH_SHORT).show();
			datePickerDialog.show();
			return;
		}
		String area = txtArea.getText().toString();
		if (StringUtil.isBlank(area)) {
			Toast.makeText(mActivity, StringPropertiesUtil
					.getString("sava_userinfo_city_is_null_tip"),
					Toast.LENGTH_SHORT).show();
			cityChooserDialog.show();
			return;
		}
		// No save starts, and no message is shown, until a location has been received.
		if (bdLocation == null) {
			return;
		}
		// The progress dialog is shown before the running-save check, so a repeat tap during a
		// save keeps it visible and returns.
		progressDialog.setMessage(StringPropertiesUtil
				.getString("sava_userinfo_submitting"));
		progressDialog.show();
		if (submitDataThread != null && submitDataThread.isAlive()) {
			return;
		}
		UserInfo oldUserInfo = Global.getInstance().getUserInfo();
		// Merges the edited fields with VIP status, SDK user id, friend flag, game list, phone and
		// SNS list copied from Global's stored user. Sex is set only for the two known values.
		userInfo = new UserInfo();
		userInfo.setVip(oldUserInfo.isVip());
		userInfo.setNickName(txtName.getText().toString());
		userInfo.setAge(age);
		if (txtSex.getText().toString().equals("男")) {
			userInfo.setSex(0);
		} else if (txtSex.getText().toString().equals("女")) {
			userInfo.setSex(1);
		}
		userInfo.setSign(txtSign.getText().toString());
		userInfo.setArea(area);
		userInfo.setSdkUserId(oldUserInfo.getSdkUserId());
		userInfo.setFriend(oldUserInfo.isFriend());
		userInfo.setGameList(oldUserInfo.getGameList());
		userInfo.setPhone(oldUserInfo.getPhone());
		userInfo.setSnsList(oldUserInfo.getSnsList());
		// Uses the newly picked local photo if there is one, otherwise the stored head URL.
		if (!StringUtil.isBlank(imagePath)) {
			userInfo.setHeadUrl(imagePath);
		} else {
			userInfo.setHeadUrl(defaultImagePath);
		}
		submitDataThread = new SubmitDataThread(userInfo);
		submitDataThread.start();
	}

	/**
	 * 绑定成功回调
	 */
	@Override
	public void onComplete(final SNSInfo result) {
		// Switches to the UI thread to show progress, then runs the binding request on its own
		// thread.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				progressDialog.show();
				new BindSNSThread(result).start();
			}
		});

	}

	@Override
	public void onError(String messages) {

	}

	/**
	 * Sends one binding to the server off the UI thread and shows the outcome on the main thread.
	 */
	class BindSNSThread extends Thread {

		SNSInfo snsInfo;

		public BindSNSThread(SNSInfo snsInfo) {
			this.snsInfo = snsInfo;
		}

		@Override
		public void run() {
			final RequestResult requestResult = ConnectionUtil
					.bindSNSAcount(snsInfo);
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					progressDialog.dismiss();
					// Request code 0 counts as failure and shows the server message, or a general
					// failure text when that is blank. Any other code counts as success.
					switch (requestResult.getRequestCode()) {
					case 0:
						String errMsg = requestResult.getErrMsg();
						if (StringUtil.isBlank(errMsg)) {
							errMsg = StringPropertiesUtil
									.getString("run_failed");
						}
						Toast.makeText(mActivity, errMsg, Toast.LENGTH_SHORT)
								.show();
						break;

					default:
						Toast.makeText(mActivity,
								StringPropertiesUtil.getString("run_successed"),
								Toast.LENGTH_SHORT).show();
						Global global = Global.getInstance();
						ArrayList<SNSInfo> snsInfos = global.getUserInfo()
								.getSnsList();
						// Adds the new binding to Global's stored list and refreshes the entries.
						// Only the Sina, QQ zone and Tencent types log an analytics event here.
						snsInfos.add(snsInfo);
						updataSNS(snsInfos);
						switch (snsInfo.getSnsType()) {
						case SINA_WEIBO:
							MobclickAgent.onEvent(mActivity, "BIND_WEIBO_SINA");
							break;
						case QQZONE:
							MobclickAgent.onEvent(mActivity, "BIND_QQZONE");
							break;
						case TENCENT_WEIBO:
							MobclickAgent
									.onEvent(mActivity, "BIND_WEIBO_TENCENT");
							break;
						}
						break;
					}
				}
			});
		}

	}

	/**
	 * Set on already bound entries in place of this fragment, so tapping them only shows a notice.
	 */
	View.OnClickListener bindedClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Toast.makeText(mActivity,
					StringPropertiesUtil.getString("binded"),
					Toast.LENGTH_SHORT).show();
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 17 is the request code used for the nickname screen. On RESULT_OK, a phone binding is
		// added and the nickname is reloaded from Global. Every other request code is passed to
		// the photo selector.
		if (17 == requestCode) {
			if (resultCode == Activity.RESULT_OK) {
				MobclickAgent.onEvent(mActivity, "BIND_PHONE");
				Global global = Global.getInstance();
				ArrayList<SNSInfo> snsInfos = global.getUserInfo()
						.getSnsList();
				snsInfos.add(new SNSInfo(SNSType.PHONE));
				updataSNS(snsInfos);
				txtName.setText(Global.getInstance().getUserInfo()
						.getNickName());
			}
		} else {
			selectPhotoDialog.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// Only the year counts; month and day are ignored. A year 30 before the current one gives
		// 30, and a future year gives a negative value that is raised to 0.
		age = Calendar.getInstance().get(Calendar.YEAR)
				- year;
		if (age < 0) {
			age = 0;
		}
		txtAge.setText(age
				+ StringPropertiesUtil.getString("age_of"));
	}

	@Override
	public void onDelete() {
		// Restores the stored head image: a loading placeholder first, then the bitmap when it
		// arrives. A null bitmap keeps the placeholder. imagePath is cleared either way, so the
		// next save uses the stored URL.
		if (!StringUtil.isBlank(defaultImagePath)) {
			imageCacheUtil.loadBitmapFormUrl(defaultImagePath,
					new ImageCacheUtil.ImageCallback() {
						@Override
						public void imageLoading() {
							headImageView.setImageDrawable(imageCacheUtil
									.loadResDrawable(mActivity,
											"head_loading.png"));
						}

						@Override
						public void imageLoaded(Bitmap bitmap) {
							if (bitmap != null) {
								headImageView.setImageBitmap(bitmap);
							}
						}
					});
		}
		imagePath = null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes the city database, frees the photo bitmap, and stops the location client only if
		// it was started.
		citySqLiteHelper.close();
		if (carmreBitmap != null && !carmreBitmap.isRecycled()) {
			carmreBitmap.recycle();
		}
		if (locationClient != null && locationClient.isStarted()) {
			locationClient.unRegisterLocationListener(this);
			locationClient.stop();
			locationClient = null;
		}
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// Null fixes are ignored. A valid fix dismisses the progress dialog opened by
		// initPosition.
		if (location != null) {
			this.bdLocation = location;
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			String city = this.bdLocation.getCity();
			// First-time mode replaces a blank city or province with a fixed default. It fills the
			// area and seeds the chooser's province only when the area is still empty.
			if (isFrist) {
				String province = this.bdLocation.getProvince();
				if (StringUtil.isBlank(city)) {
					city = "北京市";
				}
				if (StringUtil.isBlank(province)) {
					province = "北京市";
				}
				if (StringUtil.isBlank(txtArea.getText().toString())) {
					cityChooserDialog.setCurProvince(province);
					txtArea.setText(city);
				}
			}
			// Global receives the fix and the city, which may be blank outside first-time mode.
			Global.getInstance().setBdLocation(location);
			Global.getInstance().setCity(city);
		}
	}

	@Override
	public void onReceivePoi(BDLocation bdLocation) {
		// Stores the fix for saving, but unlike onReceiveLocation does not dismiss the progress
		// dialog or touch Global.
		if (bdLocation != null) {
			this.bdLocation = bdLocation;
		}
	}
}
