/*
 * Builds a chat input bar in code and drives it as a small state machine. The bar row holds a left
 * toggle, an input area and a right button. The input area is either a text field with a face
 * button or a hold-to-talk bar, and a panel below the row shows either an item grid or an
 * expression pager. The status field is written only by setStatus, which reconfigures all of these
 * views. Clicks first pass a profile-completeness check and then either change status or hand a
 * send to the registered listener. Touches on the talk bar start and stop recording, with an
 * upward swipe to cancel. Construct with an Activity and call init(Fragment) once before anything
 * else.
 */
package com.alnevio.online.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmge.wuhuangwansui.R;
import com.alnevio.interfaces.CallBack;
import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.global.Global;
import com.alnevio.online.utils.AudioPlayUtil;
import com.alnevio.online.utils.DisplayUtil;
import com.alnevio.online.utils.ImageCacheUtil;
import com.alnevio.online.utils.MediaRecorderUtil;
import com.alnevio.online.utils.SensitiveWordUtil;
import com.alnevio.online.utils.StringPropertiesUtil;
import com.alnevio.online.utils.StringUtil;
import com.alnevio.online.utils.SystemUtil;
import com.alnevio.online.utils.TimeUtil;
import com.alnevio.online.widget.adapter.MoreMenuAdapter;

import java.lang.reflect.Method;

/**
 * Acts as its own listener: the same onClick serves imgLeft, imgFace and imgRight, onTouch serves
 * only txtMediaRecord, and the TextWatcher methods watch msgEditText.
 */
public class ChatBottomLayout extends LinearLayout implements View.OnClickListener, View.OnTouchListener, TextWatcher {

    /**
     * Values held in status; setStatus handles each of these five, and onClick chooses the next
     * one from the current one.
     */
    private static final int STATUS_NORMAL = 1;
    private static final int STATUS_VOICE = 2;
    private static final int STATUS_TEXTINPUT = 3;
    private static final int STATUS_MOREMENU = 4;
    private static final int STATUS_FACE = 5;
    /**
     * Arguments to showMoreMenu choosing which child of moreMenuLayout is shown: the item grid or
     * the expression pager.
     */
    private static final int MOREMENU_STATUS_DEFAULT = 0;
    private static final int MOREMENU_STATUS_FACE = 1;

    /**
     * Sizes in dp or sp, converted to pixels while the views are built. moreMenuHeightDp sets both
     * the panel height and the height passed to the expression pager. textSizeSp is used only by
     * the recording overlay texts, because the edit field and buttons pass 15 directly.
     */
    private int moreMenuHeightDp = 110;
    private int moreMenuColumnWidthDp = 60;
    private int moreMenuSpacingDp = 12;
    private int textSizeSp = 15;
    private int mediaRecordLayoutPaddingDp = 20;

    private EditText msgEditText;
    /**
     * Nearest ViewPager ancestor, found and cached on the first ACTION_DOWN that finds one; it
     * stays null when no ancestor is a ViewPager.
     */
    private ViewParent parenetView;
    /**
     * Static, so it is shared by every instance; set to this bar's field on each touch of
     * msgEditText.
     */
    public static EditText activeEditText;
    /**
     * Filled by initFace before the expression pager is built, so its length of 30 sets how many
     * faces the pager receives.
     */
    private String[] faceStrings = new String[30];
    private ImageCacheUtil imageCacheUtil = ImageCacheUtil.getInstance();
    private View.OnClickListener sendBtnListener;

    private Fragment fragment;
    /**
     * Current mode, one of the STATUS_ constants; changed only through setStatus.
     */
    private int status;
    public MediaRecorderUtil mediaRecorderUtil;
    /**
     * True while the finger has slid far enough up on the talk bar; the release passes
     * !isCancelMode to stopRecording, so true discards the recording.
     */
    public boolean isCancelMode = false;
    private Activity mContext;

    //录音相关
    private RelativeLayout mediaRecordLayout;
    private LinearLayout mediaRecordTip;
    private ImageView mediaRecordAmp;
    private TextView mediaRecordTipText;
    private ImageView mediaRecordMic;
    private ImageView mediaRecordCancel;
    private TextView mediaRecordDurationText;

    /**
     * Obtained on each ACTION_DOWN and recycled on ACTION_UP or ACTION_CANCEL, so it is valid only
     * within one gesture.
     */
    private VelocityTracker mVt = null;
    /**
     * Vertical travel in dp that toggles cancel mode; the constructor converts it to pixels in
     * cancelY.
     */
    private int cancelYDp = 70;
    private int cancelY;
    /**
     * Reference Y inside the talk bar from which the travel toward the cancelY threshold is
     * measured; it is reset on each direction change.
     */
    private int preY;

