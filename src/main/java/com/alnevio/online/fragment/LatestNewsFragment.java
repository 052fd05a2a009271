/*
 * Shows a pull-to-refresh list of latest-news entries, seeded from a serializable "list" argument
 * and refilled by GetNewsThread workers. onRefresh and onLoadMore each start a worker (action 0 or
 * 1) only when their previous worker is no longer alive. The worker calls ConnectionUtil off the
 * UI thread and passes the page to updateNewsList, which applies list, adapter and footer changes
 * on the UI thread. msgList is shared by the adapter, the workers and those UI callbacks: a
 * refresh replaces its contents in place and a load-more appends to it. Tapping a row opens
 * UserInfoFragment for that entry's user.
 */
package com.alnevio.online.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.alnevio.online.domain.LatestNews;
import com.alnevio.online.domain.RequestResult;
import com.alnevio.online.type.FriendSource;
import com.alnevio.online.utils.ConnectionUtil;
import com.alnevio.online.utils.GlobalDataUtil;
import com.alnevio.online.utils.StatisticsUtils;
import com.alnevio.online.utils.StringPropertiesUtil;
import com.alnevio.online.widget.CustomListView;
import com.alnevio.online.widget.adapter.LatestNewsListViewAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class LatestNewsFragment extends BaseViewFragment implements
        CustomListView.OnRefreshEventListener, AdapterView.OnItemClickListener {
    private CustomListView listNewsListView;
    /**
     * Reassigned in onCreate, which runs before onActivityCreated builds the adapter, so the
     * adapter wraps the list chosen there and later in-place edits reach it.
     */
    private ArrayList<LatestNews> msgList = new ArrayList<LatestNews>();
    private LatestNewsListViewAdapter adapter;
    /**
     * Refresh and load-more keep separate handles, so one of each may run at once but never two of
     * the same kind.
     */
    private Thread getRefreshNewsThread;
    private Thread getMoreNewsThread;
    /**
     * Only set when arguments were supplied; while null, a refresh does not store "newtime".
     */
    private GlobalDataUtil globalDataUtil;

    @Override
    protected View createContentView() {
        listNewsListView = new CustomListView(mActivity);
        listNewsListView.setOnRefreshEventListener(this);
        listNewsListView.startRefresh();
        // Load-more stays off until a refresh returns a full page.
        listNewsListView.setPullLoadEnable(false);
        listNewsListView.setPullRefreshEnable(true);
        listNewsListView.setOnItemClickListener(this);
        return listNewsListView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showTitile(true);

        // The adapter holds this same msgList instance, so updateNewsList only has to mutate it
        // and call notifyDataSetChanged.
        adapter = new LatestNewsListViewAdapter(mActivity, msgList);
        listNewsListView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitile(true);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A bundle without "list" leaves msgList null, which onItemClick, onViewCreated and
            // the load-more worker each check for.
            msgList = (ArrayList<LatestNews>) bundle.getSerializable("list");
            globalDataUtil = GlobalDataUtil.getInstance(mActivity);
        } else {
            msgList = new ArrayList<LatestNews>();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (msgList != null && msgList.size() > 0) {
            Bundle bundle = new Bundle();
            // Row positions are one ahead of msgList indexes, so tapping row 1 opens the user of
            // msgList.get(0); the user id string must parse as an int.
            bundle.putInt(FriendFragment.USERID, Integer.parseInt(msgList
                    .get(position - 1).getSdkUserId()));
            bundle.putInt("source",
                    FriendSource.NEWSTATE.getValue());
            startBaseFragment(UserInfoFragment.class, bundle);
        }
        // Recorded on every tap, including taps on an empty list.
        StatisticsUtils.onEvent(mActivity, getTitle(), "Item");
    }

    @Override
    public void onLoadMore() {
        if (getMoreNewsThread == null || !getMoreNewsThread.isAlive()) {
            getMoreNewsThread = new GetNewsThread(1);
            getMoreNewsThread.start();
        }
    }

    @Override
    public void onRefresh() {
        if (getRefreshNewsThread == null || !getRefreshNewsThread.isAlive()) {
            getRefreshNewsThread = new GetNewsThread(0);
            getRefreshNewsThread.start();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showTitile(true);
        setTitle(StringPropertiesUtil.getString("latestnews"));

        // Refreshes on view creation only when no entries were handed in through the arguments.
        if (msgList == null || msgList.isEmpty()) {
            listNewsListView.startRefresh();
        }
    }

    public void updateNewsList(final ArrayList<LatestNews> dataList,
                               final boolean isRefresh, final int action) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null or empty page goes to the else branch below whatever the action,
                // disabling load-more and showing the "no_more" toast.
                if (dataList != null && !dataList.isEmpty()) {
                    if (action == 0) {
                        listNewsListView.stopRefresh();
                        msgList.clear();
                        // Clearing first makes a refresh replace the list rather than prepend to
                        // it.
                        msgList.addAll(0, dataList);
                        // The refresh label shows month-day and time of day of the moment this
                        // page arrived.
                        SimpleDateFormat format = new SimpleDateFormat(
                                "MM-dd HH:mm:ss");
                        listNewsListView.setRefreshTime(format
                                .format(Calendar.getInstance().getTime()));
                        adapter.notifyDataSetChanged();
                    } else if (action == 1) {
                        if (dataList.isEmpty()) {
                            listNewsListView.stopLoadMore();
                            listNewsListView.setPullLoadEnable(false);
                            Toast.makeText(mActivity,
                                    StringPropertiesUtil.getString("no_more"), Toast.LENGTH_LONG)
                                    .show();
                        } else {
                            listNewsListView.setPullLoadEnable(true);
                            listNewsListView.stopLoadMore();
                            msgList.addAll(dataList);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    listNewsListView.setPullLoadEnable(false);
                    listNewsListView.stopRefresh();
                    Toast.makeText(mActivity, StringPropertiesUtil.getString("no_more"),
                            Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    class GetNewsThread extends Thread {
        /**
         * 0 fetches the first page, 1 fetches the page after the last loaded entry; any other
         * value does nothing.
         */
        private int action;

        public GetNewsThread(int action) {
            this.action = action;
        }

        @Override
        public void run() {
            switch (action) {
                case 0:
                    RequestResult<ArrayList<LatestNews>> result = ConnectionUtil
                            .getLatestNewsList("0", 0);
                    // A request code of 1 counts as success; anything else stops the refresh
                    // spinner and disables load-more.
                    if (result.getRequestCode() == 1) {
                        updateNewsList(result.getResultObject(), true, action);

                        // The page fetched decides, not msgList: updateNewsList fills that on
                        // the UI thread, so here it may still hold the old contents.
                        if (!result.getResultObject().isEmpty()) {
                            // The first returned item's publish time is stored under "newtime".
                            Long value = result.getResultObject().get(0)
                                    .getPublishTime();

                            if (globalDataUtil != null) {
                                globalDataUtil.saveLong("newtime", value);
                            }
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listNewsListView.setPullLoadEnable(true);
                                }
                            });

                            // A first page of fewer than 20 entries means there is nothing further
                            // to load. Both posts run in order on the UI thread, so with, say, 15
                            // entries load-more is enabled and then disabled, ending off.
                            if (result.getResultObject().size() < 20) {
                                mActivity.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        listNewsListView.setPullLoadEnable(false);
                                    }
                                });
                            }
                        } else {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listNewsListView.setPullLoadEnable(false);
                                }
                            });
                        }
                    } else {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listNewsListView.stopRefresh();
                                listNewsListView.setPullLoadEnable(false);
                            }
                        });
                    }

                    break;
                case 1:
                    // Load-more needs a cursor; with no entries loaded it only stops the footer
                    // indicator.
                    if (msgList != null && !msgList.isEmpty()) {
                        RequestResult<ArrayList<LatestNews>> result1 = ConnectionUtil
                                .getLatestNewsList(
                                        msgList.get(msgList.size() - 1)
                                                .getMsgId(), 1);
                        if (result1.getRequestCode() == 1) {
                            updateNewsList(result1.getResultObject(), false,
                                    action);
                        } else {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listNewsListView.stopRefresh();
                                    listNewsListView.setPullLoadEnable(false);
                                    Toast.makeText(
                                            mActivity,
                                            StringPropertiesUtil.getString("get_data_failed"),
                                            Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    } else {
                        mActivity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                listNewsListView.stopLoadMore();
                            }
                        });
                    }
                    break;
                default:
                    break;

            }
        }
    }
}
