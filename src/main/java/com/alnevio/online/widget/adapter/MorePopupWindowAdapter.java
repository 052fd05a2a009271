/*
 * Fills popup menu rows, each a MorePopupWindowItemView with an icon and a text. Texts come from
 * conList by position, and icons from the two parallel rows of icons, turned into state-list
 * drawables through ImageCacheUtil on every bind.
 */
package com.alnevio.online.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevio.online.utils.DisplayUtil;
import com.alnevio.online.utils.ImageCacheUtil;
import com.alnevio.online.widget.MorePopupWindowItemView;

import java.util.List;

public class MorePopupWindowAdapter extends BaseAdapter {

	private Context context;
	private List<String> conList;
	/**
	 * Two rows indexed by position; each must be at least as long as conList, or getView throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private String[][] icons;
	/**
	 * Layout mode: value 1 gives the first row's icon a fixed size and margins.
	 */
	private int TAG;

	public static class ViewHolder {
		public TextView contxt;// 内容
		public ImageView icon;// 图标
	}

	public MorePopupWindowAdapter(Context context, List<String> conList,
			String[][] icons, int TAG) {
		super();
		this.context = context;
		this.conList = conList;
		this.icons = icons;
		this.TAG = TAG;
	}

	@Override
	public int getCount() {
		return conList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the text.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 根据item子项获取填充内容
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			MorePopupWindowItemView itemView = new MorePopupWindowItemView(
					context);
			convertView = itemView;
			viewHolder = new ViewHolder();
			viewHolder.icon = itemView.getIconImage();
			viewHolder.contxt = itemView.getConTxt();

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// With TAG 1 the first icon is fixed at 30 by 30 dp, centred vertically, with a 7 dp left
		// margin and 3 dp top and bottom margins.
		if (TAG == 1 && position == 0) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					DisplayUtil.dip2px(context, 30),
					DisplayUtil.dip2px(context, 30));
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			params.setMargins(DisplayUtil.dip2px(context, 7),
					DisplayUtil.dip2px(context, 3), 0,
					DisplayUtil.dip2px(context, 3));
			viewHolder.icon.setLayoutParams(params);
		}
		viewHolder.contxt.setText(conList.get(position));

		// icons[1][position] goes in as the first image name and icons[0][position] as the second.
		viewHolder.icon
				.setBackgroundDrawable(ImageCacheUtil.getInstance()
						.getStateListDrawable(context, icons[1][position],
								icons[0][position]));
		return convertView;
	}

}
