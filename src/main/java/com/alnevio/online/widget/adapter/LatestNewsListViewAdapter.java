/*
 * Lists notifications about the user's posts: who liked a post, who replied to it, or who
 * followed. Each row is a LatestNewsItemView reused as it is, and the message type selects the
 * text and whether the praise image and extra text view show. Avatars load through ImageCacheUtil
 * behind a placeholder, and the ImageView's tag guards against showing a bitmap meant for an older
 * bind.
 */
package com.alnevio.online.widget.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alnevio.online.domain.LatestNews;
import com.alnevio.online.utils.ImageCacheUtil;
import com.alnevio.online.utils.StringUtil;
import com.alnevio.online.widget.LatestNewsItemView;

import java.util.List;

public class LatestNewsListViewAdapter extends BaseAdapter {

    private ImageCacheUtil imageCacheUtil;

    private List<LatestNews> msgList;

    private Context context;

    public boolean isVisiable = false;

    public LatestNewsListViewAdapter(Context context, List<LatestNews> msgList) {
        this.context = context;
        this.msgList = msgList;
        imageCacheUtil = ImageCacheUtil.getInstance();
    }

    @Override
    public int getCount() {
        return msgList.size();
    }

    @Override
    public LatestNews getItem(int position) {
        return msgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LatestNewsItemView mView;
        // The row is itself the item view, so reuse needs only a cast and no holder.
        if (convertView == null) {
            mView = new LatestNewsItemView(context);
            convertView = mView;
        } else {
            mView = (LatestNewsItemView) convertView;
        }
        LatestNews msg = getItem(position);
        String content = msg.getContent();

        // Type "2" is a like, "1" a reply and "4" a follow; only likes show the praise image.
        if ("2".equals(msg.getMessageType())) {
            mView.getContenttext().setText("赞了我的动态:\"" + (msg.getContent()));
            mView.getBontenttext().setVisibility(View.VISIBLE);
            // Blank content is replaced with an "[图片]" label. For example, a like on a post with
            // no text reads 赞了我的动态:"[图片].
            if (StringUtil.isBlank(content)) {
                mView.getContenttext().setText("赞了我的动态:\"" + "[图片]");
            }
            mView.getPraiseimage().setVisibility(View.VISIBLE);
        } else if ("1".equals(msg.getMessageType())) {
            mView.getContenttext().setText("回复了我的动态:\"" + (msg.getContent()));
            mView.getBontenttext().setVisibility(View.VISIBLE);
            if (StringUtil.isBlank(content)) {
                mView.getContenttext().setText("回复了我的动态:\"" + "[图片]");
            }
            mView.getPraiseimage().setVisibility(View.GONE);
        } else if ("4".equals(msg.getMessageType())) {
            mView.getContenttext().setText("关注了我");
            mView.getPraiseimage().setVisibility(View.GONE);
            mView.getBontenttext().setVisibility(View.GONE);

        }
        mView.getNametext().setText(msg.getNickName());
        mView.getTimetext().setText(msg.getShowTime());
        ImageView head = mView.getHeadimage();
        final String headUrl = msg.getHead();
        // The URL string object itself is kept as the tag for the identity check below.
        head.setTag(headUrl);
        imageCacheUtil.loadBitmapFormUrl(headUrl, new ImageCacheUtil.ImageCallback() {
            @Override
            public void imageLoading() {
                head.setImageBitmap(imageCacheUtil.loadResBitmap(context, "head_loading.png"));
            }

            @Override
            public void imageLoaded(Bitmap imageBitmap) {
                // The check uses ==, so the bitmap is applied only while the tag is still the
                // exact String object set in this bind. A late load for a row rebound to another
                // message is dropped.
                if (imageBitmap != null && head.getTag() == headUrl) {
                    head.setImageBitmap(imageBitmap);
                }

            }
        });

        return convertView;
    }

    public boolean isVisiable() {
        return isVisiable;
    }

    public void setVisiable(boolean isVisiable) {
        this.isVisiable = isVisiable;
    }

}