    private ExpressionPagerView expressionPagerView;
    private TextView txtMediaRecord;

    //更多菜单相关
    private LinearLayout layoutMid;
    private LinearLayout layoutEdit;
    private RelativeLayout moreMenuLayout;
    private GridView moreMenuGv;
    private MoreMenuAdapter moreMenuGvAdapter;

    private ImageView imgFace;
    private TextView imgLeft;
    private TextView imgRight;

    private SelectPhotoDialog selectPhotoDialog;
    private SelectPhotoDialog.OnPhotoSelectedCallBack selectPhotoCallBack;
    private UserInfoDialog userInfoDialog;
    /**
     * While true, onActivityResult routes results to the profile dialog instead of the photo
     * dialog; the dialog's dismiss listener clears it.
     */
    boolean isOnClickEditUser = false;
    /**
     * Set on each ACTION_DOWN; when true, that press neither starts recording nor stops it on
     * ACTION_UP.
     */
    private boolean voicebarFastClickFlag;

    /**
     * Stores the activity and computes cancelY; no views exist until init runs.
     */
    public ChatBottomLayout(Activity context) {
        super(context);
        this.mContext = context;
        cancelY = DisplayUtil.dip2px(context, cancelYDp);
    }

    /**
     * Must run after initLayout, because this vertical layout stacks children in add order, so the
     * panel lands below the bar row. It starts GONE.
     */
    private void initMoreMenu() {
        moreMenuGvAdapter = new MoreMenuAdapter(mContext);

        moreMenuLayout = new RelativeLayout(mContext);
        moreMenuLayout.setBackgroundDrawable(imageCacheUtil.loadResDrawable(mContext, "chat_layout_bg.9.png"));
        moreMenuLayout.setVisibility(View.GONE);

        moreMenuGv = new GridView(mContext);

        // setOverScrollMode is called by reflection; where the platform lacks the method, the
        // exception is printed and the grid keeps its default over-scroll.
        try {
            Method method = moreMenuGv.getClass().getMethod("setOverScrollMode", int.class);
            method.setAccessible(true);
            method.invoke(moreMenuGv, View.OVER_SCROLL_NEVER);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // AUTO_FIT derives the column count from the width. For example, with 360 dp available,
        // (360 + 12) / (60 + 12) gives 5 columns, and uniform spacing spreads the leftover width
        // between them.
        moreMenuGv.setNumColumns(GridView.AUTO_FIT);
        moreMenuGv.setStretchMode(GridView.STRETCH_SPACING_UNIFORM);
        moreMenuGv.setColumnWidth(DisplayUtil.dip2px(mContext, moreMenuColumnWidthDp));
        // A fully transparent selector, so tapped items show no highlight.
        moreMenuGv.setSelector(new ColorDrawable(0));
        moreMenuGv.setHorizontalSpacing(DisplayUtil.dip2px(mContext, moreMenuSpacingDp));
        moreMenuGv.setVerticalSpacing(DisplayUtil.dip2px(mContext, moreMenuSpacingDp));
        moreMenuGv.setAdapter(moreMenuGvAdapter);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        moreMenuLayout.addView(moreMenuGv, layoutParams);

        LayoutParams layParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, moreMenuHeightDp));
        addView(moreMenuLayout, layParams);

