/*
 * Shows a small drop-down menu with two entries: the first opens the friend search screen, and the
 * second opens the invite screen and records a statistics event. The constructor fills the icon
 * table and then calls initView. initView builds a ListView with the adapter, wires the click
 * handler, and sets size, background and touch behaviour, so the window is ready to show once
 * construction ends. The one-argument showAsDropDown centres the menu horizontally under its
 * anchor.
 */
package com.alnevio.online.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alnevio.online.fragment.BaseFragment;
import com.alnevio.online.fragment.InviteFragment;
import com.alnevio.online.fragment.SearchFriendFragment;
import com.alnevio.online.utils.DisplayUtil;
import com.alnevio.online.utils.ImageCacheUtil;
import com.alnevio.online.utils.StatisticsUtils;
import com.alnevio.online.utils.StringPropertiesUtil;
import com.alnevio.online.widget.adapter.MorePopupWindowAdapter;

import java.util.ArrayList;

public class AddPopupWindow extends PopupWindow {

    private Activity mActivity;
    private ListView listView;

    /**
     * Passed unchanged to the adapter along with the labels and TAG_ADD; the second row holds two
     * image file names, matching the two labels from moreList.
     */
    private String icons[][];

    private int TAG_ADD = 2;

    public AddPopupWindow(Activity activity) {
        super(activity);

        mActivity = activity;
        icons = new String[][]{{"", ""}, {"addpopup_adduser.png", "addpopup_groupchat.png"}};
        initView();
    }

    /**
     * Label order is tied to onItemClick: index 0 opens search and index 1 opens invite, so
     * reordering here means changing the position checks too.
     */
    private ArrayList<String> moreList() {
        ArrayList<String> resultList = new ArrayList<String>();
        resultList.add("添加好友");
        resultList.add("创建群聊");

        return resultList;
    }

    void initView() {
        listView = new ListView(mActivity);

        MorePopupWindowAdapter adapter = new MorePopupWindowAdapter(mActivity, moreList(), icons, TAG_ADD);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Any other position opens nothing; the menu is dismissed in every case.
                if (position == 0) {
                    BaseFragment.startBaseFragment(mActivity, SearchFriendFragment.class);
                } else if (position == 1) {
                    BaseFragment.startBaseFragment(mActivity, InviteFragment.class);
                    StatisticsUtils.onEvent(mActivity, StringPropertiesUtil.getString("app_name"), StringPropertiesUtil.getString("setroom"));
                }

                dismiss();
            }
        });

        setContentView(listView);
        setWidth(DisplayUtil.dip2px(mActivity, 150));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setBackgroundDrawable(ImageCacheUtil.getInstance().loadResDrawable(mActivity, "popupwindow_bg.9.png"));
        // 设置动画效果
        setAnimationStyle(android.R.style.Animation_Dialog);
        setOutsideTouchable(true);
        setTouchable(true);
        // With focus and outside touch enabled, a tap elsewhere or the back key closes the menu.
        setFocusable(true);

        update();
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Centres the menu under the anchor: with an anchor 100 px wide and a popup width of 300
        // px, xoff = 50 - 150 = -100. The y offset uses getHeight(), which still returns the
        // WRAP_CONTENT value set in initView, not a measured height.
        super.showAsDropDown(anchor, anchor.getWidth() / 2 - getWidth() / 2, anchor.getHeight() - getHeight() - getHeight() / 2);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

}
