/*
 * Lets the user pick members of a group from a grid and remove them from that group.
 * onActivityCreated reads the group id and member list from the arguments, binds them to
 * InvteFriendAdapter and prepares a progress dialog, relying on invtebtn and friendGrid already
 * built by createContentView. Pressing the button copies the adapter's selected user ids into a
 * long array and calls ConnectManager.groupKickUser; success closes the dialog and the activity,
 * failure shows the error as a toast. Clicks on views carrying a tag under R.style.AppBaseTheme
 * are also reported as statistics events.
 */
package com.alnevio.online.fragment;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.Toast;

import com.cmge.wuhuangwansui.R;
import com.alnevio.activity.BaseActivity;
import com.alnevio.correspondence.interfaces.CallBack;
import com.alnevio.online.constant.PublicConstant;
import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.extendlib.correspondence.ConnectManager;
import com.alnevio.online.utils.DisplayUtil;
import com.alnevio.online.utils.ImageCacheUtil;
import com.alnevio.online.utils.StatisticsUtils;
import com.alnevio.online.utils.StringPropertiesUtil;
import com.alnevio.online.utils.TimeUtil;
import com.alnevio.online.widget.CustomGridView;
import com.alnevio.online.widget.adapter.InvteFriendAdapter;

import java.util.ArrayList;