        // Every item, whatever its position, closes the panel and opens the photo dialog. The
        // dialog is created on the first tap, using the fragment and photo callback held at that
        // moment.
        moreMenuGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setStatus(STATUS_NORMAL);
                if (selectPhotoDialog == null) {
                    initPicSelect();
                }
                selectPhotoDialog.show();
            }
        });
    }

    /**
     * Fills layoutMid left to right: imgLeft, a weighted FrameLayout, then imgRight. Needs
     * layoutMid from initLayout.
     */
    private void initViews() {
        imgLeft = new TextView(mContext);

        imgLeft.setOnClickListener(this);
        layoutMid.addView(imgLeft, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        FrameLayout fly = new FrameLayout(mContext);
        // Zero width with weight 1 makes the input area take all width left between the two side
        // buttons.
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        layoutParams.setMargins(DisplayUtil.dip2px(mContext, 8), 0, DisplayUtil.dip2px(mContext, 8), 0);
        layoutMid.addView(fly, layoutParams);

        // The FrameLayout stacks layoutEdit and txtMediaRecord in the same slot; setStatus shows
        // one and hides the other.
        layoutEdit = new LinearLayout(mContext);
        layoutEdit.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        layoutEdit.setBackgroundDrawable(imageCacheUtil.loadResDrawable(mContext, "edittext_bg.9.png"));
        fly.addView(layoutEdit, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        msgEditText = new EditText(mContext);
        msgEditText.setMaxLines(3);
        msgEditText.setBackgroundColor(0);
        msgEditText.setTextColor(Color.BLACK);
        msgEditText.setPadding(0, 0, 0, DisplayUtil.dip2px(mContext, 3));
        msgEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Routes text changes to onTextChanged, which swaps imgRight between the more icon and the
        // send label.
        msgEditText.addTextChangedListener(this);

        layoutEdit.addView(msgEditText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        imgFace = new ImageView(mContext);
        imgFace.setOnClickListener(this);
        imgFace.setPadding(0, 0, 0, DisplayUtil.dip2px(mContext, 3));
        imgFace.setImageDrawable(imageCacheUtil.getStateListDrawable(mContext, "details_expression_btn_default.png", "details_expression_btn_pressed.png"));
        layoutEdit.addView(imgFace, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        int padding = DisplayUtil.dip2px(mContext, 12);
        txtMediaRecord = new TextView(mContext);
        txtMediaRecord.setVisibility(View.INVISIBLE);
        txtMediaRecord.setTextColor(Color.BLACK);
        txtMediaRecord.setGravity(Gravity.CENTER);
        txtMediaRecord.setPadding(0, padding, 0, padding);
        // Hold-to-talk is handled entirely by this class's onTouch.
        txtMediaRecord.setOnTouchListener(this);
        txtMediaRecord.setText(StringPropertiesUtil.getString("chatbottom_presstalk"));
        txtMediaRecord.setBackgroundDrawable(imageCacheUtil.getStateListDrawable(mContext, "voicebar_default.9.png", "voicebar_pressed.9.png"));
        txtMediaRecord.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        fly.addView(txtMediaRecord, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        imgRight = new TextView(mContext);
        // A tag stored under a resource id key; other code can read it back with getTag using the
        // same key.
        imgRight.setTag(R.style.AppBaseTheme, "Send");
        imgRight.setTextColor(Color.WHITE);
        imgRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        imgRight.setBackgroundDrawable(imageCacheUtil.getStateListDrawable(mContext, "details_more_btn_default.png", "details_more_btn_pressed.png"));
        imgRight.setOnClickListener(this);

        layoutMid.addView(imgRight, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // Any touch on the field marks it as the static active field and switches to
        // STATUS_TEXTINPUT. Returning false lets the EditText still handle the touch for focus and
        // cursor placement.
        msgEditText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                activeEditText = msgEditText;
                setStatus(STATUS_TEXTINPUT);
                return false;
            }
        });
    }

    /**
     * The grid and the pager share moreMenuLayout, so each choice shows one child and hides the
     * other. Any other value only makes the panel visible and leaves both children as they were.
     */
    private void showMoreMenu(int moreMenuStatus) {
        moreMenuLayout.setVisibility(View.VISIBLE);
        switch (moreMenuStatus) {
            case MOREMENU_STATUS_DEFAULT:
                moreMenuGv.setVisibility(View.VISIBLE);
                expressionPagerView.setVisibility(View.GONE);
                break;
            case MOREMENU_STATUS_FACE:
                moreMenuGv.setVisibility(View.GONE);
                expressionPagerView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Needs msgEditText, moreMenuLayout and the filled faceStrings, which is why init calls it
     * after initFace, initViews and initMoreMenu. It starts hidden so the grid is the default
     * content.
     */
    private void initExpressionPagerView() {
        expressionPagerView = new ExpressionPagerView(mContext, msgEditText, DisplayUtil.dip2px(mContext, moreMenuHeightDp), 2);
        expressionPagerView.addTab(faceStrings, "expression_del.png");
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        moreMenuLayout.addView(expressionPagerView, layoutParams);
        expressionPagerView.setVisibility(View.GONE);
    }

    /**
     * The dialog receives the selectPhotoCallBack reference current at creation. Calling
     * setSelectPhotoCallBack after the first grid tap therefore changes only the field and not the
     * dialog.
     */
    private void initPicSelect() {
        selectPhotoDialog = new SelectPhotoDialog(fragment);
        selectPhotoDialog.setCut(false);
        selectPhotoDialog.setShowDelete(false);
        selectPhotoDialog.setOnCallback(selectPhotoCallBack);
    }

    /**
     * Builds a full-screen, transparent, clickable overlay, so while it is visible touches do not
     * reach the views beneath it. A centered tip box holds the mic and amplitude images side by
     * side, the cancel image centered over them in the same RelativeLayout, then the tip text and
     * the duration text. The overlay starts GONE; init hands these views to mediaRecorderUtil.
     */
    private void initMediaRecorderView() {
        int padding = DisplayUtil.dip2px(mContext, 10);
        int dp20 = DisplayUtil.dip2px(mContext, mediaRecordLayoutPaddingDp);
        mediaRecordLayout = new RelativeLayout(mContext);
        mediaRecordLayout.setClickable(true);
        mediaRecordLayout.setBackgroundColor(Color.argb(0, 0, 0, 0));
        mediaRecordLayout.setVisibility(View.GONE);

        mediaRecordTip = new LinearLayout(mContext);
        mediaRecordTip.setBackgroundDrawable(imageCacheUtil.loadResDrawable(mContext, "dialog_bg.9.png"));
        mediaRecordTip.setGravity(Gravity.CENTER);
        mediaRecordTip.setPadding(dp20, dp20, dp20, mediaRecordLayoutPaddingDp);
        mediaRecordTip.setClickable(true);
        mediaRecordTip.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mediaRecordLayout.addView(mediaRecordTip, layoutParams);

        RelativeLayout rl = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mediaRecordTip.addView(rl, layoutParams1);

        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
        rl.addView(linearLayout, layoutParams2);

        mediaRecordMic = new ImageView(mContext);
        mediaRecordMic.setId(234);
        mediaRecordMic.setScaleType(ImageView.ScaleType.FIT_XY);
        mediaRecordMic.setImageDrawable(imageCacheUtil.loadResDrawable(mContext, "audio_image.png"));
        linearLayout.addView(mediaRecordMic, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mediaRecordAmp = new ImageView(mContext);
        mediaRecordAmp.setScaleType(ImageView.ScaleType.FIT_XY);
        mediaRecordAmp.setBackgroundDrawable(imageCacheUtil.loadResDrawable(mContext, "amp_land_1.png"));
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams3.leftMargin = padding;
        linearLayout.addView(mediaRecordAmp, layoutParams3);

        mediaRecordCancel = new ImageView(mContext);
        mediaRecordCancel.setId(45234);
        mediaRecordCancel.setScaleType(ImageView.ScaleType.FIT_XY);
        mediaRecordCancel.setImageDrawable(imageCacheUtil.loadResDrawable(mContext, "mediarecord_cancel.png"));
        mediaRecordCancel.setVisibility(View.INVISIBLE);

        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams4.addRule(RelativeLayout.CENTER_IN_PARENT);
        rl.addView(mediaRecordCancel, layoutParams4);

        mediaRecordTipText = new TextView(mContext);
        mediaRecordTipText.setGravity(Gravity.CENTER);mediaRecordTipText.setTextColor(Color.WHITE);
        mediaRecordTipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        mediaRecordTip.addView(mediaRecordTipText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        mediaRecordDurationText = new TextView(mContext);
        mediaRecordDurationText.setGravity(Gravity.CENTER);
        mediaRecordDurationText.setTextColor(Color.WHITE);
        mediaRecordDurationText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        mediaRecordTip.addView(mediaRecordDurationText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // The overlay goes into the activity's content frame rather than into this bar, so it can
        // cover the whole screen. It is added in a post delayed by 100 ms, so it is not attached
        // until then.
        final ViewGroup parentView = (ViewGroup) mContext.findViewById(android.R.id.content);
        parentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                parentView.addView(mediaRecordLayout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
            }
        }, 100);
    }

    /**
     * The bar row is added before the panel, so it stays on top of this vertical layout.
     */
    private void initLayout() {
        layoutMid = new LinearLayout(mContext);
        layoutMid.setBackgroundDrawable(imageCacheUtil.loadResDrawable(mContext, "chat_layout_bg.9.png"));
        layoutMid.setClickable(false);
        layoutMid.setGravity(Gravity.CENTER);
        layoutMid.setId(99);
        int padding = DisplayUtil.dip2px(mContext, 10);
        layoutMid.setPadding(padding, padding, padding, padding);
        LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(layoutMid, layoutParams);
    }

    /**
     * Call order matters here. initFace fills faceStrings for the pager, initLayout creates
     * layoutMid for initViews, and the pager needs the field and panel. setStatus needs every
     * view. Each call adds another set of views, so init must run only once.
     */
    public void init(Fragment frag) {
        this.fragment = frag;
        setClickable(false);
        setOrientation(LinearLayout.VERTICAL);
        initFace();
        initLayout();
        initViews();
        initMoreMenu();
        initExpressionPagerView();
        initMediaRecorderView();
        setStatus(STATUS_NORMAL);
        mediaRecorderUtil = new MediaRecorderUtil(mContext);
        mediaRecorderUtil.setViews(mediaRecordLayout, mediaRecordMic, mediaRecordAmp, mediaRecordCancel, mediaRecordTipText, mediaRecordDurationText);
    }

    /**
     * index runs from 1 while i runs from 0, giving faceStrings[0] = "emoji_1" through
     * faceStrings[29] = "emoji_30".
     */
    void initFace() {
        int index = 1;
        for (int i = 0; i < faceStrings.length; i++) {
            faceStrings[i] = "emoji_" + index++;
        }
    }

    /**
     * Returns true only when it actually closed a visible panel, and false when the panel is
     * hidden or not yet built. status is not changed here.
     */
    public boolean checkMoreMenu() {
        if (moreMenuLayout != null && moreMenuLayout.getVisibility() == View.VISIBLE) {
            moreMenuLayout.setVisibility(View.GONE);
            return true;
        } else {
            return false;
        }
    }

    private void hideMoreMenu() {
        if (moreMenuLayout != null) {
            moreMenuLayout.setVisibility(View.GONE);
        }
    }

    /**
     * First checks the stored profile. If it exists and has sex or age of -1, or an empty area or
     * nickname, a profile dialog is shown and the click goes no further. When there is no UserInfo
     * at all, the check is skipped.
     */
    @Override
    public void onClick(View v) {
        UserInfo userInfo = Global.getInstance().getUserInfo();
        if (userInfo != null) {
            int sex = userInfo.getSex();
            int age = userInfo.getAge();
            String area = userInfo.getArea();
            CharSequence nickName = userInfo.getNickName();
            if (sex == -1 || age == -1 || StringUtil.isEmpty(area) || StringUtil.isEmpty(nickName)) {
                isOnClickEditUser = true;
                userInfoDialog = new UserInfoDialog(mContext, fragment);
                userInfoDialog.setCallBack(new CallBack() {
                    @Override
                    public void onCall() {
                        // After the profile dialog's callback, text still in the field replays the
                        // click as imgRight to attempt the send. That replay runs the profile
                        // check again and opens a new dialog if the profile is still incomplete.
                        if (!StringUtil.isBlank(msgEditText.getText().toString())) {
                            onClick(imgRight);
                        }
                    }
                });
                userInfoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        isOnClickEditUser = false;
                    }
                });
                userInfoDialog.show();
                return;
            }
        }
        // The face button only toggles between STATUS_FACE and STATUS_NORMAL, whatever the text.
        if (v == imgFace) {
            if (status == STATUS_FACE) {
                setStatus(STATUS_NORMAL);
            } else {
                setStatus(STATUS_FACE);
            }
        } else {
            // Mode changes happen when the text is blank, when imgLeft was tapped, or in voice
            // mode, where the field is hidden and imgRight shows the more icon. imgLeft leads to
            // VOICE from every state except VOICE, which goes to TEXTINPUT. imgRight leads to
            // MOREMENU from every state except MOREMENU, which goes to NORMAL. For example, with
            // empty text in NORMAL, two imgRight taps open and then close the panel.
            if (StringUtil.isBlank(msgEditText.getText().toString()) || v == imgLeft || status == STATUS_VOICE) {
                switch (status) {
                    case STATUS_NORMAL:
                        if (v == imgLeft) {
                            setStatus(STATUS_VOICE);
                        } else if (v == imgRight) {
                            setStatus(STATUS_MOREMENU);
                        }
                        break;
                    case STATUS_MOREMENU:
                        if (v == imgLeft) {
                            setStatus(STATUS_VOICE);
                        } else if (v == imgRight) {
                            setStatus(STATUS_NORMAL);
                        }
                        break;
                    case STATUS_VOICE:
                        if (v == imgLeft) {
                            setStatus(STATUS_TEXTINPUT);
                        } else if (v == imgRight) {
                            setStatus(STATUS_MOREMENU);
                        }
                        break;
                    case STATUS_TEXTINPUT:
                        if (v == imgLeft) {
                            setStatus(STATUS_VOICE);
                        } else if (v == imgRight) {
                            setStatus(STATUS_MOREMENU);
                        }
                        break;
                    case STATUS_FACE:
                        if (v == imgLeft) {
                            setStatus(STATUS_VOICE);
                        } else if (v == imgRight) {
                            setStatus(STATUS_MOREMENU);
                        }
                        break;
                }
            } else {
                // Send path, reached only by imgRight with non-blank text outside voice mode. A
                // fast repeat tap is ignored, and text matching the sensitive-word check only
                // shows a toast. Otherwise the listener receives imgRight. The field is not
                // cleared here.
                if (!TimeUtil.isFastDoubleClick()) {
                    if (SensitiveWordUtil.getInstance().isContentKeyWords(msgEditText.getEditableText().toString())) {
                        String tip = StringPropertiesUtil.getString("sensitive_warn_tip");
                        Toast.makeText(mContext, tip, Toast.LENGTH_SHORT).show();
                    } else {
                        if (sendBtnListener != null) {
                            sendBtnListener.onClick(imgRight);
                        }
                    }
                }
            }
        }
    }

    /**
     * Mirrors whether imgRight currently shows the send label. onTextChanged reads it so the
     * button is restyled only when the text turns from blank to non-blank or back, not on every
     * keystroke; setStatus also writes it.
     */
    boolean haveText = false;

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!StringUtil.isBlank(s.toString())) {
            if (!haveText) {
                imgRight.setText(StringPropertiesUtil.getString("chatbottom_sendmessage"));
                int dp5 = DisplayUtil.dip2px(mContext, 5);
                imgRight.setPadding(dp5, dp5, dp5, dp5);
                haveText = true;
                imgRight.setBackgroundDrawable(imageCacheUtil.getStateListDrawable(mContext, "details_send_btn_default.png", "details_send_pressed.png"));
            }
        } else {
            if (haveText) {
                imgRight.setText("");
                imgRight.setPadding(0, 0, 0, 0);
                haveText = false;
                imgRight.setBackgroundDrawable(imageCacheUtil.getStateListDrawable(mContext, "details_more_btn_default.png", "details_more_btn_pressed.png"));
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Hold-to-talk. DOWN starts recording and shows the release prompt, MOVE toggles cancel mode
     * on vertical travel, and UP or CANCEL stops recording and restores the bar.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 不活动父视图拦截onTouch的执行
                find:
                {
                    if (parenetView == null) {
                        ViewParent tmpView = null;
                        do {
                            if (tmpView != null) {
                                tmpView = tmpView.getParent();
                            } else {
                                tmpView = getParent();
                            }
                            if (tmpView == null) {
                                break find;
                            }
                        } while (!(tmpView instanceof ViewPager));
                        parenetView = tmpView;
                    }
                }
                if (parenetView != null) {
                    // Stops the ViewPager and its ancestors from intercepting this gesture, so a
                    // sideways drift while holding does not turn into a page swipe and cut off the
                    // MOVE and UP events.
                    parenetView.requestDisallowInterceptTouchEvent(true);
                }
                isCancelMode = false;
                mVt = VelocityTracker.obtain();
                mVt.addMovement(event);
                // The side buttons are made unclickable for the duration of the hold and made
                // clickable again on UP or CANCEL.
                setViewEndbled(false);
                // A press that TimeUtil reports as too soon after the previous one (checked with
                // 1200) skips startRecording, and the UP branch skips the matching stop.
                voicebarFastClickFlag = TimeUtil.isFastDoubleClick(1200);
                if (!voicebarFastClickFlag) {
                    mediaRecorderUtil.startRecording();
                }
                // Any audio playing through AudioPlayUtil is stopped when a new recording press
                // begins.
                AudioPlayUtil.getInstance().stop();
                // Sets the baseline for measuring the upward swipe.
                preY = (int) event.getY();
                txtMediaRecord.setPressed(true);
                txtMediaRecord.setText(StringPropertiesUtil.getString("chatbottom_releasesend"));
                break;
            case MotionEvent.ACTION_UP:
                if (parenetView != null) {
                    parenetView.requestDisallowInterceptTouchEvent(false);
                }
                setViewEndbled(true);
                if (!voicebarFastClickFlag) {
                    mediaRecorderUtil.stopRecording(!isCancelMode);
                }
                txtMediaRecord.setPressed(false);
                txtMediaRecord.setText(StringPropertiesUtil.getString("chatbottom_presstalk"));
                mVt.clear();
                mVt.recycle();
                break;
            // Only the sign of the velocity is used, to tell up from down. Moving opposite to the
            // toggle direction resets preY, so travel is measured from the last turning point. For
            // example, if cancelY is 140 px, preY is 400 and the finger rises to y = 250, then 400
            // - 250 = 150 > 140 enters cancel mode with preY = 250. A later fall past y = 390
            // leaves it again.
            case MotionEvent.ACTION_MOVE:
                mVt.addMovement(event);
                mVt.computeCurrentVelocity(500);
                int y = (int) event.getY();
                if (!isCancelMode) {
                    if (mVt.getYVelocity() < 0) {
                        if (preY - y > cancelY) {
                            mediaRecordCancel.setVisibility(View.VISIBLE);
                            mediaRecordAmp.setVisibility(View.INVISIBLE);
                            mediaRecordMic.setVisibility(View.INVISIBLE);
                            mediaRecordTipText.setText(StringPropertiesUtil.getString("mediarecord_releasesend"));
                            preY = y;
                            isCancelMode = true;
                        }
                    } else {
                        preY = y;
                    }
                }
                // This check also runs in the same event that just entered cancel mode; the
                // velocity is negative there, so it only resets preY to the same y.
                if (isCancelMode) {
                    if (mVt.getYVelocity() > 0) {
                        if (y - preY > cancelY) {
                            mediaRecordCancel.setVisibility(View.INVISIBLE);
                            mediaRecordAmp.setVisibility(View.VISIBLE);
                            mediaRecordMic.setVisibility(View.VISIBLE);
                            mediaRecordTipText.setText(StringPropertiesUtil.getString("mediarecord_swipeup"));
                            preY = y;
                            isCancelMode = false;
                        }
                    } else {
                        preY = y;
                    }
                }
                break;
            // Unlike ACTION_UP, this stops recording without checking voicebarFastClickFlag. A
            // cancelled gesture that was not in cancel mode passes true, as a normal release does.
            case MotionEvent.ACTION_CANCEL:
                if (parenetView != null) {
                    parenetView.requestDisallowInterceptTouchEvent(false);
                }
                setViewEndbled(true);
                txtMediaRecord.setPressed(false);
                txtMediaRecord.setText(StringPropertiesUtil.getString("chatbottom_presstalk"));
                mediaRecorderUtil.stopRecording(!isCancelMode);
                mVt.clear();
                mVt.recycle();
                break;
        }
        // Consuming every event, including DOWN, keeps the rest of the gesture coming to this
        // listener.
        return true;
    }

    /**
     * Stores the status and rebuilds the bar for it; any other value is stored with no view
     * changes. Every case except VOICE sets imgRight from the current text: empty gives the more
     * icon with no padding, otherwise the send label with 5 dp padding. haveText is updated in
     * step with onTextChanged.
     */
    public void setStatus(int status) {
        this.status = status;
        switch (status) {
            // Face mode: keyboard hidden and panel shown with the expression pager.
            case STATUS_FACE:
                if (StringUtil.isEmpty(msgEditText.getText().toString())) {
                    imgRight.setText("");
                    imgRight.setPadding(0, 0, 0, 0);
                    haveText = false;
                    imgRight.setBackgroundDrawable(imageCacheUtil.getStateListDrawable(mContext, "details_more_btn_default.png", "details_more_btn_pressed.png"));
                } else {
                    imgRight.setText(StringPropertiesUtil.getString("chatbottom_sendmessage"));
                    int dp5 = DisplayUtil.dip2px(mContext, 5);
                    imgRight.setPadding(dp5, dp5, dp5, dp5);
                    haveText = true;
                    imgRight.setBackgroundDrawable(imageCacheUtil.getStateListDrawable(mContext, "details_send_btn_default.png", "details_send_pressed.png"));
                }
                imgLeft.setBackgroundDrawable(imageCacheUtil.getStateListDrawable(mContext, "details_voice_btn_default.png", "details_voice_btn_pressed.png"));
                layoutEdit.setVisibility(View.VISIBLE);
                txtMediaRecord.setVisibility(View.INVISIBLE);
                SystemUtil.hideSoftInputMethod(mContext);
                showMoreMenu(MOREMENU_STATUS_FACE);
                break;
            // Menu mode: as face mode, but the panel shows the item grid.
            case STATUS_MOREMENU:
                if (StringUtil.isEmpty(msgEditText.getText().toString())) {
                    imgRight.setText("");
                    imgRight.setPadding(0, 0, 0, 0);
                    haveText = false;
                    imgRight.setBackgroundDrawable(imageCacheUtil.getStateListDrawable(mContext, "details_more_btn_default.png", "details_more_btn_pressed.png"));
                } else {
                    imgRight.setText(StringPropertiesUtil.getString("chatbottom_sendmessage"));
                    int dp5 = DisplayUtil.dip2px(mContext, 5);
                    imgRight.setPadding(dp5, dp5, dp5, dp5);
                    haveText = true;
                    imgRight.setBackgroundDrawable(imageCacheUtil.getStateListDrawable(mContext, "details_send_btn_default.png", "details_send_pressed.png"));
                }
                imgLeft.setBackgroundDrawable(imageCacheUtil.getStateListDrawable(mContext, "details_voice_btn_default.png", "details_voice_btn_pressed.png"));
                layoutEdit.setVisibility(View.VISIBLE);
                txtMediaRecord.setVisibility(View.INVISIBLE);
                SystemUtil.hideSoftInputMethod(mContext);
                showMoreMenu(MOREMENU_STATUS_DEFAULT);
                break;
            // Plain mode: text field shown, keyboard and panel both hidden.
            case STATUS_NORMAL:
                if (StringUtil.isEmpty(msgEditText.getText().toString())) {
                    imgRight.setText("");
                    imgRight.setPadding(0, 0, 0, 0);
                    haveText = false;
                    imgRight.setBackgroundDrawable(imageCacheUtil.getStateListDrawable(mContext, "details_more_btn_default.png", "details_more_btn_pressed.png"));
                } else {
                    imgRight.setText(StringPropertiesUtil.getString("chatbottom_sendmessage"));
                    int dp5 = DisplayUtil.dip2px(mContext, 5);
                    imgRight.setPadding(dp5, dp5, dp5, dp5);
                    haveText = true;
                    imgRight.setBackgroundDrawable(imageCacheUtil.getStateListDrawable(mContext, "details_send_btn_default.png", "details_send_pressed.png"));
                }
                imgLeft.setBackgroundDrawable(imageCacheUtil.getStateListDrawable(mContext, "details_voice_btn_default.png", "details_voice_btn_pressed.png"));
                layoutEdit.setVisibility(View.VISIBLE);
                txtMediaRecord.setVisibility(View.INVISIBLE);
                SystemUtil.hideSoftInputMethod(mContext);
                hideMoreMenu();
                break;
            // Text mode: panel hidden, and the keyboard shown for the field after it takes focus.
            case STATUS_TEXTINPUT:
                if (StringUtil.isEmpty(msgEditText.getText().toString())) {
                    imgRight.setText("");
                    imgRight.setPadding(0, 0, 0, 0);
                    haveText = false;
                    imgRight.setBackgroundDrawable(imageCacheUtil.getStateListDrawable(mContext, "details_more_btn_default.png", "details_more_btn_pressed.png"));
                } else {
                    imgRight.setText(StringPropertiesUtil.getString("chatbottom_sendmessage"));
                    int dp5 = DisplayUtil.dip2px(mContext, 5);
                    imgRight.setPadding(dp5, dp5, dp5, dp5);
                    haveText = true;
                    imgRight.setBackgroundDrawable(imageCacheUtil.getStateListDrawable(mContext, "details_send_btn_default.png", "details_send_pressed.png"));
                }
                imgLeft.setBackgroundDrawable(imageCacheUtil.getStateListDrawable(mContext, "details_voice_btn_default.png", "details_voice_btn_pressed.png"));

                layoutEdit.setVisibility(View.VISIBLE);
                txtMediaRecord.setVisibility(View.INVISIBLE);
                hideMoreMenu();
                // Focus comes first so that the soft keyboard is shown for this field.
                msgEditText.requestFocus();
                SystemUtil.showSoftInputMethod(mContext, msgEditText);
                break;
            // Voice mode forces the more icon even when text exists, because the field is hidden.
            // imgLeft switches to the keyboard icon, and the talk bar replaces the edit area.
            case STATUS_VOICE:
                imgRight.setText("");
                imgRight.setPadding(0, 0, 0, 0);
                haveText = false;
                imgRight.setBackgroundDrawable(imageCacheUtil.getStateListDrawable(mContext, "details_more_btn_default.png", "details_more_btn_pressed.png"));

                imgLeft.setBackgroundDrawable(imageCacheUtil.getStateListDrawable(mContext, "details_keyboard_btn_default.png", "details_keyboard_btn_pressed.png"));

                layoutEdit.setVisibility(View.GONE);
                txtMediaRecord.setVisibility(View.VISIBLE);
                SystemUtil.hideSoftInputMethod(mContext);
                hideMoreMenu();
                break;
        }
    }

    /**
     * The host must forward its results here. While the profile dialog is open they go to it;
     * otherwise they go to the photo dialog. A result is dropped when the chosen dialog has not
     * been created.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (isOnClickEditUser) {
            if (userInfoDialog != null) {
                userInfoDialog.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            if (selectPhotoDialog != null) {
                selectPhotoDialog.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * The same view serves as the more button and the send button, depending on the text and the
     * status.
     */
    public View getSendBtn() {
        return imgRight;
    }

    public ExpressionPagerView geteExpressionPagerView() {
        return expressionPagerView;
    }

    /**
     * Affects only imgLeft and imgRight; imgFace and the text field stay clickable.
     */
    public void setViewEndbled(boolean endbled) {
        imgLeft.setClickable(endbled);
        imgRight.setClickable(endbled);
    }

    public android.widget.EditText getMsgEd() {
        return msgEditText;
    }

    /**
     * Takes effect only if called before the first grid item tap, because the dialog captures the
     * callback when it is created.
     */
    public void setSelectPhotoCallBack(SelectPhotoDialog.OnPhotoSelectedCallBack selectPhotoCallBack) {
        this.selectPhotoCallBack = selectPhotoCallBack;
    }

    /**
     * Called only from the send path in onClick, with imgRight as its argument; while this is
     * null, send taps do nothing.
     */
    public void setSendBtnOnClickListener(View.OnClickListener listener){
        this.sendBtnListener=listener;
    }
}
