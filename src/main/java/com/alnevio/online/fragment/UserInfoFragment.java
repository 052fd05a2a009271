/*
 * Builds a user profile screen entirely in code, loads one user's details from the server on a
 * worker thread, and lets the viewer open a chat with that user or follow and unfollow them.
 * onCreate reads the target userId and friend source from the arguments. createContentView then
 * builds the view tree, and onActivityCreated wires the two bottom buttons and starts
 * GetUserInfoThread. That thread stores its response in the shared result field and hands a
 * Runnable to post, which fills the views and sets userInfo. onClick later reads userId and the
 * add button's current label to pick a chat, follow or unfollow action, and logs a statistics
 * event from the clicked view's tag.
 */
package com.alnevio.online.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.cmge.wuhuangwansui.R;
import com.alnevio.online.domain.RequestResult;
import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.global.Global;
import com.alnevio.online.type.ChatType;
import com.alnevio.online.type.FriendSource;
import com.alnevio.online.utils.ConnectionUtil;
import com.alnevio.online.utils.DisplayUtil;
import com.alnevio.online.utils.ImageCacheUtil;
import com.alnevio.online.utils.StatisticsUtils;
import com.alnevio.online.utils.StringPropertiesUtil;
import com.alnevio.online.utils.StringUtil;
import com.alnevio.online.utils.TimeUtil;

/**
 * Acts as the click listener for both bottom buttons; headLayout gets its own anonymous listener
 * only after a successful load.
 */
public class UserInfoFragment extends BaseViewFragment implements OnClickListener {
    private TextView usernametext, sextx, agetx, citytx;
    private FrameLayout headLayout;
    private RelativeLayout relaRoot, relaBottom, mlayout;
    RelativeLayout flayout;
    /**
     * Comes from the FriendFragment.USERID argument in onCreate and stays 0 when no argument
     * bundle is given; both the fetch and the follow and chat actions use it.
     */
    private int userId;
    private GetUserInfoThread getUserInfoThread;
    private ImageView userheadimage;
    private TextView txtSend;
    private TextView addButton;
    LinearLayout salayout;
    /**
     * Stays null until a fetch succeeds; the head click listener that reads it is only attached in
     * that success branch.
     */
    UserInfo userInfo;
    /**
     * Written on the worker thread by GetUserInfoThread.run and read inside the Runnable it posts,
     * so it must be set before post is called.
     */
    RequestResult<UserInfo> result;
    private LinearLayout linearName;
    TextView qmtextView;


    public UserInfoFragment() {

    }

