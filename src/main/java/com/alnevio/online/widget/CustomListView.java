/*
 * Adds pull-to-refresh and load-more to a ListView. How far the header shows is held only in its
 * container's layout height. Moves grow that height by a fraction of the finger's travel. On
 * release, the list starts a refresh when the header was pulled past its full height; otherwise it
 * animates back with a Scroller stepped by a posted Runnable. refreshing and loadingMore stay set
 * until the caller calls stopRefresh or stopLoadMore.
 */
package com.alnevio.online.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import com.alnevio.online.utils.DisplayUtil;

/**
 * 下拉刷新、上拉加载更多的列表。头部（LoadingLayout）总是列表的第0行，所以条目的位置要减1。
 */
public class CustomListView extends ListView implements AbsListView.OnScrollListener {

	/** 刷新与加载更多的回调 */
	public interface OnRefreshEventListener {
		void onRefresh();

		void onLoadMore();
	}

	/** 下拉距离与头部伸出高度之比 */
	private static final float OFFSET_RADIO = 1.8f;
	private static final int SCROLL_DURATION = 300;
	private static final int FRAME_DELAY = 16;
	private static final String PULL_LABEL = "下拉刷新";

	private OnRefreshEventListener onRefreshEventListener;
	/**
	 * The caller's listener; the constructor registers this list through super, and both callbacks
	 * are forwarded here.
	 */
	private OnScrollListener onScrollListener;

	private LinearLayout headerContainer;
	private LoadingLayout headerLayout;
	private int headerHeight;
	private LinearLayout footerContainer;
	private TextView footerText;
	private boolean footerAdded;

	private Scroller scroller;
	/**
	 * -1 means no touch is in progress; up and cancel reset it, and the next event then supplies
	 * the start position.
	 */
	private float lastY = -1;
	private boolean pullRefreshEnable = true;
	private boolean pullLoadEnable = false;
	private boolean refreshing = false;
	private boolean loadingMore = false;
	private boolean readyToRefresh = false;
	private boolean scrollingHideSoftInputMethod = false;

