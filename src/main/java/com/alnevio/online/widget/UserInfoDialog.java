/*
 * Builds a profile-confirmation dialog entirely in code, where the user edits a nickname, picks a
 * sex and sets a head photo, prefilled from the global UserInfo. initView creates the views, loads
 * the current values through initData and only then attaches listeners. The camera and gallery
 * buttons delegate to a SelectPhotoDialog that has this dialog registered as its callback, so a
 * chosen image comes back through onResult, and the host must forward onActivityResult to it. The
 * confirm button validates the nickname and copies the global UserInfo with the edited fields into
 * a new object. SubmitDataThread then checks it for sensitive words and sends it off the UI
 * thread. On success, back on the UI thread, it stores the new info globally, closes the dialog
 * and invokes the callback registered with setCallBack.
 */
package com.alnevio.online.widget;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.cmge.wuhuangwansui.R;
import com.alnevio.interfaces.CallBack;
import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.global.Global;
import com.alnevio.online.utils.ConnectionUtil;
import com.alnevio.online.utils.DisplayUtil;
import com.alnevio.online.utils.ImageCacheUtil;
import com.alnevio.online.utils.ImageUtil;
import com.alnevio.online.utils.SensitiveWordUtil;
import com.alnevio.online.utils.StatisticsUtils;
import com.alnevio.online.utils.StringPropertiesUtil;
import com.alnevio.online.utils.StringUtil;
import com.alnevio.online.utils.SystemUtil;

import java.io.File;