    @Override
    protected View createContentView() {
    	relaRoot = new RelativeLayout(mActivity);
    	relaBottom = new RelativeLayout(mActivity);

    	// The id lets the scroll view be laid out ABOVE this bar further down; without an id that
    	// rule would have nothing to refer to.
    	relaBottom.setId(73);
    	LayoutParams relaP = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        relaP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relaP.setMargins(0, 0, 0, DisplayUtil.dip2px(mActivity, 20)); 
        relaRoot.addView(relaBottom, relaP);
        
        // Its text is left empty here and is set to the add or delete label once the user info
        // arrives; onClick relies on that label to choose the action.
        addButton = new Button(mActivity);
        addButton.setId(33);
        addButton.setGravity(Gravity.CENTER);
        addButton.setTextColor(Color.WHITE);
        // The state-list drawable swaps to the pressed image while the button is held down.
        addButton.setBackgroundDrawable(ImageCacheUtil.getInstance().getStateListDrawable(mActivity, "userinfo_addfrind_bg.png", "userinfo_addfrind_bg_pressed.png"));
        addButton.setPadding(DisplayUtil.dip2px(mActivity, 35), DisplayUtil.dip2px(mActivity, 14),
        			DisplayUtil.dip2px(mActivity, 35), DisplayUtil.dip2px(mActivity, 14));
        addButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
       
        LayoutParams plp11 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        plp11.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        plp11.setMargins(DisplayUtil.dip2px(mActivity, 20), 0, DisplayUtil.dip2px(mActivity, 5), 0);
        relaBottom.addView(addButton,plp11);
        

        txtSend = new Button(mActivity);
        txtSend.setId(44);
        txtSend.setGravity(Gravity.CENTER);
        txtSend.setTextColor(Color.WHITE);
        txtSend.setBackgroundDrawable(ImageCacheUtil.getInstance().getStateListDrawable(mActivity, "userinfodialog_send.png", "userinfodialog_send_pressed.png"));
        txtSend.setPadding(DisplayUtil.dip2px(mActivity, 35), DisplayUtil.dip2px(mActivity, 14),
        			DisplayUtil.dip2px(mActivity, 35), DisplayUtil.dip2px(mActivity, 14));
        txtSend.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        
        String txtSendString = StringPropertiesUtil.getString("send_message");
        txtSend.setText(txtSendString);
        // The tag, stored under the R.style.AppBaseTheme key, is the label that onClick reads back
        // and sends to StatisticsUtils.
        txtSend.setTag(R.style.AppBaseTheme, txtSendString);
        
        
        LayoutParams plp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        plp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        plp.setMargins(DisplayUtil.dip2px(mActivity, 5), 0, DisplayUtil.dip2px(mActivity, 20), 0);
        relaBottom.addView(txtSend,plp);
        
		// The scroll view holds the whole profile body, so the rows can scroll on short screens
		// while the button bar stays fixed at the bottom.
		ScrollView scrollView = new ScrollView(mActivity);
		scrollView.setFadingEdgeLength(0);
		scrollView.setVerticalFadingEdgeEnabled(false);
		scrollView.setHorizontalFadingEdgeEnabled(false);
		scrollView.setVerticalScrollBarEnabled(false);
		scrollView.setHorizontalFadingEdgeEnabled(false);
		
        // The id matters because children of this layout position themselves relative to one
        // another by id.
        mlayout = new RelativeLayout(mActivity);
        mlayout.setId(11);
        LayoutParams relaP1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mlayout.setLayoutParams(relaP1);
        scrollView.addView(mlayout);

        // A 100dp square frame: the head image is added first and the head_top overlay second, so
        // the overlay draws on top of the picture.
        headLayout = new FrameLayout(mActivity);
        headLayout.setBackgroundDrawable(ImageCacheUtil.getInstance().loadResDrawable(mActivity, "head_cover.9.png"));
        headLayout.setId(2);
        ImageView moveImage = new ImageView(mActivity);
        moveImage.setBackgroundDrawable(ImageCacheUtil.getInstance().loadResDrawable(mActivity, "head_top.9.png"));
        // 头像View
        userheadimage = new ImageView(mActivity);
        FrameLayout.LayoutParams flparams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        headLayout.addView(userheadimage, flparams);
        headLayout.addView(moveImage, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        int headLayoutWidth = DisplayUtil.dip2px(mActivity, 100);
        RelativeLayout.LayoutParams relaLayout = new RelativeLayout.LayoutParams(headLayoutWidth, headLayoutWidth);

        relaLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);

        int mart5 = DisplayUtil.dip2px(mActivity, 5);

        relaLayout.setMargins(mart5, DisplayUtil.dip2px(mActivity, 20), mart5, mart5);
        headLayout.setLayoutParams(relaLayout);


        // headLayout already carries its own LayoutParams, centred with a 20dp top margin, so it
        // is added here without params.
        mlayout.addView(headLayout);
        usernametext = new TextView(mActivity);
        usernametext.setTextColor(Color.BLACK);
        usernametext.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

        usernametext.setId(600);
        RelativeLayout.LayoutParams relaLayout4 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Places the name directly under the head frame, using its id 2.
        relaLayout4.addRule(RelativeLayout.BELOW, headLayout.getId());
        relaLayout4.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mlayout.addView(usernametext, relaLayout4);
        
        linearName = new LinearLayout(mActivity);
        linearName.setOrientation(LinearLayout.VERTICAL);
        
        linearName.setId(22);
        // One LayoutParams object is shared by all four rows, so they all get the same 15dp side
        // margins and 5dp top gap.
        LayoutParams itemPrems = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        itemPrems.setMargins(DisplayUtil.dip2px(mActivity, 15), DisplayUtil.dip2px(mActivity, 5), DisplayUtil.dip2px(mActivity, 15), 0);
        qmtextView =  new TextView(mActivity);
        // The signature row uses the title variant, so a long signature sits right of its label
        // instead of being pushed against the right edge.
        RelativeLayout titleLayout = createTitleItemView(StringPropertiesUtil.getString("signature"), qmtextView);
        linearName.addView(titleLayout, itemPrems);
        
        
        sextx = new TextView(mActivity);
        RelativeLayout sexLayout = createItemView(StringPropertiesUtil.getString("sex"), sextx);
        linearName.addView(sexLayout, itemPrems);
        
        
        agetx = new TextView(mActivity);
        RelativeLayout ageLayout = createItemView(StringPropertiesUtil.getString("age"), agetx);
        linearName.addView(ageLayout, itemPrems);
        
       citytx =  new TextView(mActivity);
       RelativeLayout areaLayout = createItemView(StringPropertiesUtil.getString("area"), citytx);
       areaLayout.setPadding(0, DisplayUtil.dip2px(mActivity, 13), 0, DisplayUtil.dip2px(mActivity, 13));
        linearName.addView(areaLayout, itemPrems);
        RelativeLayout.LayoutParams relPrems = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The list of detail rows hangs below the user name (id 600), 18dp lower.
        relPrems.addRule(RelativeLayout.BELOW, usernametext.getId());
        relPrems.setMargins(DisplayUtil.dip2px(mActivity, 10), DisplayUtil.dip2px(mActivity, 18), DisplayUtil.dip2px(mActivity, 10), 0);
        mlayout.addView(linearName, relPrems);
        
        
        
        LayoutParams linearP = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The scroll view fills everything above the bottom bar (id 73), so the buttons are never
        // covered by the content.
        linearP.addRule(RelativeLayout.ABOVE, relaBottom.getId());
        relaRoot.addView(scrollView, linearP);
    	return relaRoot;
    }
    
