package com.alnevio.online.widget.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

/**
 * support-v4 的 FragmentPagerAdapter，加上取得某一页已建好的 Fragment 的方法
 */
public abstract class FragmentPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

	/**
	 * The same manager the superclass adds its pages to, so getFragment can look them up by tag.
	 */
	private final FragmentManager fragmentManager;

	public FragmentPagerAdapter(FragmentManager fm) {
		super(fm);
		this.fragmentManager = fm;
	}

	/**
	 * 返回 container 中第 position 页的 Fragment；该页还未建好时返回 null。
	 * 名字与 support-v4 的 FragmentPagerAdapter 添加 Fragment 时用的标签相同。
	 */
	public Fragment getFragment(ViewGroup container, int position) {
		// Example: container id 5 and position 2 give the tag "android:switcher:5:2".
		return fragmentManager.findFragmentByTag("android:switcher:" + container.getId() + ":" + position);
	}
}
