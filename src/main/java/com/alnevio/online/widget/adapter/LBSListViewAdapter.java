/*
 * Shows nearby users as list rows with avatar, nickname, a sex and age badge, distance and
 * signature. Rows reuse LBSItemView children through a ViewHolder, and the avatar's tag holds the
 * URL it should show, so that a bitmap which arrives after the row was rebound is ignored. Tapping
 * the avatar opens PictureFragment with that URL. FollowFriendThread sends a follow request off
 * the main thread and posts the result through mHandler to update a button and close the shared
 * progress dialog.
 */
package com.alnevio.online.widget.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnevio.online.domain.LBSUserInfo;
import com.alnevio.online.domain.RequestResult;
import com.alnevio.online.fragment.BaseFragment;
import com.alnevio.online.fragment.PictureFragment;
import com.alnevio.online.utils.ConnectionUtil;
import com.alnevio.online.utils.ImageCacheUtil;
import com.alnevio.online.utils.StringPropertiesUtil;
import com.alnevio.online.widget.LBSItemView;

import java.util.ArrayList;

public class LBSListViewAdapter extends BaseAdapter {
    /**
     * Handler() binds to the looper of the thread that creates the adapter, and FollowFriendThread
     * posts its UI work there.
     */
    private Handler mHandler = new Handler();

    private ImageCacheUtil imageCacheUtil;

    private ProgressDialog progressDialog;

    private ArrayList<LBSUserInfo> dataList;
    private Context mContext;

    public LBSListViewAdapter(Context context, ArrayList<LBSUserInfo> dataList) {
        super();
        this.dataList = dataList;
        this.mContext = context;
        this.imageCacheUtil = ImageCacheUtil.getInstance();
        // One dialog is made for the adapter's lifetime, using the adapter's context, and
        // FollowFriendThread dismisses it when it is showing.
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(StringPropertiesUtil.getString("running"));
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public LBSUserInfo getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null) {
            final LBSItemView userView = new LBSItemView(mContext);
            view = userView;
            holder = new ViewHolder();
            holder.headimage = userView.getHeadimage();
            holder.nametext = userView.getNametext();
            holder.sexagelayout = userView.getSexagelayout();
            holder.agetext = userView.getAgetext();
            holder.seximage = userView.getSeximage();
            holder.gameimage = userView.getGameIcon();
            holder.txtDistance = userView.getTxtDistance();
            holder.btnAddFriend = userView.getBtnAddFriend();
            holder.signtext = userView.getSigntext();
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final ImageView imgHead = holder.headimage;
        LBSUserInfo userinfo = getItem(position);
        final String url = userinfo.getHeadUrl();
        // The URL is put in the tag before loading starts, so the check in imageLoaded sees the
        // latest URL bound to this view.
        imgHead.setTag(url);
        // The add-friend button is hidden on every bind, including for recycled rows.
        holder.btnAddFriend.setVisibility(View.GONE);

        imageCacheUtil.loadBitmapFormUrl(url, new ImageCacheUtil.ImageCallback() {
            @Override
            public void imageLoading() {
                imgHead.setImageBitmap(imageCacheUtil.loadResBitmap(mContext, "head_loading.png"));
            }

            @Override
            public void imageLoaded(Bitmap imageBitmap) {
                if (imageBitmap != null) {
                    // Appending "" turns the tag into a string (a null tag becomes "null"). If the
                    // row was rebound to another URL, the strings differ and the late bitmap is
                    // dropped.
                    if (url.equals(imgHead.getTag() + "")) {
                        imgHead.setImageBitmap(imageBitmap);
                    }
                }
            }
        });

        // Distance is divided by 1000 as a double with no rounding, so 1500 shows "1.5km" and 1234
        // shows "1.234km".
        holder.txtDistance.setText((double) userinfo.getDistance() / 1000 + "km");
        holder.headimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // PictureFragment reads the URL under the key "image_path".
                bundle.putString("image_path", url);
                BaseFragment.startBaseFragment(mContext, PictureFragment.class, bundle);
            }
        });
        holder.nametext.setText(userinfo.getNickName());
        if (userinfo.getSex() == 1)// 0男1女
        {
            holder.sexagelayout.setBackgroundDrawable(imageCacheUtil.loadResDrawable(mContext, "woman_bg.9.png"));
            holder.seximage.setImageDrawable((imageCacheUtil.loadResDrawable(mContext, "l_woman.png")));
        } else {
            holder.sexagelayout.setBackgroundDrawable(imageCacheUtil.loadResDrawable(mContext, "man_bg.9.png"));
            holder.seximage.setImageDrawable(imageCacheUtil.loadResDrawable(mContext, "l_man.png"));
        }

        int age = userinfo.getAge();
        // Negative ages display as 0; for example, -1 shows "0".
        age = age < 0 ? 0 : age;
        holder.agetext.setText("" + age);

        String sign = userinfo.getSign();
        // Only the literal text "null" is replaced by the no-signature string; other values,
        // including empty text, are shown as they are.
        if ("null".equals(sign)) {
            holder.signtext.setText(StringPropertiesUtil.getString("no_sign"));
        } else {
            holder.signtext.setText(sign);
        }
        return view;
    }


    class ViewHolder {
        public ImageView headimage;
        public TextView nametext;
        public LinearLayout sexagelayout;
        public TextView agetext;
        public ImageView seximage;
        public ImageView gameimage;
        public View btnAddFriend;
        public TextView txtDistance;
        public TextView signtext;
    }

    /**
     * Sends one follow request for a user and then changes the given view on the handler's thread.
     */
    class FollowFriendThread extends Thread {
        LBSUserInfo userinfo;

        View view;

        public FollowFriendThread(LBSUserInfo userinfo, View view) {
            this.userinfo = userinfo;
            this.view = view;
        }

        @Override
        public void run() {
            // This blocking network call runs on this worker thread, which keeps it off the UI
            // thread.
            final RequestResult result = ConnectionUtil.attentionfriend(userinfo.getSdkUserId());
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Code 0 shows the error message and shows the button again with its pressed
                    // and default states, but only for a user not already marked as a friend. Any
                    // other code marks the user as a friend and hides the view.
                    switch (result.getRequestCode()) {
                        case 0:
                            if (!userinfo.isFriend()) {
                                Toast.makeText(mContext, result.getErrMsg(), Toast.LENGTH_SHORT).show();
                                view.setVisibility(View.VISIBLE);
                                view.setBackgroundDrawable(imageCacheUtil.getStateListDrawable(mContext,
                                        "btn_addfriend_default.png", "btn_addfriend_pressed.png"));
                            }
                            break;
                        default:
                            userinfo.setFriend(true);
                            view.setVisibility(View.GONE);
                            break;

                    }
                    // Closing the dialog only when it is showing makes this step harmless when no
                    // dialog was opened.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });


        }
    }

}
