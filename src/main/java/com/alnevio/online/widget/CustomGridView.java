/*
 * A GridView subclass that adds only a single-context constructor.
 */
package com.alnevio.online.widget;

import android.content.Context;
import android.widget.GridView;

/**
 * 成员头像表格（在自己的区域内滚动）
 */
public class CustomGridView extends GridView {

	public CustomGridView(Context context) {
		super(context);
	}
}
