/*
 * Builds the whole page in code rather than from XML. A vertical root holds an optional title bar
 * with a back area, title text and right-hand buttons, then a FrameLayout that holds the
 * subclass's createContentView result and an optional translucent progress overlay. showTitile and
 * setHasProgress are read only inside onCreateView, so they must be called before the view is
 * created. Afterwards, setTitle, showProgress and hideProgress do nothing if the matching views
 * were never built. A non-blank page name is reported to StatisticsUtils as a page start on resume
 * and a page end on pause.
 */
package com.alnevio.online.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cmge.wuhuangwansui.R;
import com.alnevio.activity.BaseActivity;
import com.alnevio.online.constant.PublicConstant;
import com.alnevio.online.utils.DisplayUtil;
import com.alnevio.online.utils.StatisticsUtils;
import com.alnevio.online.utils.StringUtil;

public abstract class BaseViewFragment extends BaseFragment {
    protected static final int content_id = 32896;

    /**
     * Title-bar views stay null unless showTitile(true) was called before onCreateView, so
     * subclasses must check them before use.
     */
    protected ImageView imgBack;
    protected ImageView imgRight, imgGameBack;
    protected LinearLayout layoutRoot, layoutCenter, layoutRight, layoutBack;
    protected TextView txtRight;

    private TextView txtTitle;
    /**
     * Changes only when setTitle succeeds, so it stays empty on pages without a title bar.
     */
    private String mTitle = "";
    /**
     * Both flags are read once in onCreateView; changing them later does not alter a view that
     * already exists.
     */
    private boolean isProgress = false;
    private boolean isShowTitle = false;
    private LinearLayout layoutTitle;
    private LinearLayout layoutProgress;
    private String mPageName;

