/*
 * Base fragment shown inside SocialActivity, which is started by an intent carrying the fragment's
 * class name, an optional bundle and a theme. The static starters work from any Context, and the
 * instance starters reuse the hosting activity. onCreate casts that activity to BaseActivity, and
 * post, setResult, showToast and onBackPressed then forward to it, so none of these may run before
 * onCreate. Threads registered with threadInQueue are interrupted when the fragment is destroyed.
 */
package com.alnevio.online.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.alnevio.activity.BaseActivity;
import com.alnevio.activity.SocialActivity;
import com.alnevio.online.utils.ImageCacheUtil;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class BaseFragment extends Fragment {

    protected ImageCacheUtil imageCacheUtil;
    protected BaseActivity mActivity;
    /**
     * Bound to the looper of the thread that constructs the fragment, so runnables given to post
     * run on that thread.
     */
    protected Handler mHandler = new Handler();
    /**
     * Threads that onDestroy interrupts; filled by threadInQueue and emptied by threadOutQueue or
     * onDestroy.
     */
    private ArrayList<Thread> threadArrayList = new ArrayList<Thread>();

    public static void startBaseFragment(Context context, Class<? extends BaseFragment> fragment) {
        // When no theme is given, -1 is sent as the theme extra, together with a null bundle.
        startBaseFragment(context, fragment, -1, null);
    }

    public static void startBaseFragment(Context context, Class<? extends BaseFragment> fragment, int theme) {
        startBaseFragment(context, fragment, theme, null);
    }

    public static void startBaseFragment(Context context, Class<? extends BaseFragment> fragment, int theme, Bundle bundle) {
        // A null context or fragment class starts nothing and reports nothing.
        if (context == null || fragment == null) return;

        Intent intent = new Intent(context, SocialActivity.class);
        // The NEW_TASK flag lets a non-activity Context, such as the application, start the
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The fragment is identified by its fully qualified class name, not by an instance.
        intent.putExtra(SocialActivity.KEY_FRAGMENT, fragment.getName());
        intent.putExtra(SocialActivity.KEY_BUNDLE, bundle);
        intent.putExtra(SocialActivity.KEY_THEME, theme);
        context.startActivity(intent);
    }

    public static void startBaseFragment(Context context, Class<? extends BaseFragment> fragment, Bundle bundle) {
        startBaseFragment(context, fragment, -1, bundle);
    }

    public void onBackPressed() {
        // By default, back closes the whole hosting activity and not just this fragment.
        mActivity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException if the host is not a BaseActivity; until this runs, mActivity
        // is null.
        mActivity = (BaseActivity)getActivity();
        imageCacheUtil = ImageCacheUtil.getInstance();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Iterator<Thread> iterator = threadArrayList.iterator();
        while (iterator.hasNext()) {
            Thread thread = iterator.next();
            // Interrupting only asks the thread to stop, and dead or null entries are dropped
            // without interruption. Every entry is removed either way.
            if (thread != null && thread.isAlive()) {
                thread.interrupt();
            }
            iterator.remove();
        }

        threadArrayList.clear();
    }

    /**
     * Empty by default; subclasses override it to react to a new bundle.
     */
    public void onNewBundle(Bundle bundle) {

    }

    /**
     * 投递一个请求到主线程中执行
     *
     * @param runnable
     */
    public void post(Runnable runnable) {
        // Nothing is queued once the activity reports it is destroyed, so runnables that touch
        // views do not run after teardown.
        if (!mActivity.isDestroy()) {
            mHandler.post(runnable);
        }
    }

    public void setResult(int resultCode) {
        mActivity.setResult(resultCode);
    }

    /**
     * Call this to set the result that your activity will return to its
     * caller.
     *
     * @param resultCode The result code to propagate back to the originating
     *                   activity, often RESULT_CANCELED or RESULT_OK
     * @param data       The data to propagate back to the originating activity.
     */
    public void setResult(int resultCode, Intent data) {
        mActivity.setResult(resultCode, data);
    }

    public void showToast(CharSequence text) {
        mActivity.showToast(text, Toast.LENGTH_SHORT);
    }

    public void showToast(CharSequence text, int duration) {
        mActivity.showToast(text, duration);
    }

    public void startBaseFragment(Class<? extends BaseFragment> fragment) {
        startBaseFragment(mActivity, fragment, -1, null);
    }

    public void startBaseFragment(Class<? extends BaseFragment> fragment, int theme) {
        startBaseFragment(mActivity, fragment, theme, null);
    }

    public void startBaseFragment(Class<? extends BaseFragment> fragment, int theme, Bundle bundle) {
        startBaseFragment(mActivity, fragment, theme, bundle);
    }

    public void startBaseFragment(Class<? extends BaseFragment> fragment, Bundle bundle) {
        startBaseFragment(mActivity, fragment, -1, bundle);
    }

    public void startBaseFragmentForResult(int requestCode, Class<? extends BaseFragment> fragment) {
        startBaseFragmentForResult(requestCode, fragment, null);
    }

    /**
     * Unlike the static starter, this adds no NEW_TASK flag and no theme extra, and it adds the
     * bundle only when it is non-null. The result comes back through this fragment's
     * onActivityResult with requestCode.
     */
    public void startBaseFragmentForResult(int requestCode, Class<? extends BaseFragment> fragment, Bundle bundle) {
        if (fragment == null) {
            return;
        }

        Intent intent = new Intent(mActivity, SocialActivity.class);
        intent.putExtra(SocialActivity.KEY_FRAGMENT, fragment.getName());

        if (bundle != null) {
            intent.putExtra(SocialActivity.KEY_BUNDLE, bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * 将线程安排到队列中
     *
     * @param thread
     */
    public void threadInQueue(Thread thread) {
        // Duplicates are allowed; threadOutQueue removes only the first matching entry.
        threadArrayList.add(thread);
    }

    /**
     * 从队列中移除线程
     *
     * @param thread
     */
    public void threadOutQueue(Thread thread) {
        threadArrayList.remove(thread);
    }
}