	public CustomListView(Context context) {
		super(context);
		scroller = new Scroller(context);
		super.setOnScrollListener(this);

		headerHeight = DisplayUtil.dip2px(context, 60);
		headerLayout = new LoadingLayout(context, 0, "松开刷新", PULL_LABEL, "正在刷新...");
		headerLayout.setTextColor(Color.WHITE);
		headerContainer = new LinearLayout(context);
		headerContainer.setGravity(Gravity.BOTTOM);
		headerContainer.addView(headerLayout, LinearLayout.LayoutParams.MATCH_PARENT, headerHeight);
		// Height 0 hides the header. The header inside keeps its full height, and bottom gravity
		// makes its lower edge show first as the container grows.
		headerContainer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(headerContainer, null, false);

		int padding = DisplayUtil.dip2px(context, 10);
		footerContainer = new LinearLayout(context);
		footerText = new TextView(context);
		footerText.setGravity(Gravity.CENTER);
		footerText.setTextColor(Color.GRAY);
		footerText.setPadding(0, padding, 0, padding);
		footerText.setText("查看更多");
		footerText.setVisibility(View.GONE);
		footerText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		footerContainer.addView(footerText, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		addFooterView(footerContainer, null, false);
		// Lets setPullLoadEnable avoid adding the footer twice or removing it when absent.
		footerAdded = true;
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		onScrollListener = l;
	}

	public void setOnRefreshEventListener(OnRefreshEventListener listener) {
		onRefreshEventListener = listener;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	/** 拖动列表时是否收起软键盘 */
	public void setScrollingHideSoftInputMethod(boolean hide) {
		scrollingHideSoftInputMethod = hide;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
		// While a refresh runs the header stays open; stopRefresh closes it.
		if (!enable && !refreshing) {
			setVisibleHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		setPullLoadEnable(enable, false);
	}

	/**
	 * @param removeFooter 关闭时是否把底部一行也从列表中移走（列表的最后一个子View就是最后一条数据）
	 */
	public void setPullLoadEnable(boolean enable, boolean removeFooter) {
		pullLoadEnable = enable;
		if (enable) {
			if (!footerAdded) {
				addFooterView(footerContainer, null, false);
				footerAdded = true;
			}
			footerText.setVisibility(View.VISIBLE);
			footerText.setText(loadingMore ? "正在加载..." : "查看更多");
		} else {
			// 关闭加载更多也结束正在进行的加载（调用者关闭时不再另外 stopLoadMore）
			loadingMore = false;
			footerText.setVisibility(View.GONE);
			if (removeFooter && footerAdded) {
				removeFooterView(footerContainer);
				footerAdded = false;
			}
		}
	}

	/** 显示刷新状态并通知监听者刷新（下拉刷新关闭时不做任何事） */
	public void startRefresh() {
		if (!pullRefreshEnable) {
			return;
		}
		refreshing = true;
		readyToRefresh = false;
		headerLayout.refreshing();
		// Cancels any collapse in progress, so its next frame cannot overwrite the full height set
		// below.
		stopScroll();
		setVisibleHeight(headerHeight);
		if (onRefreshEventListener != null) {
			onRefreshEventListener.onRefresh();
		}
	}

	public void stopRefresh() {
		stopRefresh(true);
	}

	/**
	 * @param smooth true 头部滑动收起；false 立即收起，便于调用者随后自行定位
	 */
	public void stopRefresh(boolean smooth) {
		refreshing = false;
		headerLayout.reset();
		if (smooth) {
			resetHeaderHeight();
		} else {
			stopScroll();
			setVisibleHeight(0);
		}
	}

	public void stopLoadMore() {
		loadingMore = false;
		footerText.setText("查看更多");
	}

	/** 显示上次刷新的时间 */
	public void setRefreshTime(String time) {
		headerLayout.setPullLabel(PULL_LABEL + "\n上次更新: " + time);
		if (!refreshing) {
			headerLayout.reset();
		}
	}

	private void startLoadMore() {
		// Keeps onLoadMore from firing twice, for example when the footer is clicked and the list
		// also comes to rest at the bottom.
		if (!pullLoadEnable || loadingMore) {
			return;
		}
		loadingMore = true;
		footerText.setText("正在加载...");
		if (onRefreshEventListener != null) {
			onRefreshEventListener.onLoadMore();
		}
	}

	private int getVisibleHeight() {
		return headerContainer.getLayoutParams().height;
	}

	private void setVisibleHeight(int height) {
		AbsListView.LayoutParams params = (AbsListView.LayoutParams) headerContainer.getLayoutParams();
		params.height = height < 0 ? 0 : height;
		headerContainer.setLayoutParams(params);
	}

	private void resetHeaderHeight() {
		int height = getVisibleHeight();
		int finalHeight = refreshing ? headerHeight : 0;
		// While refreshing, a header shorter than full height is left as is; only an overpull is
		// brought back to headerHeight.
		if (height == finalHeight || (refreshing && height < headerHeight)) {
			return;
		}
		// With 180 px full height and the header at 250 px, dy is -70 while refreshing and -250
		// otherwise, run over 300 ms.
		scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		removeCallbacks(scrollRunnable);
		postDelayed(scrollRunnable, FRAME_DELAY);
	}

	private void stopScroll() {
		scroller.forceFinished(true);
		removeCallbacks(scrollRunnable);
	}

	/** 头部收起的动画，每帧一步 */
	private final Runnable scrollRunnable = new Runnable() {
		@Override
		public void run() {
			// Returns false once the animation ends or is forced finished, which stops the
			// reposting.
			if (scroller.computeScrollOffset()) {
				setVisibleHeight(scroller.getCurrY());
				postDelayed(this, FRAME_DELAY);
			}
		}
	};

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			stopScroll();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// The header grows only while row 0 is visible and the header is already open or the
			// finger moves down. Once it is open, moving up shrinks it.
			if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
					&& (getVisibleHeight() > 0 || deltaY > 0)) {
				// 90 px of drag opens the header 50 px; the int cast drops the fraction.
				setVisibleHeight(getVisibleHeight() + (int) (deltaY / OFFSET_RADIO));
				boolean ready = getVisibleHeight() > headerHeight;
				// The header's label changes only when the height crosses the full header height.
				if (ready != readyToRefresh) {
					readyToRefresh = ready;
					if (ready) {
						headerLayout.releaseToRefresh();
					} else {
						headerLayout.pullToRefresh();
					}
				}
				// Keeps the list at its top and consumes the move, so the rows do not scroll as
				// well.
				setSelection(0);
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastY = -1;
			// If the header was pulled past full height, a refresh starts; otherwise the label
			// resets unless a refresh runs, and the height then animates to full or 0.
			if (getFirstVisiblePosition() == 0 && getVisibleHeight() > 0) {
				if (pullRefreshEnable && !refreshing && getVisibleHeight() > headerHeight) {
					startRefresh();
				} else if (!refreshing) {
					readyToRefresh = false;
					headerLayout.reset();
				}
				resetHeaderHeight();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_TOUCH_SCROLL && scrollingHideSoftInputMethod) {
			InputMethodManager inputMethodManager = (InputMethodManager) getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
		}
		// 滑到底部停下时加载更多
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			// getCount includes the header and footer rows; startLoadMore itself checks whether
			// load-more is on.
			startLoadMore();
		}
		if (onScrollListener != null) {
			onScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		if (onScrollListener != null) {
			onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