public class RequestMoreFriendFragment extends BaseViewFragment implements
        View.OnClickListener {
    public static final String FLAG = "";
    private Button invtebtn;
    private CustomGridView friendGrid;
    /**
     * Filled from the adapter's userIdList at click time; holds the ids of the selected members.
     */
    private ArrayList<Integer> list;
    private InvteFriendAdapter invteFriendAdapter;
    /**
     * Argument key for the serializable list of current members shown in the grid.
     */
    public static String ISIN = "inroom";
    private ArrayList<UserInfo> isInList = new ArrayList<UserInfo>();
    private RelativeLayout btnlayout;
    private ProgressBar loadProgressBar;
    private ImageView noDataIv;
    private ProgressDialog progressDialog;
    /**
     * Group id from the "key_group" argument; it stays 0 when there are no arguments.
     */
    private long grpId;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        imgRight.setVisibility(View.GONE);
        // Tags stored under R.style.AppBaseTheme are read back in onClick as the statistics label.
        imgRight.setTag(R.style.AppBaseTheme, StringPropertiesUtil.getString("return"));
        imgRight.setImageDrawable(imageCacheUtil.loadResDrawable(mActivity, "closebtn.png"));
        imgRight.setOnClickListener(this);
        setTitle(StringPropertiesUtil.getString("delete_user_inroom"));
        invtebtn.setOnClickListener(this);
        Bundle mbundle = new Bundle();
        mbundle = this.getArguments();
        if (mbundle != null) {
            grpId = mbundle.getLong("key_group");
            isInList = (ArrayList<UserInfo>) mbundle.getSerializable(ISIN);
            // The adapter both renders the members and records which ones the user selects.
            invteFriendAdapter = new InvteFriendAdapter(mActivity, isInList);
            friendGrid.setAdapter(invteFriendAdapter);

            // The dialog can be dismissed with back but not by touching outside; onClick shows it
            // and the success or failure paths close it.
            progressDialog = new ProgressDialog(mActivity);
            progressDialog.setMessage(StringPropertiesUtil.getString("running"));
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);

        }
    }

    @Override
    protected View createContentView() {
        RelativeLayout rlayout = new RelativeLayout(mActivity);
        rlayout.setBackgroundColor(PublicConstant.DEFAULT_BACKGROUD_COLOR);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        rlayout.setLayoutParams(params);

        btnlayout = new RelativeLayout(mActivity);
        btnlayout.setBackgroundDrawable(imageCacheUtil.loadResDrawable(mActivity, FLAG));
        // The id lets the sibling layouts below be anchored ABOVE this button bar.
        btnlayout.setId(2222);
        RelativeLayout.LayoutParams params0 = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params0.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params0.bottomMargin = DisplayUtil.dip2px(mActivity, 5);
        rlayout.addView(btnlayout, params0);

        RelativeLayout pretendlayout = new RelativeLayout(mActivity);
        pretendlayout.setBackgroundColor(PublicConstant.DEFAULT_BACKGROUD_COLOR);
        pretendlayout.setId(7);
        RelativeLayout.LayoutParams preparams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        preparams.addRule(RelativeLayout.ABOVE, btnlayout.getId());
        preparams.bottomMargin = DisplayUtil.dip2px(mActivity, 5);
        rlayout.addView(pretendlayout, preparams);

        LinearLayout nolayout = new LinearLayout(mActivity);
        nolayout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams noparams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // The grid container fills the space above the button bar.
        noparams.addRule(RelativeLayout.ABOVE, btnlayout.getId());
        rlayout.addView(nolayout, noparams);

        friendGrid = new CustomGridView(mActivity);
        nolayout.setBackgroundColor(PublicConstant.DEFAULT_BACKGROUD_COLOR);
        LayoutParams paramenoodata = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        paramenoodata.addRule(RelativeLayout.CENTER_IN_PARENT);
        paramenoodata.setMargins(DisplayUtil.dip2px(mActivity, 10),
                DisplayUtil.dip2px(mActivity, 10), DisplayUtil.dip2px(mActivity, 10),
                0);
        // Four columns is the portrait layout; onConfigurationChanged switches between 4 and 6.
        friendGrid.setNumColumns(4);
        friendGrid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        friendGrid.setGravity(Gravity.CENTER);
        friendGrid.setHorizontalSpacing(DisplayUtil.dip2px(mActivity, 5));
        friendGrid.setVerticalSpacing(DisplayUtil.dip2px(mActivity, 5));
        nolayout.addView(friendGrid, paramenoodata);


        noDataIv = new ImageView(mActivity);
        noDataIv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        noDataIv.setVisibility(View.GONE);
        noDataIv.setImageDrawable(ImageCacheUtil.getInstance().loadResDrawable(mActivity,
                "invite_no_friend.png"));
        ViewGroup.LayoutParams nodateparams = new ViewGroup.LayoutParams(
                LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        nolayout.addView(noDataIv, nodateparams);
        loadProgressBar = new ProgressBar(mActivity,
                null, android.R.attr.progressBarStyle);
        loadProgressBar.setVisibility(View.INVISIBLE);
        LayoutParams p3 = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        p3.addRule(RelativeLayout.ALIGN_TOP, friendGrid.getId());

        p3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        p3.topMargin = 20;
        rlayout.addView(loadProgressBar, p3);
        // 提交按钮
        invtebtn = new Button(mActivity);
        invtebtn.setText(StringPropertiesUtil.getString("delete_user_inroom"));
        // The fixed label logged as the statistics event when the button is pressed.
        invtebtn.setTag(R.style.AppBaseTheme, "确认邀请");
        invtebtn.setTextColor(Color.WHITE);
        invtebtn.setTextSize(18);
        invtebtn.setPadding(DisplayUtil.dip2px(mActivity, 5),
                DisplayUtil.dip2px(mActivity, 5), DisplayUtil.dip2px(mActivity, 5),
                DisplayUtil.dip2px(mActivity, 5));
        invtebtn.setBackgroundDrawable(this.imageCacheUtil.getStateListDrawable(mActivity,
                "get_group_default.png", "get_group_btn.png"));
        RelativeLayout.LayoutParams lp7 = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp7.addRule(RelativeLayout.CENTER_VERTICAL);
        lp7.rightMargin = DisplayUtil.dip2px(mActivity, 5);
        lp7.leftMargin = DisplayUtil.dip2px(mActivity, 5);
        btnlayout.addView(invtebtn, lp7);
        return rlayout;
    }

    @Override
    public void onClick(View v) {
        if (v == invtebtn) {
            // Rapid repeat taps are dropped so the kick request is not sent twice.
            if (TimeUtil.isFastDoubleClick()) {
                return;
            }

            list = invteFriendAdapter.userIdList;
            // With nothing selected, a toast is shown and no request or dialog starts.
            if(list == null || list.isEmpty()){
                showToast(StringPropertiesUtil.getString("no_select_user"));
                return;
            }
            progressDialog.show();
            // Converts the Integer ids to the long array the API expects, e.g. [12, 40] becomes
            // {12L, 40L}.
            long [] ids = new long[list.size()];
            for(int i = 0 ; i < ids.length ; i ++){
                ids[i] = list.get(i);
            }

            ConnectManager.getInstance().groupKickUser(grpId, ids, new CallBack() {
                @Override
                public void onSuccessed() {
                    // Dialog and activity work is posted through mHandler rather than run on the
                    // callback's thread.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(progressDialog.isShowing()){
                                progressDialog.cancel();
                            }
                            mActivity.finish();
                            // After closing this screen, GroupDetailsFragments.class is passed to
                            // exitAllActivity.
                            BaseActivity.exitAllActivity(GroupDetailsFragments.class);

                        }
                    });
                }

                @Override
                public void onFailed(String error) {
                    // showToast hops to the UI thread and also cancels the progress dialog.
                    showToast(error);
                }
            });
        }
        // Reached for every clicked view except invite-button taps that returned early on debounce
        // or an empty selection.
        Object flag = v.getTag(R.style.AppBaseTheme);
        if (flag != null) {
            StatisticsUtils.onChatEvent(mActivity, StringPropertiesUtil.getString("invite"),
                    flag.toString());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (friendGrid != null) {
            friendGrid.invalidate();
        }
        // Portrait uses 4 columns and landscape 6.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            friendGrid.setNumColumns(4);
        } else {
            friendGrid.setNumColumns(6);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks the base class to show the title bar before the view is built.
        showTitile(true);
    }

    private void showToast(final String tip) {
        // Skips the toast while the activity is finishing; in that case the dialog is not
        // cancelled here either.
        if (!mActivity.isFinishing()) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mActivity, tip, Toast.LENGTH_SHORT).show();
                    if(progressDialog.isShowing()){
                        progressDialog.cancel();
                    }
                }
            });
        }
    }
}