    /**
     * Builds one detail row: a black 18sp title on the left and a grey bold 15sp value aligned to
     * the right, with 13dp of vertical padding. Ids 12 and 97 repeat in every row, but
     * RelativeLayout rules are resolved only among each row's own children. The caller keeps the
     * content TextView so it can fill it later.
     */
    private RelativeLayout createItemView(String showTitleStr, TextView contentTextView) {
    	RelativeLayout relaLayout = new RelativeLayout(mActivity);
    	relaLayout.setBackgroundDrawable(imageCacheUtil.getStateListDrawable(mActivity, "uerinfo_edit_linear.9.png", ""));
    	relaLayout.setPadding(0, DisplayUtil.dip2px(mActivity, 13), 0, DisplayUtil.dip2px(mActivity, 13));
    	TextView titleText = new TextView(mActivity);
    	titleText.setId(12);
    	titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
    	titleText.setTextColor(Color.BLACK);
    	titleText.setLines(1);
    	titleText.setText(showTitleStr);
    	LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    	params.setMargins(DisplayUtil.dip2px(mActivity, 5), 0, 0, 0);
    	relaLayout.addView(titleText, params);
    	
    	// The value view comes from the caller and is restyled here, so whatever styling it had
    	// before is overridden.
    	contentTextView.setId(97);
    	contentTextView.setTextColor(Color.GRAY);
    	contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
    	contentTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    	
    	RelativeLayout.LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    	params2.setMargins(DisplayUtil.dip2px(mActivity, 5), 0, DisplayUtil.dip2px(mActivity, 20), 0);
    	relaLayout.addView(contentTextView, params2);
    	
    	
    	ImageView imageView = new ImageView(mActivity);
    	imageView.setId(95);
    	imageView.setId(android.R.id.icon1);
    	imageView.setBackgroundDrawable(imageCacheUtil.loadResDrawable(mActivity, "item_more_default.png"));
    	RelativeLayout.LayoutParams params3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	params3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    	params3.addRule(RelativeLayout.CENTER_VERTICAL);
    	params3.setMargins(0, 0, DisplayUtil.dip2px(mActivity, 8), 0);
    	
    	
    	return relaLayout;

    }
    
