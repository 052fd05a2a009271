/*
 * Lists the chat rooms the user belongs to, reading group and unread-count maps obtained from
 * ConnectManager and redrawing whenever ConnectManager calls onChage. A button pinned to the
 * bottom opens InviteFragment, debounced to one accepted press per second. Tapping a room opens
 * ChatFragment for that group; a long press asks whether to leave it, and confirming calls
 * exitGroup behind a progress dialog, then userExitGroupNotify on success or shows the error on
 * failure. The fragment registers for change callbacks in onActivityCreated and unregisters in
 * onDestroy. When there are no rooms, a centered tip replaces the list.
 */
package com.alnevio.online.fragment;

import ZXIN.GroupInfo;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmge.wuhuangwansui.R;
import com.alnevio.correspondence.interfaces.CallBack;
import com.alnevio.online.constant.PublicConstant;
import com.alnevio.online.extendlib.correspondence.ConnectManager;
import com.alnevio.online.global.Global;
import com.alnevio.online.interfaces.OnMessageListChangeListener;
import com.alnevio.online.type.ChatType;
import com.alnevio.online.utils.DisplayUtil;
import com.alnevio.online.utils.ImageCacheUtil;
import com.alnevio.online.utils.StatisticsUtils;
import com.alnevio.online.utils.StringPropertiesUtil;
import com.alnevio.online.widget.adapter.ListRoomListViewAdapter;

import java.util.Map;

