/*
 * Supplies ViewPager pages by creating one fragment per class in classz, passing the Bundle at the
 * same index as its arguments. Fragment.instantiate builds each page by class name.
 */
package com.alnevio.online.widget.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * ViewPager 使用的 Fragment 适配器
 */
public class ViewPagerFragmentPagerAdapter extends FragmentPagerAdapter {

	// 对应fragment类名的数组
	private Class<?>[] classz = null;
	// 参数
	private Bundle[] data;

	private Context mContext = null;

	public ViewPagerFragmentPagerAdapter(Context context, FragmentManager fm,
			Class<?>[] classz) {
		super(fm);
		this.classz = classz;
		this.mContext = context;

		// Without supplied bundles every entry is null, so each page is created with no arguments.
		data = new Bundle[classz.length];
	}
	
	public ViewPagerFragmentPagerAdapter(Context context, FragmentManager fm,
			Class<?>[] classz, Bundle[] data) {
		super(fm);
		this.classz = classz;
		this.mContext = context;

		// A supplied array must be at least as long as classz, because getItem indexes both arrays
		// by position.
		this.data = data == null ? new Bundle[classz.length] : data;
	}

	@Override
	public int getCount() {
		return classz == null ? 0 : classz.length;
	}

	@Override
	public Fragment getItem(int position) {

		String fragName = classz[position].getName();

		Fragment frag = Fragment
				.instantiate(mContext, fragName, (Bundle) data[position]);
		return frag;
	}
}
