/*
 * Shows users in a grid where tapping a cell selects or deselects that user for an invitation. The
 * constructor drops users with a negative age and the signed-in user, then getView fills recycled
 * GridInvteItemView cells with avatar, sex icon and nickname. Selection is kept in the shared
 * userIdList of SDK user ids: getView shows a cell's check mark only when its id is in the list,
 * and a tap toggles the id, asks the list to rebind its cells and passes the list to the callback
 * when one is set. Each cell is made square after its first layout pass.
 */
package com.alnevio.online.widget.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.global.Global;
import com.alnevio.online.interfaces.InViteFriendSelectFriendsCallBack;
import com.alnevio.online.utils.ImageCacheUtil;
import com.alnevio.online.widget.GridInvteItemView;

import java.util.ArrayList;

public class InvteFriendAdapter extends BaseAdapter {
    private ImageCacheUtil imageCacheUtil;

    /**
     * Public, so code outside the adapter can read or preset the selection that getView and the
     * click handler both use.
     */
    public ArrayList<Integer> userIdList = new ArrayList<Integer>();

    Context context;
    public boolean isvisible = false;
    ArrayList<UserInfo> userList;
    //存放已经选择的好友类

    public ArrayList<UserInfo> xzList;

    public InvteFriendAdapter(Context context, ArrayList<UserInfo> userList) {
        this.context = context;
        ArrayList<UserInfo> removelist = new ArrayList<UserInfo>();
        // Entries are collected first and removed after the loop, because removing inside this
        // index loop would shift later entries down and skip them.
        for (int i = 0; i < userList.size(); i++) {
            int userId = userList.get(i).getSdkUserId();
            if (userList.get(i).getAge() < 0) {
                removelist.add(userList.get(i));
            } else if (userId == Global.getInstance().getSdkUser().getSdkUserId()) {
                removelist.add(userList.get(i));
            }
        }
        for (int i = 0; i < removelist.size(); i++) {
            userList.remove(removelist.get(i));
        }
        // The filtered list is the caller's own list object, so the removals are visible to the
        // caller as well.
        this.userList = userList;
        imageCacheUtil = ImageCacheUtil.getInstance();
    }

    @Override
    public int getCount() {
        return userList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the UserInfo; use userList to reach the user.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new cell stores its child views in a ViewHolder tag so that recycled cells skip the
        // lookups.
        if (convertView == null) {
            final GridInvteItemView view = new GridInvteItemView(context);
            convertView = view;
            holder = new ViewHolder();
            holder.headview = view.getHeadImage();
            holder.nametext = view.getNameText();
            holder.sextext = view.getSexImage();
            holder.xzview = view.getxzImage();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UserInfo userInfo = userList.get(position);


        ImageView head = holder.headview;
        final String imageUrl = userInfo.getHeadUrl();

        // The placeholder is shown while the avatar loads; a null bitmap leaves the placeholder in
        // place.
        imageCacheUtil.loadBitmapFormUrl(imageUrl, new ImageCacheUtil.ImageCallback() {
            @Override
            public void imageLoading() {
                head.setImageBitmap(imageCacheUtil.loadResBitmap(context, "head_loading.png"));
            }

            @Override
            public void imageLoaded(Bitmap imageBitmap) {
                if (imageBitmap != null) {
                    head.setImageBitmap(imageBitmap);
                }
            }
        });
        // 性别
        int sex = userInfo.getSex();
        // Sex 1 gets the woman icon and every other value gets the man icon.
        if (sex == 1) {
            holder.sextext.setBackgroundDrawable(imageCacheUtil.loadResDrawable(context, "woman.png"));
        } else {
            holder.sextext.setBackgroundDrawable(imageCacheUtil.loadResDrawable(context, "man.png"));
        }
        CharSequence name = userInfo.getNickName();
        holder.nametext.setText(name);
        int uid = userInfo.getSdkUserId();
        int userId = Global.getInstance().getSdkUser().getSdkUserId();

        // The mark stays hidden for the signed-in user even when that id is in the list.
        if (!userIdList.contains(uid) || uid == userId) {
            holder.xzview.setVisibility(View.INVISIBLE);
        } else {
            holder.xzview.setVisibility(View.VISIBLE);
        }

        final ImageView selectImage = holder.xzview;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userIdList.contains(uid)) {
                    // Boxing the id makes this call remove(Object); remove(int) would treat uid as
                    // an index.
                    userIdList.remove(Integer.valueOf(uid));
                    notifyDataSetChanged();
                    selectImage.setVisibility(View.INVISIBLE);
                } else {
                    userIdList.add(uid);
                    // The rebind recomputes every visible mark from userIdList; the direct
                    // visibility change below updates the tapped cell at once.
                    notifyDataSetChanged();
                    // The id is still added to the list, but its mark is removed from the layout
                    // with GONE.
                    if (uid == userId) {//不能添加自己
                        selectImage.setVisibility(View.GONE);
                    } else {
                        selectImage.setVisibility(View.VISIBLE);
                    }
                }
                if (callBack != null) {
                    // The callback gets the adapter's live list, so later taps change what it
                    // holds.
                    callBack.onSelectCall(userIdList);
                }
            }
        });

        final View rootView = convertView;
        // A listener is added on every bind, and each one removes itself after the first layout it
        // sees.
        convertView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // make the item square: height follows the laid-out width
                rootView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, rootView.getWidth()));
                // Removing the listener stops a loop, since setting new layout params starts
                // another layout pass.
                rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        return convertView;
    }

    public boolean isIsvisible() {
        return isvisible;
    }

    public void setIsvisible(boolean isvisible) {
        this.isvisible = isvisible;
    }

    class ViewHolder {
        public ImageView headview;
        public TextView nametext;
        public ImageView sextext;
        public ImageView xzview;
    }

    /**
     * Told about the selection after each tap; nothing is called while it is null.
     */
    private InViteFriendSelectFriendsCallBack callBack;

}