    /**
     * Same row as createItemView, except the value is placed RIGHT_OF the title (id 12) with a 3dp
     * top nudge. Its text therefore starts beside the label and wraps within the remaining width,
     * which suits a free-text signature.
     */
    private RelativeLayout createTitleItemView(String showTitleStr, TextView contentTextView) {
    	RelativeLayout relaLayout = new RelativeLayout(mActivity);
    	relaLayout.setBackgroundDrawable(imageCacheUtil.getStateListDrawable(mActivity, "uerinfo_edit_linear.9.png", ""));
    	relaLayout.setPadding(0, DisplayUtil.dip2px(mActivity, 13), 0, DisplayUtil.dip2px(mActivity, 13));
    	TextView titleText = new TextView(mActivity);
    	titleText.setId(12);
    	titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
    	titleText.setTextColor(Color.BLACK);
    	titleText.setLines(1);
    	titleText.setText(showTitleStr);
    	LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    	params.setMargins(DisplayUtil.dip2px(mActivity, 5), 0, 0, 0);
    	relaLayout.addView(titleText, params);
    	
    	contentTextView.setId(97);
    	contentTextView.setTextColor(Color.GRAY);
    	contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
    	contentTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    	
    	RelativeLayout.LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	// This rule needs titleText's id 12 set above; without it, RIGHT_OF could not find the
    	// title.
    	params2.addRule(RelativeLayout.RIGHT_OF, titleText.getId());
    	params2.setMargins(DisplayUtil.dip2px(mActivity, 5), DisplayUtil.dip2px(mActivity, 3), DisplayUtil.dip2px(mActivity, 20), 0);
    	relaLayout.addView(contentTextView, params2);
    	
    	
    	ImageView imageView = new ImageView(mActivity);
    	imageView.setId(95);
    	imageView.setId(android.R.id.icon1);
    	imageView.setBackgroundDrawable(imageCacheUtil.loadResDrawable(mActivity, "item_more_default.png"));
    	RelativeLayout.LayoutParams params3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	params3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    	params3.addRule(RelativeLayout.CENTER_VERTICAL);
    	params3.setMargins(0, 0, DisplayUtil.dip2px(mActivity, 8), 0);
    	
    	return relaLayout;
    	
    }
    
    /**
     * Listeners are attached here rather than in onCreate because the buttons only exist once
     * createContentView has run.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    	setTitle(StringPropertiesUtil.getString("userinfo"));
    	txtSend.setOnClickListener(this);
        addButton.setOnClickListener(this);
    	// The thread reads the userId that onCreate took from the arguments, so onCreate must run
    	// before this point.
    	getUserInfoThread = new GetUserInfoThread(userId);
        getUserInfoThread.start();
    }

    /**
     * Fetches one user's details off the UI thread and then fills the profile views through a
     * posted Runnable.
     */
    class GetUserInfoThread extends Thread {

        /**
         * The constructor runs on the caller's thread before start, so the progress indicator
         * appears and the button bar is hidden before any network work begins. The parameter is
         * not stored; run reads the fragment's userId field.
         */
        public GetUserInfoThread(int i) {
            UserInfoFragment.this.threadInQueue(this);
            showProgress();
            UserInfoFragment.this.relaBottom.setVisibility(View.GONE);

        }

