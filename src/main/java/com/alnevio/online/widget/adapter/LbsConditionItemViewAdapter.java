/*
 * Fills a popup list of filter conditions, each row showing a label and an icon. The label comes
 * from conList and the icon resource name from the icons array at the same position, bound into
 * reused LBSPopupWindowItemView rows through a ViewHolder.
 */
package com.alnevio.online.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnevio.online.utils.ImageCacheUtil;
import com.alnevio.online.widget.LBSPopupWindowItemView;

import java.util.List;

public class LbsConditionItemViewAdapter extends BaseAdapter {

    private Context context;

    private List<String> conList;

    /**
     * Indexed by the same position as conList, so it must have at least as many entries, or
     * getView throws ArrayIndexOutOfBoundsException.
     */
    private String[] icons;

    public LbsConditionItemViewAdapter(Context context, List<String> conList, String[] icons) {
        this.context = context;
        this.conList = conList;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        return conList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than the label.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            final LBSPopupWindowItemView view = new LBSPopupWindowItemView(context);
            convertView = view;
            holder = new ViewHolder();
            holder.icon = view.getIconImage();
            holder.contxt = view.getConTxt();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.contxt.setText(conList.get(position));
        // The icon is set as the background, loaded by name through ImageCacheUtil on each bind.
        holder.icon.setBackgroundDrawable(
                ImageCacheUtil.getInstance().loadResDrawable(context, icons[position]));
        return convertView;
    }


    class ViewHolder {
        public ImageView icon;
        public TextView contxt;
    }
}
