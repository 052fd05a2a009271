/*
 * Shows nearby users' avatars as square tiles of 45 dp on each side. A new tile is a FrameLayout
 * with a cover background, an avatar ImageView filling it and a framing overlay above it; the
 * avatar view is kept as the tile's tag so that recycled tiles reuse it. Each bind loads the
 * avatar through ImageCacheUtil, shows a placeholder while loading, and resets the tile size.
 */
package com.alnevio.online.widget.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alnevio.online.domain.LBSUserInfo;
import com.alnevio.online.utils.DisplayUtil;
import com.alnevio.online.utils.ImageCacheUtil;

import java.util.ArrayList;

public class LBSGridViewAdapter extends BaseAdapter {

    private ImageCacheUtil imageCacheUtil;

    private ArrayList<LBSUserInfo> dataList;
    private Context mContext;

    public LBSGridViewAdapter(ArrayList<LBSUserInfo> dataList, Context mContext) {
        super();
        this.dataList = dataList;
        this.mContext = mContext;
        imageCacheUtil = ImageCacheUtil.getInstance();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public LBSUserInfo getItem(int postion) {
        // Returns the LBSUserInfo at that position, unlike adapters here whose getItem returns the
        // position itself.
        return dataList.get(postion);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ImageView headImage;
        if (view == null) {
            FrameLayout rl = new FrameLayout(mContext);
            view = rl;
            rl.setBackgroundDrawable(ImageCacheUtil.getInstance().loadResDrawable(mContext, "head_cover.9.png"));
            // Every tile gets the same view id, 1.
            rl.setId(1);
            ImageView imageview_bg = new ImageView(mContext);
            imageview_bg.setBackgroundDrawable(ImageCacheUtil.getInstance().loadResDrawable(mContext, "head_top.9.png"));
            headImage = new ImageView(mContext);
            rl.addView(headImage, new FrameLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                    android.widget.LinearLayout.LayoutParams.MATCH_PARENT));
            // The overlay is added after the avatar, so the frame draws on top of the picture.
            rl.addView(imageview_bg, android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                    android.widget.LinearLayout.LayoutParams.MATCH_PARENT);
            // The tag holds the avatar ImageView itself, not a holder object.
            view.setTag(headImage);
        } else {
            headImage = (ImageView) view.getTag();
        }
        LBSUserInfo userinfo = getItem(position);
        final ImageView finalImageView = headImage;
        imageCacheUtil.loadBitmapFormUrl(userinfo.getHeadUrl(), new ImageCacheUtil.ImageCallback() {

            @Override
            public void imageLoading() {
                finalImageView.setImageBitmap(imageCacheUtil.loadResBitmap(mContext, "head_loading.png"));
            }

            @Override
            public void imageLoaded(Bitmap imageBitmap) {
                // A null result puts the loading image back through loadBitmap, so a failed load
                // still shows a placeholder.
                if (imageBitmap == null) {
                    finalImageView.setImageBitmap(imageCacheUtil.loadBitmap("head_loading.png"));
                } else {
                    finalImageView.setImageBitmap(imageBitmap);
                }
            }
        });
        // Converts 45 dp to pixels with DisplayUtil and applies it as both width and height, so
        // every tile is square whatever its content.
        int width = DisplayUtil.dip2px(mContext, 45);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(width, width);
        view.setLayoutParams(params);
        return view;
    }

}