public class UserInfoDialog extends Dialog implements View.OnClickListener, SelectPhotoDialog.OnPhotoSelectedCallBack,
        RadioGroup.OnCheckedChangeListener {

    /**
     * Must be an Activity rather than a plain Context because the worker thread posts its results
     * through runOnUiThread.
     */
    private Activity context;
    private TextView txtSaveData;
    private EditText txtName;
    private RadioGroup sexRadioGroup;

    private ImageView headImageView;

    private View viewGallery;
    /**
     * Holds the object built by the most recent submitData call; SubmitDataThread keeps its own
     * reference to the same instance.
     */
    private UserInfo userInfo;
    /**
     * Kept so submitData can refuse to start a second upload while this thread is still alive.
     */
    private SubmitDataThread submitDataThread;
    private ProgressDialog progressDialog;
    /**
     * Shared limit: the nickname field's LengthFilter caps typing at 12 characters and submitData
     * rejects anything longer.
     */
    public static final int NAME_LENGTH = 12;

    private SelectPhotoDialog selectPhotoDialog;
    private View viewCamare;

    /**
     * Head URL taken from the global UserInfo in initData; submitData falls back to it when no new
     * photo has been chosen.
     */
    private String defaultImagePath;

    /**
     * Bitmap owned by this dialog and shown in headImageView; onResult recycles it before decoding
     * a replacement.
     */
    private Bitmap carmreBitmap;
    // 0 表示男，1 表示女
    private int sex = 0;

    private ImageCacheUtil imageCacheUtil;

    private CallBack savaOkCallBack;
    private TextView title;

    private Global global = Global.getInstance();

    private LinearLayout layoutRoot;

    /**
     * True while no scroll timer thread is running; onScrollChanged clears it before starting one
     * and the thread sets it back when done, so at most one timer runs at a time.
     */
    private boolean savePreScroll = true;

    /**
     * Passed to SelectPhotoDialog, which launches the camera and gallery on this fragment's
     * behalf.
     */
    private Fragment mFragment;

    public UserInfoDialog(Activity context, Fragment mFragment) {
        super(context);
        this.context = context;
        this.mFragment = mFragment;
        // Must come before initView, because the window feature has to be requested before
        // setContentView is called there.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        imageCacheUtil = ImageCacheUtil.getInstance();
        initView();
    }

    private EditText createColumnsEditTextView() {
        EditText et = new EditText(context);
        // The LengthFilter stops input beyond NAME_LENGTH as it is typed, so the length check in
        // submitData normally only rejects blank names.
        et.setFilters(new InputFilter[] { new LengthFilter(NAME_LENGTH) });
        et.setSingleLine();
        et.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        et.setLines(1);
        et.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        et.setTextColor(Color.BLACK);
        et.setBackgroundDrawable(imageCacheUtil.loadResDrawable(context, "uerinfo_edit.9.png"));

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = DisplayUtil.dip2px(context, 5);
        // The 5 dp top margin is reused as the left padding. For the nickname field, initView
        // later replaces all padding with 0 left and 7 dp top and bottom.
        et.setPadding(params.topMargin, et.getPaddingTop(), et.getPaddingRight(), et.getPaddingBottom());
        et.setLayoutParams(params);
        return et;
    }

    private TextView createColumnsTextView(String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.LEFT);
        tv.setTextColor(Color.BLACK);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setPadding(DisplayUtil.dip2px(context, 2), DisplayUtil.dip2px(context, 5), 0, 0);
        return tv;
    }

    private RadioButton createRadioButton(String text, int id) {
        RadioButton rb = new RadioButton(context);
        // The id is what RadioGroup.check and onCheckedChanged work with, so the values passed
        // here (0 and 1) become the stored sex values.
        rb.setId(id);
        rb.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rb.setTextColor(android.graphics.Color.BLACK);
        rb.setText(text);
        rb.setTag(id);
        Drawable radioDrawable = imageCacheUtil.getStateListDrawable(context,
                "userinfodialog_radio_defualt.png", "userinfodialog_radio_pressed.png");
        rb.setButtonDrawable(radioDrawable);
        // Left padding equal to the custom button image's width keeps the label from being drawn
        // on top of that image.
        rb.setPadding(radioDrawable.getIntrinsicWidth(), 0, 0, 0);
        return rb;
    }

    private View createSelectPicItemView(String resId, String text, String normalBg, String pressedBg) {
        LinearLayout linearLayout = new LinearLayout(context);
        // The label text is only attached as a keyed tag and never shown; the item displays just
        // the image added below.
        linearLayout.setTag(R.style.AppBaseTheme, text);
        linearLayout.setClickable(true);
        linearLayout.setGravity(Gravity.CENTER);
        Drawable selectDrawable = imageCacheUtil.getStateListDrawable(context, normalBg, pressedBg);
        linearLayout.setBackgroundDrawable(selectDrawable);

        ImageView img = new ImageView(context);
        Drawable drawable = imageCacheUtil.loadResDrawable(context, resId);
        img.setBackgroundDrawable(drawable);
        linearLayout.addView(img, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        return linearLayout;
    }

    /**
     * Reads the global UserInfo; if it is null, the form keeps its defaults: empty nickname, first
     * radio checked, sex 0, loading placeholder image.
     */
    private void initData() {
        UserInfo userInfo = Global.getInstance().getUserInfo();
        if (userInfo != null) {
            defaultImagePath = userInfo.getHeadUrl();
            onDelete();
            txtName.setText(userInfo.getNickName());
            // The checked-change listener is not attached yet when this runs, so sex must be
            // assigned explicitly on the next line.
            sexRadioGroup.check(userInfo.getSex());
            sex = userInfo.getSex();
        }
    }

    private void initView() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(StringPropertiesUtil.getString("sava_userinfo_submitting"));
        // Not cancellable, so the user cannot dismiss it while SubmitDataThread runs; only the
        // worker's UI callbacks close it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        ScrollView scrollView = new ScrollView(context) {

            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                // Captured per scroll event. Each call that finds savePreScroll true starts one
                // background thread, which sleeps about 150 ms in total before resetting the flag.
                final long preScollTime = System.currentTimeMillis();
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
                            long savedScrollTime = preScollTime;
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            if (savedScrollTime != preScollTime) {
                                // 说明此此时还在滑动,停了之后才会到达这里,但是会回调的有点迟钝
                                // 退出软键盘
                                SystemUtil.hideSoftInputMethod(context);
                            }
                            savePreScroll = true;

                        }
                    }).start();
                }

            }
        };
        // 别让黑色背景显示出来了
        scrollView.setBackgroundColor(Color.WHITE);
        scrollView.setFadingEdgeLength(0);
        scrollView.setVerticalFadingEdgeEnabled(false);
        scrollView.setHorizontalFadingEdgeEnabled(false);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setHorizontalFadingEdgeEnabled(false);
        // 20 dp converted to pixels; despite the name, it is used only as the left margin before
        // the second radio button.
        int selectPicItemHeight = DisplayUtil.dip2px(context, 20);

        layoutRoot = new LinearLayout(context);
        layoutRoot.setBackgroundColor(Color.WHITE);
        layoutRoot.setPadding(0, 0, 0, DisplayUtil.dip2px(context, 10));
        layoutRoot.setOrientation(LinearLayout.VERTICAL);
        // The root LinearLayout fills the ScrollView, so the whole form scrolls when the keyboard
        // or a small screen leaves too little height.
        scrollView.addView(layoutRoot, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        title = new TextView(context);
        title.setGravity(Gravity.CENTER_VERTICAL);
        Drawable titleDrawable = imageCacheUtil.getStateListDrawable(context, "home_tab_bg.png", "");
        title.setBackgroundDrawable(titleDrawable);
        title.setPadding(0, DisplayUtil.dip2px(context, 10), 0, DisplayUtil.dip2px(context, 10));
        title.setTextColor(Color.rgb(87, 71, 71));
        title.setText("请确认你的信息");
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        title.setTextColor(android.graphics.Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        layoutRoot.addView(title, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // ------------ nickname
        LinearLayout.LayoutParams llpParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        llpParams.setMargins(DisplayUtil.dip2px(context, 10), 0, 0, 0);
        layoutRoot.addView(createColumnsTextView(StringPropertiesUtil.getString("nickname")), llpParams);

        txtName = createColumnsEditTextView();
        txtName.setPadding(0, DisplayUtil.dip2px(context, 7), 0, DisplayUtil.dip2px(context, 7));
        // The same params object is mutated and reused for the edit field after the nickname label
        // was added with it. The label's own margins are the ones in effect when it is laid out.
        llpParams.setMargins(DisplayUtil.dip2px(context, 10), DisplayUtil.dip2px(context, 3),
                DisplayUtil.dip2px(context, 10), 0);
        layoutRoot.addView(txtName, llpParams);
        // ---------- sex
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        params3.setMargins(DisplayUtil.dip2px(context, 10), 0, 0, 0);
        layoutRoot.addView(createColumnsTextView(StringPropertiesUtil.getString("sex")), params3);

        sexRadioGroup = new RadioGroup(context);
        sexRadioGroup.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        params2.setMargins(DisplayUtil.dip2px(context, 10), 0, 0, 0);

        layoutRoot.addView(sexRadioGroup, params2);
        sexRadioGroup.addView(createRadioButton(StringPropertiesUtil.getString("man"), 0));
        RadioGroup.LayoutParams rbParams = new RadioGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rbParams.leftMargin = selectPicItemHeight;
        sexRadioGroup.addView(createRadioButton(StringPropertiesUtil.getString("woman"), 1), rbParams);
        // Defaults to id 0 until initData applies the stored sex value.
        sexRadioGroup.check(0);

        final LinearLayout selectHeadImageLayout = new LinearLayout(context);
        selectHeadImageLayout.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams selectHeadImageLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        selectHeadImageLayoutParams.setMargins(DisplayUtil.dip2px(context, 20), DisplayUtil.dip2px(context, 7),
                DisplayUtil.dip2px(context, 20), 0);
        layoutRoot.addView(selectHeadImageLayout, selectHeadImageLayoutParams);

        LinearLayout selectHeadImageLeftLayout = new LinearLayout(context);
        selectHeadImageLeftLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // Weight 1 with width 0 splits the row evenly between the head image on the left and the
        // camera/gallery column on the right.
        selectHeadImageLayout.addView(selectHeadImageLeftLayout, new LinearLayout.LayoutParams(0,
                LayoutParams.WRAP_CONTENT, 1));

        final LinearLayout headImageViewParent = new LinearLayout(context);
        Drawable headEditBg = imageCacheUtil.loadResDrawable(context, "userinfo_head_bg.9.png");
        headImageViewParent.setBackgroundDrawable(headEditBg);
        selectHeadImageLeftLayout.addView(headImageViewParent, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        headImageView = new ImageView(context);
        headImageView.setScaleType(ScaleType.CENTER_CROP);
        Drawable headDefaultBg = imageCacheUtil.loadResDrawable(context, "head_loading.png");
        headImageView.setImageDrawable(headDefaultBg);
        headImageViewParent.addView(headImageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        LinearLayout selectHeadImageRightLayout = new LinearLayout(context);
        selectHeadImageRightLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        selectHeadImageLayout.addView(selectHeadImageRightLayout, new LinearLayout.LayoutParams(0,
                LayoutParams.WRAP_CONTENT, 1));

        final LinearLayout selectHeadLinearLayout = new LinearLayout(context);
        selectHeadLinearLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // Runs after the first layout pass. It makes the head image container a
                        // square whose side equals the button column's height; for example, a 120
                        // px tall column gives a 120x120 px head frame.
                        int height = selectHeadLinearLayout.getHeight();
                        // Removed immediately so the resize happens once; setting new layout
                        // params triggers another layout that would otherwise call this again.
                        selectHeadLinearLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        headImageViewParent.setLayoutParams(new LinearLayout.LayoutParams(height, height));
                    }
                });
        selectHeadLinearLayout.setOrientation(LinearLayout.VERTICAL);
        selectHeadImageRightLayout.addView(selectHeadLinearLayout, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        viewCamare = createSelectPicItemView("camera_tx.png", StringPropertiesUtil.getString("camare"),
                "userinfodialog_camera.png", "userinfodialog_camera_bg_pressed.png");
        viewCamare.setPadding(DisplayUtil.dip2px(context, 15), DisplayUtil.dip2px(context, 7),
                DisplayUtil.dip2px(context, 15), DisplayUtil.dip2px(context, 7));
        LinearLayout.LayoutParams cameraItemParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        cameraItemParams.setMargins(DisplayUtil.dip2px(context, 10), 0, 0, 0);
        selectHeadLinearLayout.addView(viewCamare, cameraItemParams);

        viewGallery = createSelectPicItemView("album_tx.png", StringPropertiesUtil.getString("gallery"),
                "userinfodialog_album.png", "userinfodialog_camera_bg_press.png");
        viewGallery.setPadding(DisplayUtil.dip2px(context, 15), DisplayUtil.dip2px(context, 7),
                DisplayUtil.dip2px(context, 15), DisplayUtil.dip2px(context, 7));
        LinearLayout.LayoutParams galleryItemParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        galleryItemParams.setMargins(DisplayUtil.dip2px(context, 10), DisplayUtil.dip2px(context, 10), 0, 0);
        selectHeadLinearLayout.addView(viewGallery, galleryItemParams);

        TextView tvTip = new TextView(context);
        tvTip.setPadding(0, DisplayUtil.dip2px(context, 5), 0, 0);
        tvTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvTip.setTextColor(Color.GRAY);
        tvTip.setText("没头像，没真相啊，亲！");
        LinearLayout.LayoutParams tvTipParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        tvTipParams.setMargins(DisplayUtil.dip2px(context, 20), 0, 0, 0);
        layoutRoot.addView(tvTip, tvTipParams);

        txtSaveData = new TextView(context);
        txtSaveData.setText(StringPropertiesUtil.getString("confirm"));
        Drawable saveDataDrawable = imageCacheUtil.getStateListDrawable(context, "userinfodialog_send.png",
                "userinfodialog_send_pressed.png");
        txtSaveData.setBackgroundDrawable(saveDataDrawable);
        txtSaveData.setPadding(DisplayUtil.dip2px(context, 50), DisplayUtil.dip2px(context, 15),
                DisplayUtil.dip2px(context, 50), DisplayUtil.dip2px(context, 15));
        txtSaveData.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        txtSaveData.setTextColor(Color.WHITE);
        txtSaveData.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams sendBtnlp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        sendBtnlp.setMargins(DisplayUtil.dip2px(context, 10), DisplayUtil.dip2px(context, 20),
                DisplayUtil.dip2px(context, 10), 0);

        layoutRoot.addView(txtSaveData, sendBtnlp);

        // The content view is set before the photo dialog is created and before initData fills the
        // fields.
        setContentView(scrollView);
        selectPhotoDialog = new SelectPhotoDialog(mFragment);
        // Asks SelectPhotoDialog to crop the chosen image. The registration on the next line makes
        // onResult and onDelete the callbacks it can use.
        selectPhotoDialog.setCut(true);
        selectPhotoDialog.setOnCallback(this);

        initData();

        txtSaveData.setOnClickListener(this);
        viewCamare.setOnClickListener(this);
        viewGallery.setOnClickListener(this);
        // Listeners are attached last, after initData has populated the fields.
        sexRadioGroup.setOnCheckedChangeListener(this);
    }

    private void submitData() {
        String username = txtName.getText().toString();
        // Rejects blank nicknames (as judged by StringUtil.isBlank) and anything over 12
        // characters with a toast, without touching the progress dialog or the thread.
        if (StringUtil.isBlank(username) || username.length() > NAME_LENGTH) {
            Toast.makeText(context, StringPropertiesUtil.getString("sava_userinfo_nickname_illegal_tip"),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // While an earlier submission's thread is alive, further taps on confirm do nothing.
        if (submitDataThread == null || !submitDataThread.isAlive()) {
            UserInfo info = global.getUserInfo();
            // A fresh object is built instead of editing the global one, so Global keeps the old
            // values until the server accepts the change. Fields not shown in the form are copied
            // from the current global info.
            userInfo = new UserInfo();
            userInfo.setVip(info.isVip());
            userInfo.setNickName(txtName.getText().toString());
            // Age is always sent as 18; the form has no age field.
            userInfo.setAge(18);
            userInfo.setSex(sex);
            userInfo.setSign(info.getSign());
            userInfo.setArea(global.getCity());
            userInfo.setSdkUserId(info.getSdkUserId());
            userInfo.setFriend(info.isFriend());
            userInfo.setGameList(info.getGameList());
            userInfo.setPhone(info.getPhone());
            userInfo.setSnsList(info.getSnsList());

            // A photo picked in this session wins; otherwise the head URL loaded in initData is
            // sent unchanged.
            if (!StringUtil.isBlank(imagePath)) {
                userInfo.setHeadUrl(imagePath);
            } else {
                userInfo.setHeadUrl(defaultImagePath);
            }

            // Shown before the thread starts so the user is blocked from editing until the worker
            // dismisses or cancels it.
            progressDialog.show();
            submitDataThread = new SubmitDataThread(userInfo);
            submitDataThread.start();

            StatisticsUtils.onEvent(context, StringPropertiesUtil.getString("edit_userinfo_title"), "SubmitUserInfo");
        }
    }

    /**
     * Worker that performs the blocking checks and network calls for one submission. Every change
     * to views or dialogs goes back through context.runOnUiThread.
     */
    class SubmitDataThread extends Thread {

        private UserInfo userInfo;

        public SubmitDataThread(UserInfo userInfo) {
            this.userInfo = userInfo;
        }

        @Override
        public void run() {
            // The sensitive-word check on the nickname runs here on the worker thread. A match
            // shows a warning, closes the progress dialog and returns before any network call.
            if (SensitiveWordUtil.getInstance().isContentKeyWords(userInfo.getNickName())) {
                final String tip = StringPropertiesUtil.getString("sensitive_warn_tip");
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                });
                return;
            }
            // The user edit is sent first; its boolean result alone decides between the success
            // and failure paths below.
            final boolean result = ConnectionUtil.editUser(userInfo);
            BDLocation bdLocation = global.getBdLocation();
            // The location point is reported whenever a location is known, whether or not the edit
            // succeeded, and its outcome is not checked.
            if (bdLocation != null)
                ConnectionUtil.createLbsPoi(bdLocation.getLongitude(),
                        bdLocation.getLatitude(), Global.getInstance().getCity(), userInfo);
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!result) {
                        Toast.makeText(context, StringPropertiesUtil.getString("sava_userinfo_failed"),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // On success the submitted object replaces the global user info, then the
                        // dialog closes. savaOkCallBack must have been set through setCallBack
                        // before a successful save, since it is called without a null check.
                        Global.getInstance().setUserInfo(userInfo);
                        dismiss();
                        savaOkCallBack.onCall();
                    }
                    // Runs on both paths, so a failed save leaves the dialog open with the form
                    // intact for another attempt.
                    progressDialog.cancel();
                }
            });
        }
    }

    /**
     * The hosting activity or fragment must forward its activity results here so that camera and
     * gallery results reach SelectPhotoDialog.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        selectPhotoDialog.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedId equals the button id given in createRadioButton, so the man button stores 0
        // and the woman button stores 1.
        sex = checkedId;
    }

    @Override
    public void onClick(View v) {
        try {
            // Any of the three buttons first hides the soft keyboard from the focused view.
            // Failures are only logged, so the click is still handled.
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            View view = getCurrentFocus();
            if (view != null)
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Dispatch compares view references, so only the three views created in initView trigger
        // actions.
        if (v == txtSaveData) {// 确定

            submitData();
        } else if (v == viewCamare) {// 拍照
            selectPhotoDialog.camera();
        } else if (v == viewGallery) {// 相册
            selectPhotoDialog.gallery();
        }
    }

    @Override
    public void onDelete() {

    }

    /**
     * Path of the last image accepted by onResult; stays null until a valid file is chosen.
     */
    private String imagePath;

    @Override
    public void onResult(String imagePath) {
        // A blank path or a missing file shows a failure toast and leaves both the current image
        // and imagePath unchanged.
        if (StringUtil.isBlank(imagePath) || !new File(imagePath).exists()) {
            Toast.makeText(context, StringPropertiesUtil.getString("get_pic_failed"), Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        // 再次释放一次，从而确保图片的周转率
        headImageView.setImageBitmap(null);
        if (carmreBitmap != null && !carmreBitmap.isRecycled())
            carmreBitmap.recycle();
        // Decodes a reduced bitmap from the file, passing 250, 250 and 200. The path is stored
        // only after the bitmap is shown, so submitData uploads the same file that is displayed.
        carmreBitmap = ImageUtil.compressImageByPath(imagePath, 250, 250, 200);
        headImageView.setImageBitmap(carmreBitmap);
        this.imagePath = imagePath;
    }

    /**
     * Must be called before a save can succeed, because the success path invokes this callback
     * directly.
     */
    public void setCallBack(CallBack callBack) {
        this.savaOkCallBack = callBack;
    }

}
