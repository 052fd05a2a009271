/*
 * A ViewPager built from a context alone; it adds nothing to the support-library pager.
 */
package com.alnevio.online.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;

/**
 * 主页各标签页的 ViewPager
 */
public class CustomViewPager extends ViewPager {

	public CustomViewPager(Context context) {
		super(context);
	}
}