public class ListRoomFragment extends BaseViewFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener, OnMessageListChangeListener,
        AdapterView.OnItemLongClickListener {

    private ListView chatdetailsListView;
    private Button setbtn;
    private ListRoomListViewAdapter listRoomListViewAdapter;

    private ConnectManager connectManager;
    /**
     * Fetched in onActivityCreated and handed to the adapter as is; this fragment only reads them,
     * so after a change it just re-checks the size and calls notifyDataSetChanged.
     */
    private Map<Long, Integer> chatGroupMsgNumHashMap;
    private Map<Long, GroupInfo> groupInfoMap;
    /**
     * Time in milliseconds of the last accepted button press; 0 means none has been accepted yet.
     */
    private long lastTime = 0;

    private TextView txtTip;

    /**
     * Created in onActivityCreated, so the leave dialog must not run before that; it cannot be
     * dismissed by the user, who waits for exitGroup to answer.
     */
    private ProgressDialog progressDialog;

    private void showRequestDialog(final GroupInfo groupInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(StringPropertiesUtil.getString("tip"));
        builder.setMessage(StringPropertiesUtil.getString("outroom"));
        // The positive button carries the "cancel" label and does nothing but close; the negative
        // button carries "confirm" and performs the exit.
        builder.setPositiveButton(StringPropertiesUtil.getString("cancel"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setNegativeButton(StringPropertiesUtil.getString("confirm"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                progressDialog.show();
                // Both callbacks skip their UI work once the activity is finishing and otherwise
                // post it through mHandler, closing the progress dialog first.
                connectManager.exitGroup(groupInfo.grpId, new CallBack() {
                    @Override
                    public void onSuccessed() {
                        if (!mActivity.isFinishing()) {
                            Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                    if (progressDialog.isShowing()) {
                                        progressDialog.cancel();
                                    }
                                    // The user's id is turned into a long via string concatenation
                                    // and sent with the group id to notify of the exit.
                                    connectManager.userExitGroupNotify(groupInfo.grpId, Long.parseLong("" + Global.getInstance().getSdkUser().getSdkUserId()));
                                }
                            };
                            mHandler.post(runnable);
                        }
                    }

                    @Override
                    public void onFailed(final String err) {
                        if (!mActivity.isFinishing()) {
                            Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                    if (progressDialog.isShowing()) {
                                        progressDialog.cancel();
                                    }
                                    Toast.makeText(mActivity, err, Toast.LENGTH_SHORT).show();
                                }
                            };
                            mHandler.post(runnable);
                        }
                    }
                });
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    protected View createContentView() {
        // Views are sized in dp converted to pixels: 5dp margins and 8dp bar padding.
        int margin = DisplayUtil.dip2px(mActivity, 5);
        RelativeLayout layout = new RelativeLayout(mActivity);
        layout.setBackgroundColor(PublicConstant.DEFAULT_BACKGROUD_COLOR);

        RelativeLayout relativeLayout = new RelativeLayout(mActivity);
        int padding = DisplayUtil.dip2px(mActivity, 8);
        relativeLayout.setPadding(padding, padding, padding, padding);
        relativeLayout.setBackgroundDrawable(imageCacheUtil.loadResDrawable(mActivity,
                ""));
        // The bottom bar needs an id so the list's ABOVE rule can refer to it.
        relativeLayout.setId(1);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layout.addView(relativeLayout, params);

        setbtn = new Button(mActivity);
        setbtn.setText(StringPropertiesUtil.getString("setroom"));
        // The label is kept as a tag under the R.style.AppBaseTheme key; onClick reads it back as
        // the statistics event name.
        setbtn.setTag(R.style.AppBaseTheme, StringPropertiesUtil.getString("setroom"));
        setbtn.setTextColor(Color.WHITE);
        setbtn.setTextSize(18);
        setbtn.setBackgroundDrawable(imageCacheUtil.getStateListDrawable(mActivity,
                "get_group_default.png", "get_group_btn.png"));
        setbtn.setPadding(0, DisplayUtil.dip2px(mActivity, 9), 0,
                DisplayUtil.dip2px(mActivity, 9));
        RelativeLayout.LayoutParams setbtnParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        setbtnParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        setbtnParams.leftMargin = margin;
        setbtnParams.rightMargin = margin;
        relativeLayout.addView(setbtn, setbtnParams);

        chatdetailsListView = new ListView(mActivity);
        chatdetailsListView.setVerticalScrollBarEnabled(false);
        chatdetailsListView.setDivider(ImageCacheUtil.getInstance().loadResDrawable(
                mActivity, "list_divider.9.png"));
        chatdetailsListView.setSelector(imageCacheUtil.getStateListDrawable(mActivity, "",
                "list_selector_pressed.png"));
        RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Keeps the list above the button bar, so the bar is never covered.
        param1.addRule(RelativeLayout.ABOVE, relativeLayout.getId());
        param1.setMargins(margin, margin, margin, 0);
        layout.addView(chatdetailsListView, param1);

        txtTip = new TextView(mActivity);
        txtTip.setTextColor(Color.GRAY);
        txtTip.setGravity(Gravity.CENTER);
        txtTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        txtTip.setVisibility(View.GONE);
        txtTip.setText(StringPropertiesUtil.getString("chatsroom_tip"));
        // Fills the whole layout but stays hidden unless there are no rooms.
        layout.addView(txtTip, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        return layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(StringPropertiesUtil.getString("my_house"));
        setbtn.setOnClickListener(this);
        connectManager = ConnectManager.getInstance();
        chatGroupMsgNumHashMap = connectManager.getChatGroupMsgNumHashMap();
        groupInfoMap = connectManager.getGroupInfoMap();
        // Paired with unRegisterOnGroupListChangeCallBack in onDestroy.
        connectManager.registerOnGroupListChangeCallBack(this);
        listRoomListViewAdapter = new ListRoomListViewAdapter(mActivity,
                groupInfoMap, chatGroupMsgNumHashMap);
        chatdetailsListView.setAdapter(listRoomListViewAdapter);
        chatdetailsListView.setOnItemClickListener(this);
        chatdetailsListView.setOnItemLongClickListener(this);
        listRoomListViewAdapter.notifyDataSetChanged();

        // The same empty-state toggle as in onChage, applied once for the initial contents.
        if (groupInfoMap.size() == 0) {
            txtTip.setVisibility(View.VISIBLE);
            chatdetailsListView.setVisibility(View.GONE);
        } else {
            txtTip.setVisibility(View.GONE);
            chatdetailsListView.setVisibility(View.VISIBLE);
        }

        progressDialog = new ProgressDialog(mActivity);
        progressDialog.setMessage(StringPropertiesUtil.getString("running"));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onChage() {
        // Posted through mHandler so the view changes run on the handler's thread, whichever
        // thread calls onChage.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (groupInfoMap.size() == 0) {
                    txtTip.setVisibility(View.VISIBLE);
                    chatdetailsListView.setVisibility(View.GONE);
                } else {
                    txtTip.setVisibility(View.GONE);
                    chatdetailsListView.setVisibility(View.VISIBLE);
                }
                listRoomListViewAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == setbtn) {
            long time = System.currentTimeMillis();
            // A second press under 1000 ms later is dropped. Example: presses at 5000, 5600 and
            // 6000 ms; 5000 is accepted, 5600 returns early (lastTime stays 5000), and 6000 is
            // accepted because 6000 − 5000 = 1000.
            if (lastTime == 0 || (time - lastTime >= 1000)) {
                lastTime = time;
            } else {
                return;
            }
            startBaseFragment(InviteFragment.class);
        }
        // Any clicked view carrying this tag is counted; dropped presses returned above and are
        // not counted.
        Object tag = v.getTag(R.style.AppBaseTheme);
        if (tag != null) {
            StatisticsUtils.onChatEvent(mActivity, getTitle(), tag.toString());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitile(true);
    }

    @Override
    public void onDestroy() {
        // connectManager is only set in onActivityCreated, so it can still be null here.
        if (connectManager != null)
            connectManager.unRegisterOnGroupListChangeCallBack(this);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == chatdetailsListView) {
            Bundle bundle = new Bundle();
            bundle.putInt("key_chat_type",
                    ChatType.CHAT_ROOM.value());
            bundle.putLong("key_group",
                    listRoomListViewAdapter.getItem(position).grpId);
            startBaseFragment(ChatFragment.class, bundle);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        GroupInfo groupInfo = listRoomListViewAdapter.getItem(position);
        showRequestDialog(groupInfo);
        // Returning true consumes the long press, so onItemClick does not also fire for it.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