        public void run() {

            // A blocking network call; its result goes into the fragment field so the posted
            // Runnable can see it.
            result = ConnectionUtil.getUserInfoDetail(userId);
            post(new Runnable() {

                public void run() {

                    hideProgress();
                    // Code 1 fills the screen and code 0 shows the error state. Any other code
                    // only hides the progress indicator and leaves the button bar hidden.
                    switch (result.getRequestCode()) {
                    case 1:
                        UserInfoFragment.this.relaBottom.setVisibility(View.VISIBLE);
                        userInfo = result.getResultObject();
                        // When the profile belongs to the signed-in user, both buttons become
                        // INVISIBLE, not GONE, so the bar keeps its height but offers no self-chat
                        // or self-follow.
                        int sdkUserId = Global.getInstance().getSdkUser().getSdkUserId();
                        if(userInfo.getSdkUserId() == sdkUserId){
                            txtSend.setVisibility(View.INVISIBLE);
                            addButton.setVisibility(View.INVISIBLE);
                        }
                        // The label doubles as the friendship state: onClick compares it with the
                        // delete_friend string to choose between unfollow and follow.
                        if (userInfo.isFriend()) {
                            addButton.setText(StringPropertiesUtil.getString("delete_friend"));
                        } else {
                            addButton.setText(StringPropertiesUtil.getString("add_friend"));
                        }

                        // imageLoading shows the default head as a placeholder, and imageLoaded
                        // replaces it only with a non-null bitmap, so a failed download leaves the
                        // placeholder in place.
                        imageCacheUtil.loadBitmapFormUrl(userInfo.getHeadUrl(), new ImageCacheUtil.ImageCallback() {  
                            
                            @Override  
                            public void imageLoaded(Bitmap imageBitmap) {
                                if (imageBitmap != null) {
                                    userheadimage.setImageBitmap(imageBitmap);
                                }
                            }  

                            @Override
                            public void imageLoading() {

                                userheadimage.setImageBitmap(imageCacheUtil.loadResBitmap(mActivity, "userinfo_default_head.png"));
                            }
                        });
                        // Tapping the head opens PictureFragment with the head URL under
                        // "image_path".
                        headLayout.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putString("image_path", userInfo.getHeadUrl());
                                startBaseFragment(PictureFragment.class, bundle);
                            }
                        });

                        usernametext.setText(userInfo.getNickName());

                        // Sex 0 maps to man and 1 to woman. Any other value leaves both the sex
                        // and age rows blank, because age is only written inside these two
                        // branches.
                        if (userInfo.getSex() == 0) {
                            sextx.setText(StringPropertiesUtil.getString("man"));
                            agetx.setText("" + userInfo.getAge());
                        } else if (userInfo.getSex() == 1) {
                            sextx.setText(StringPropertiesUtil.getString("woman"));
                            agetx.setText("" + userInfo.getAge());
                        }
                        // An empty signature gets a fixed placeholder sentence; the leading space
                        // keeps either text apart from the row title.
                        if(StringUtil.isEmpty(userInfo.getSign())){
                            qmtextView.setText(" 这个人很懒，还没有留下个性签名");
                        }else{
                            qmtextView.setText(" " + userInfo.getSign());
                        }
                        
                        citytx.setText(userInfo.getArea());
                        break;
                    case 0:
                        // Duration 0 is Toast.LENGTH_SHORT. On failure the head shows the default
                        // image, and the name and both buttons are hidden.
                        Toast.makeText(mActivity, "获取用户详情失败！", 0).show();
                        userheadimage.setImageBitmap(imageCacheUtil.loadResBitmap(mActivity, "userinfo_default_head.png"));
                        usernametext.setVisibility(View.GONE);
                        addButton.setVisibility(View.GONE);
                        txtSend.setVisibility(View.GONE);
                    }
                }
            });

        }
    }
    
    /**
     * Argument key for an int FriendSource value; it decides the prefix of the add-button
     * statistics label.
     */
    public static final String KEY_SOURCE = "source"; 
    /**
     * Stays OTHER when there are no arguments or the key is absent, because OTHER's value is also
     * the default passed to getInt.
     */
    private FriendSource friendSource = FriendSource.OTHER ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Title and progress support are switched on here, before createContentView and
        // onActivityCreated use them.
        super.onCreate(savedInstanceState); 
        showTitile(true);
        setHasProgress(true);
        Bundle bundle = getArguments();
        if(bundle != null){
        	userId = bundle.getInt(FriendFragment.USERID);
        	friendSource = FriendSource.getFriendSource(bundle.getInt(KEY_SOURCE, FriendSource.OTHER.getValue()));
        	
        }
        TimeUtil.resetLastClickTime();
    }

    @Override
    public void onClick(View view) {
        // The chat screen gets the user id under "key_user" and the CHAT_USER type value under
        // "key_chat_type".
        if (view == txtSend) {
            Bundle bundle = new Bundle();
            bundle.putInt("key_user", userId);
            bundle.putInt("key_chat_type", ChatType.CHAT_USER.value());
            startBaseFragment(ChatFragment.class, bundle);
        } else if (view == addButton) {
            // A second tap within 3000 ms only shows a "too often" toast and returns before any
            // request or statistics call.
            if(TimeUtil.isFastDoubleClick(3000)){
                showToast(StringPropertiesUtil.getString("operation_often"));
                return;
            }
            String deletestr = StringPropertiesUtil.getString("delete_friend");
            String addstr = StringPropertiesUtil.getString("add_friend");
            // The label is flipped before the request starts. For example, a button reading the
            // delete_friend text switches to add_friend and starts a CANCEL request, so the next
            // tap would send FOLLOW.
            if (((String) addButton.getText()).equals(deletestr)) {
                addButton.setText(addstr);
                new FriendOpreationThread(userId, FriendOpreationThread.CANCEL).start();// 删除好友的表示为1传入
            } else {
                addButton.setText(deletestr);
                new FriendOpreationThread(userId, FriendOpreationThread.FOLLOW).start();
            }
        }
        
        // The statistics event uses the screen title as its category and the view's tag as its
        // label. For the add button the label is the friendSource's string form followed by the
        // tag.
        Object tagObject = view.getTag(R.style.AppBaseTheme);
        if(tagObject != null){
        	if(view == addButton){
        		StatisticsUtils.onEvent(mActivity, getTitle(), friendSource + tagObject.toString());
        	}else{
                StatisticsUtils.onEvent(mActivity, getTitle(), tagObject.toString());
        	}
            
        }
    }
    
    /**
     * Runs one follow or unfollow request for friendId and reports the outcome with a toast.
     * FOLLOW (0) and CANCEL (1) choose the endpoint and the success message.
     */
    class FriendOpreationThread extends Thread {
        public static final int CANCEL = 1;
        public static final int FOLLOW = 0;
        int followOrCancel;
        int friendId;

        /**
         * Like GetUserInfoThread, it registers with the base fragment and shows progress on the
         * calling thread before start.
         */
        public FriendOpreationThread(int friendId, int followOrCancel) {
            this.friendId = friendId;
            this.followOrCancel = followOrCancel;
            UserInfoFragment.this.threadInQueue(this);
            showProgress();
        }

        @Override
        public void run() {
            RequestResult<String> result = null;
            String okTip = null;
            switch (followOrCancel) {
            case FOLLOW:
                result = ConnectionUtil.attentionfriend(friendId);
                okTip = StringPropertiesUtil.getString("followsucceed");
                break;
            case CANCEL:
                result = ConnectionUtil.cancelFollow(friendId);
                okTip = StringPropertiesUtil.getString("cancelfollow");
                break;

            // An action code other than FOLLOW or CANCEL ends the thread here, before any request,
            // toast or hideProgress.
            default:
                return;
            }

            // Code 0 shows the server's error message and code 1 the success text chosen above;
            // any other code shows nothing, and progress is hidden in every case.
            switch (result.getRequestCode()) {
            case 0:
                showToast(result.getErrMsg());
                break;
            case 1:
                showToast(okTip);
                break;
            }
            hideProgress();

        }

    }
}