    /**
     * One listener serves both title buttons and tells them apart by view identity. The back area
     * finishes only this activity, while the game-back icon calls exitAllAcitivty.
     */
    private View.OnClickListener titleBtnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == layoutBack) {
                mActivity.finish();
            } else if (v == imgGameBack) {
                BaseActivity.exitAllAcitivty();
            }
        }
    };

    /**
     * Subclasses build their content here. Returning null leaves the content frame empty, and a
     * view without layout params is stretched to fill the frame.
     */
    protected abstract View createContentView();

    public String getTitle() {
        return mTitle;
    }

    /**
     * 隐藏进度
     */
    public void hideProgress() {
        // The change is sent through post, so callers on background threads are allowed, and it is
        // skipped once the activity is destroyed.
        if (layoutProgress != null) {
            Runnable runn = new Runnable() {
                public void run() {
                    layoutProgress.setVisibility(View.GONE);
                }
            };
            post(runn);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public ViewGroup onCreateView(LayoutInflater inflater, ViewGroup mContainer, Bundle savedInstanceState) {
        // Uses mActivity as the Context, which BaseFragment.onCreate sets before this runs.
        layoutRoot = new LinearLayout(mActivity);
        layoutRoot.setBackgroundColor(PublicConstant.DEFAULT_BACKGROUD_COLOR);
        layoutRoot.setOrientation(LinearLayout.VERTICAL);
        layoutRoot.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (isShowTitle) {
            layoutTitle = new LinearLayout(mActivity);
            layoutTitle.setBackgroundDrawable(imageCacheUtil.loadResDrawable(mActivity, "home_title_bg.png"));
            layoutRoot.addView(layoutTitle, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            layoutCenter = new LinearLayout(mActivity);
            // A zero width with weight 1 gives the back area and title all the width the
            // right-hand buttons leave.
            layoutTitle.addView(layoutCenter, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));

            layoutBack = new LinearLayout(mActivity);
            layoutBack.setOnClickListener(titleBtnClick);
            layoutBack.setBackgroundDrawable(imageCacheUtil.getStateListDrawable(mActivity, "", "home_title_btn_pressed.png"));
            // Keyed tags use a resource id as the key, as View.setTag(int, Object) requires; here
            // the id of a style is used.
            layoutBack.setTag(R.style.AppBaseTheme, "Back");
            layoutBack.setGravity(Gravity.CENTER_VERTICAL);
            layoutCenter.addView(layoutBack, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

            ImageView backIcon = new ImageView(mActivity);
            backIcon.setImageDrawable(imageCacheUtil.loadResDrawable(mActivity, "home_title_back.png"));
            layoutBack.addView(backIcon);

            txtTitle = new TextView(mActivity);
            txtTitle.setId(android.R.id.text1);
            // The title is limited to 10 ems on a single line, and long titles are cut in the
            // middle with an ellipsis.
            txtTitle.setMaxEms(10);
            txtTitle.setTextColor(Color.WHITE);
            txtTitle.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            txtTitle.setSingleLine(true);
            txtTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19.0F);
            txtTitle.setGravity(Gravity.CENTER);
            txtTitle.setPadding(0, 0, DisplayUtil.dip2px(mActivity, 8), 0);
            layoutBack.addView(txtTitle);

            layoutRight = new LinearLayout(mActivity);
            layoutRight.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            rightParams.rightMargin = DisplayUtil.dip2px(mActivity, 10);
            layoutTitle.addView(layoutRight, rightParams);

            LinearLayout.LayoutParams btnLp = (LinearLayout.LayoutParams) rightParams;
            btnLp.setMargins(0, 0, DisplayUtil.dip2px(mActivity, 3), 0);
            imgGameBack = new ImageView(mActivity);
            imgGameBack.setTag(R.style.AppBaseTheme, "Game Back");
            imgGameBack.setBackgroundDrawable(imageCacheUtil.getStateListDrawable(mActivity, "", "home_title_btn_pressed.png"));
            imgGameBack.setImageDrawable(imageCacheUtil.loadResDrawable(mActivity, "title_back_game.png"));
            imgGameBack.setOnClickListener(titleBtnClick);

            LinearLayout.LayoutParams gammeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutRight.addView(imgGameBack, gammeParams);


            imgRight = new ImageView(mActivity);
            // The right image and text buttons start hidden; subclasses make them visible and give
            // them content and click handling.
            imgRight.setVisibility(View.GONE);
            imgRight.setTag(R.style.AppBaseTheme, "right");
            imgRight.setBackgroundDrawable(imageCacheUtil.getStateListDrawable(mActivity, "", "home_title_btn_pressed.png"));
            LinearLayout.LayoutParams rightBtnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutRight.addView(imgRight, rightBtnParams);

            txtRight = new TextView(mActivity);
            txtRight.setVisibility(View.GONE);
            txtRight.setTextColor(Color.WHITE);
            txtRight.setGravity(Gravity.CENTER_VERTICAL);
            txtRight.setTag(R.style.AppBaseTheme, "rightTxt");
            txtRight.setBackgroundDrawable(imageCacheUtil.getStateListDrawable(mActivity, "", "home_title_btn_pressed.png"));
            txtRight.setPadding(DisplayUtil.dip2px(mActivity, 10), DisplayUtil.dip2px(mActivity, 5), DisplayUtil.dip2px(mActivity, 10), DisplayUtil.dip2px(mActivity, 5));
            LinearLayout.LayoutParams rightTxtParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutRight.addView(txtRight, rightTxtParams);
        }

        FrameLayout contentFrame = new FrameLayout(mActivity);
        // The content frame fills the space below the title bar, or the whole root when there is
        // no title bar.
        layoutRoot.addView(contentFrame, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        View contentView = createContentView();
        if (contentView != null) {
            // Layout params set by the subclass are kept; otherwise the content fills the frame.
            if (contentView.getLayoutParams() == null) {
                contentFrame.addView(contentView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            } else {
                contentFrame.addView(contentView);
            }
        }

        // 显示加载状态
        if (isProgress) {
            layoutProgress = new LinearLayout(mActivity);
            // Black at alpha 100 of 255 dims the content. Being clickable, the overlay keeps
            // touches from reaching the content beneath it while it is shown.
            layoutProgress.setBackgroundColor(Color.argb(100, 0, 0, 0));
            layoutProgress.setClickable(true);
            layoutProgress.setGravity(Gravity.CENTER);
            layoutProgress.setVisibility(View.GONE);
            ProgressBar progressBar = new ProgressBar(mActivity);
            layoutProgress.addView(progressBar);

            // Added after the content, so the FrameLayout draws it on top.
            contentFrame.addView(layoutProgress, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        return layoutRoot;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a non-blank name is tracked, and each pause ends the page that the matching resume
        // started.
        if (!StringUtil.isBlank(mPageName)) {
            StatisticsUtils.onPageEnd(mPageName);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!StringUtil.isBlank(mPageName)) {
            StatisticsUtils.onPageStart(mPageName);
        }
    }

    /**
     * 是否需要显示加载状态
     *
     * @param isProgress true,为显示, false, 不显示. 默认为false.
     */
    public void setHasProgress(boolean isProgress) {
        // Must be called before onCreateView, or no overlay is built and showProgress does
        // nothing.
        this.isProgress = isProgress;
    }

    /**
     * 设置统计的页面名字
     *
     * @param pageName
     */
    protected void setPageName(String pageName) {
        // Set it before the first onResume, or that first visit is not recorded.
        this.mPageName = pageName;
    }

    /**
     * set window title
     */
    public void setTitle(String title) {
        // Without a title bar the whole call is ignored, and getTitle keeps returning the previous
        // value.
        if (txtTitle != null) {
            mTitle = title;
            txtTitle.setVisibility(View.VISIBLE);
            txtTitle.setText(mTitle);
        }
    }

    /**
     * 显示进度
     */
    public void showProgress() {
        // Like hideProgress, the change is posted and does nothing when no overlay was built.
        if (layoutProgress != null) {
            Runnable runn = new Runnable() {
                public void run() {
                    layoutProgress.setVisibility(View.VISIBLE);
                }
            };
            post(runn);
        }
    }

    /**
     * 是否显示标题
     *
     * @param isShowTitile
     */
    public void showTitile(boolean isShowTitile) {
        // Must be called before onCreateView, or the title bar and its buttons are never created.
        this.isShowTitle = isShowTitile;
    }
}
