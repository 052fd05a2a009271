/*
 * Binds a LinkedList of chat Message objects to recycled MoreChatsItemView rows. Each row contains
 * an own-message half and a friend-message half, and getView fills one half and hides the other
 * through showMyChat or showFriendChat. Voice rows start or stop playback through the shared
 * AudioPlayUtil and animate while the message reports it is playing. Picture rows load through
 * ImageCacheUtil and open PictureFragment on tap, and text rows pass through ExpressionUtil.
 * Friend names and heads arrive asynchronously from UserInfoUtils and are posted back through
 * mHandler, and results are dropped for rows that now show another message.
 */
package com.alnevio.online.widget.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alnevio.online.domain.Message;
import com.alnevio.online.domain.RequestResult;
import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.fragment.BaseFragment;
import com.alnevio.online.fragment.EditUserInfoFragment;
import com.alnevio.online.fragment.FriendFragment;
import com.alnevio.online.fragment.PictureFragment;
import com.alnevio.online.fragment.UserInfoFragment;
import com.alnevio.online.global.Global;
import com.alnevio.online.type.FriendSource;
import com.alnevio.online.utils.AudioPlayUtil;
import com.alnevio.online.utils.DisplayUtil;
import com.alnevio.online.utils.ExpressionUtil;
import com.alnevio.online.utils.ImageCacheUtil;
import com.alnevio.online.utils.StringUtil;
import com.alnevio.online.utils.UserInfoUtils;
import com.alnevio.online.widget.MoreChatsItemView;

import java.util.LinkedList;

/**
 * getViewTypeCount is not overridden, so one row layout serves every message kind and both
 * senders.
 */
public class AudioHotelAdapter extends BaseAdapter {
	
    public PopupWindow popupWindow;
    
    Button addFriendbtn, invtebtn,  UserDetailbtn;
    
    private Context context;
    /**
     * Held by reference, not copied, so changes the caller makes appear after
     * notifyDataSetChanged. LinkedList.get walks from an end of the list, so getItem gets slower
     * as the list grows.
     */
    private LinkedList<Message> messageList;
    private ImageCacheUtil imageCacheUtil;
    private AudioPlayUtil audioPlayUtil;
    private UserInfo myUserInfo;
    RequestResult<UserInfo> result;

    /**
     * Side length in pixels of picture thumbnails, converted once from 100 dp by DisplayUtil in
     * the constructor.
     */
    private int picSize;
    /**
     * Created with no Looper argument, so it posts to the thread that constructed the adapter.
     * User-info results go through it before they touch any views.
     */
    private Handler mHandler = new Handler();
    /**
     * Frame time in milliseconds for the voice animations; three frames make one 750 ms loop.
     */
    private int duration = 250;

    /**
     * Caches the singletons and the current user once, so getView does not look them up for every
     * row.
     */
    public AudioHotelAdapter(Context context,LinkedList<Message> messageList) {
        super();
        this.context = context;
        this.messageList = messageList;
        this.imageCacheUtil = ImageCacheUtil.getInstance();
        this.audioPlayUtil = AudioPlayUtil.getInstance();
        this.myUserInfo = Global.getInstance().getUserInfo();
        this.picSize = DisplayUtil.dip2px(context, 100); 
    }

    @Override
    public int getCount() {
        return messageList.size();
    }

    @Override
    public Message getItem(int position) {
        return messageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when messages are inserted or removed ahead
        // of a row.
        return position;
    }

    @Override
    public View getView(final int position,  View convertView, ViewGroup parent) {
        final AudioHotelAdapter.ViewHolder holder;
        // New rows build a MoreChatsItemView and cache its child views in a ViewHolder stored as
        // the tag. Recycled rows reuse that holder, so every branch below must reset whatever an
        // earlier message left on the views.
        if(convertView == null){
            holder = new AudioHotelAdapter.ViewHolder();
            MoreChatsItemView moreChatsItemView = new MoreChatsItemView(context);
            convertView = moreChatsItemView;
            convertView.setTag(holder);
            holder.friendChatDetails = moreChatsItemView.getFriendchatdetails();
            holder.friendname = moreChatsItemView.getFriendName();
            holder.friendHeadImage = moreChatsItemView.getFriendheadimage();
            holder.friendchatlayout = moreChatsItemView.getFriendchatlayout();
            holder.friendchatvoice = moreChatsItemView.getFriendchatvoice();
            holder.friendchatstime = moreChatsItemView.getFriendchattime();
            holder.mychatlayout = moreChatsItemView.getMychatlayout();
            holder.mychatvoice = moreChatsItemView.getMychatvoice();
            holder.myChatDetails = moreChatsItemView.getMychatdetails();
            holder.myname = moreChatsItemView.getMyName();
            holder.myHeadImage = moreChatsItemView.getMyheadimage();
            holder.mychatstime = moreChatsItemView.getMychattime();
            holder.progressBar = moreChatsItemView.getOnload();
            holder.unsend = moreChatsItemView.getUnsend();
            holder.unread = moreChatsItemView.getUnread();
        }else{
            holder = (AudioHotelAdapter.ViewHolder) convertView.getTag();
        }

        final Message message = getItem(position);
        // Recording the bound message lets click handlers and async callbacks detect that this row
        // has been rebound to another message.
        holder.message = message;
        if (message.isOneSelf()) {
            // The tag must be set before setImage runs, because its image callback compares the
            // loaded URL with this tag to discard bitmaps meant for an earlier message.
            holder.mychatvoice.setTag(message.getContent());
            switch (message.getMessageType()) {
                case VOICE:
                	 setLayoutParamsToView(0, holder.mychatvoice);
                	 // The icon is made unclickable so that a picture-viewer listener left by a
                	 // recycled picture row cannot fire. Voice taps go through the surrounding
                	 // layout instead.
                	 holder.mychatvoice.setOnClickListener(null);
                	 holder.mychatvoice.setClickable(false);
                	 holder.mychatvoice.setBackgroundDrawable(null);
                	 holder.mychatvoice.setImageBitmap(null);
                	 
                	 holder.mychatlayout.setOnClickListener(new View.OnClickListener(){
                         @Override
                         public void onClick(View v) {
                             // Guards against a stale listener: if the row now shows a message
                             // with a different id, the tap does nothing. A playing message is
                             // stopped; any other is started, and this adapter is passed to the
                             // player.
                             if (message.getMsgId() == holder.message.getMsgId()) {
                                 if (message.isPlaying()) {
                                     audioPlayUtil.stop();
                                 } else {
                                     audioPlayUtil.play(message, AudioHotelAdapter.this);
                                 }
                             }
                         }
                     });
                     
                     // A new looping AnimationDrawable is built each time a playing message is
                     // bound; otherwise the static default icon is shown.
                     if (message.isPlaying()) {
                         AnimationDrawable animRes = new AnimationDrawable();
                         animRes.addFrame(imageCacheUtil.loadResDrawable(context, "myvoice_one.png"), duration);
                         animRes.addFrame(imageCacheUtil.loadResDrawable(context, "myvoice_two.png"), duration);
                         animRes.addFrame(imageCacheUtil.loadResDrawable(context, "myvoice_three.png"), duration);
                         animRes.setOneShot(false);
                         holder.mychatvoice.setImageDrawable(animRes);
                         animRes.start();
                     } else {
                    	 holder.mychatvoice.setImageDrawable(imageCacheUtil.loadResDrawable(context, "myvoice_default.png"));
                     }
                     
                    holder.myChatDetails.setText(message.getReserved());
                    // Chat type 0 shows both the detail text and the voice icon.
                    showMyChat(holder, 0);
                    break;
            case TEXT:
            	setLayoutParamsToView(0, holder.mychatvoice);
            	holder.mychatvoice.setBackgroundDrawable(null);
            	holder.mychatvoice.setImageBitmap(null);
                // Text is run through ExpressionUtil rather than set raw, and any compound
                // drawables left by a recycled row are cleared.
                holder.myChatDetails.setText(ExpressionUtil.getExpressionString(context, message.getContent()));
                holder.myChatDetails.setCompoundDrawables(null, null, null, null);
                holder.mychatvoice.setOnClickListener(null);
                holder.mychatvoice.setClickable(false);
                showMyChat(holder, 1);
                break;
            case PIC:
            	holder.myChatDetails.setText("");
                holder.myChatDetails.setCompoundDrawables(null, null, null, null);
            	// Pictures get a fixed picSize square with center crop, while voice and text rows
            	// reset the icon to wrap_content.
            	setLayoutParamsToView(picSize, holder.mychatvoice);
            	holder.mychatlayout.setPadding(5, 5, 13, 7);
            	setImage(message, holder.mychatvoice);
            	// Own pictures open PictureFragment with the message content as image_path.
            	setOnClickListenerToImageView(holder.mychatvoice, message.getContent());
            	showMyChat(holder, 2);
            	break;
            default:
                break;
        }
            // The name is read from Global on every bind, while the head image below uses the
            // cached myUserInfo field.
            CharSequence myname = Global.getInstance().getUserInfo().getNickName();
            holder.myname.setText(myname);
            holder.mychatstime.setText(message.getShowTime());
            holder.myHeadImage.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    BaseFragment.startBaseFragment(context, EditUserInfoFragment.class);
                }
            });
            
            // myUserInfo is assigned in the constructor and refreshed in every
            // notifyDataSetChanged call.
            setHeadImage(myUserInfo.getHeadUrl(), holder.myHeadImage);
            
            
            // Runs after showMyChat, which always makes the progress bar visible, so this switch
            // sets its final state. Status 0 keeps the spinner, 1 hides both indicators, and 2
            // shows the unsent marker. Any other status leaves the spinner visible and does not
            // change unsend.
            switch (message.getStatus()) {
                case 0:
                    holder.unsend.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    holder.unsend.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.GONE);
                    break;
                case 2:
                    holder.unsend.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.GONE);
                    break;
            }
        } else {
            // Same tag rule as on the own side, keyed on the content that setImage compares
            // against.
            holder.friendchatvoice.setTag(message.getContent());
            switch (message.getMessageType()) {
            case VOICE:
         	   setLayoutParamsToView(0, holder.friendchatvoice);
         	   holder.friendchatvoice.setOnClickListener(null);
         	   holder.friendchatvoice.setClickable(false);
         	   holder.friendchatvoice.setBackgroundDrawable(null);
         	   holder.friendchatvoice.setImageBitmap(null);
         	   
         	   //设置点击播放
         	   holder.friendchatlayout.setOnClickListener(new View.OnClickListener(){
         		   @Override
         		   public void onClick(View v) {
         			   // Same stale-row guard and play/stop toggle as the own voice bubble.
         			   if (message.getMsgId() == holder.message.getMsgId()) {
         				   if (message.isPlaying()) {
         					   audioPlayUtil.stop();
         				   } else {
         					   audioPlayUtil.play(message, AudioHotelAdapter.this);
         				   }
         			   }
         		   }
         	   });
         	   
         	   //根据播放状态设置动画
         	   if (message.isPlaying()) {
         		   // Friend frames use the friendvoice_ images at the same 250 ms frame time.
         		   AnimationDrawable animRes = new AnimationDrawable();
         		   animRes.addFrame(imageCacheUtil.loadResDrawable(context, "friendvoice_one.png"), duration);
         		   animRes.addFrame(imageCacheUtil.loadResDrawable(context, "friendvoice_two.png"), duration);
         		   animRes.addFrame(imageCacheUtil.loadResDrawable(context, "friendvoice_three.png"), duration);
         		   animRes.setOneShot(false);
         		   holder.friendchatvoice.setImageDrawable(animRes);
         		   animRes.start();
         	   } else {
         		   holder.friendchatvoice.setImageDrawable(imageCacheUtil.loadResDrawable(context, "friendvoice_default.png"));
         	   }
         	   holder.friendChatDetails.setText(message.getReserved());
         	   // isRead is passed as true, so the unread marker stays hidden for voice rows.
         	   showFriendChat(holder, 0, true);
         	   break;
         	   
         	   
            case TEXT:
            	setLayoutParamsToView(0, holder.friendchatvoice);
            	holder.friendchatvoice.setOnClickListener(null);
            	holder.friendchatvoice.setClickable(false);
            	holder.friendchatvoice.setBackgroundDrawable(null);
            	holder.friendchatvoice.setImageBitmap(null);
                holder.friendChatDetails.setText(ExpressionUtil.getExpressionString(context, message.getContent()));
                holder.friendChatDetails.setCompoundDrawables(null, null, null, null);
                showFriendChat(holder, 1, true);
                break;
            case PIC:
            	holder.friendChatDetails.setText("");
            	holder.friendChatDetails.setCompoundDrawables(null, null, null, null);
            	setLayoutParamsToView(picSize, holder.friendchatvoice);
            	holder.friendchatlayout.setPadding(10, 5, 8, 7);
            	setImage(message, holder.friendchatvoice);
            	// Friend pictures open PictureFragment with the reserved field as image_path,
            	// while setImage above loads from the content.
            	setOnClickListenerToImageView(holder.friendchatvoice, message.getReserved());
            	showFriendChat(holder, 2, true);
            	break;
            default:
                break;
            }
            // Friend rows never show the unsent marker, which a recycled own row may have left
            // visible.
            holder.unsend.setVisibility(View.GONE);
            
            // Final copies of the row views, used inside the async callback.
            final TextView fname = holder.friendname;
            final TextView fchatstime = holder.friendchatstime;
            final ImageView fHeadImage = holder.friendHeadImage;
            
            // The name, send time, head image and head click are filled only when this lookup
            // succeeds with a non-null user. Until then, or if the lookup fails, a recycled row
            // keeps what those views showed before.
            UserInfoUtils.loadUserInfo(mHandler, message.getFromUserId(), new UserInfoUtils.UserInfoCallback() {
                @Override
                public void onSuccssed(final UserInfo userInfo) {
                	if(userInfo != null){
	                    // Posted to mHandler so that view updates run on the adapter's thread.
	                    mHandler.post(new Runnable() {
	                        @Override
	                        public void run() {
	                            // Identity check: if the row was rebound while the lookup ran,
	                            // this result belongs to another message and is dropped.
	                            if (holder.message != message) {
	                                return;
	                            }
	                            CharSequence nickname = userInfo.getNickName();
	                            fname.setText(nickname);
	                            fchatstime.setText(message.getShowTime());
	                            
	                            
	                            String headUrl = userInfo.getHeadUrl();
	                            setHeadImage(headUrl, fHeadImage);
	                            
	                            fHeadImage.setOnClickListener(new View.OnClickListener() {
	                                
	                                @Override
	                                public void onClick(View v) {
	                                    Bundle bundle = new Bundle();
	                                    // The profile screen receives the WORLDCHAT source value
	                                    // and the user's SDK id under FriendFragment.USERID.
	                                    bundle.putInt("source", FriendSource.WORLDCHAT.getValue());
	                                    int userID=userInfo.getSdkUserId();
	                                    bundle.putInt(FriendFragment.USERID, userID);
	                                    BaseFragment.startBaseFragment(context, UserInfoFragment.class, bundle);
	                                }
	                            });
	                        }
	                    });
                	}
                }

				@Override
				public void onLoading() {
					
				}

				@Override
				public void onFailed() {
					
				}
            });
        }
        return convertView;
    }
    
    /**
     * One holder serves both halves of the row; message is the one currently bound to it.
     */
    static class ViewHolder {
        TextView myname;
        ImageView myHeadImage;
        TextView myChatDetails;
        ImageView mychatvoice;
        ProgressBar progressBar;
        ImageView unsend;
        View mychatlayout;
        TextView mychatstime;

        TextView friendname;
        ImageView friendHeadImage;
        TextView friendChatDetails;
        ImageView friendchatvoice;
        ImageView unread;
        View friendchatlayout;
        TextView friendchatstime;


        Message message;
    }
    
    @Override
    public synchronized void notifyDataSetChanged() {
    	// Reassigned before the super call so that the redraws that follow use the new user info.
    	myUserInfo = Global.getInstance().getUserInfo();
        super.notifyDataSetChanged();
    }
    
    /**
     * Shows head_loading.png while the load is pending and replaces it only with a non-null
     * bitmap, so a failed load keeps the placeholder.
     */
    public void setHeadImage(String headUrl,final ImageView imageView) {
        imageCacheUtil.loadBitmapFormUrl(headUrl, new ImageCacheUtil.ImageCallback() {
            @Override
            public void imageLoading() {
                Bitmap defaultBitmap = imageCacheUtil.loadResBitmap(context, "head_loading.png");
                imageView.setImageBitmap(defaultBitmap);
            }

            @Override
            public void imageLoaded(Bitmap bitmap) {
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        });
    }
    
    /**
     * A size of zero or less gives wrap_content. A positive size gives a square; for example,
     * picSize produces a picSize by picSize view cropped to fill it.
     */
    private void setLayoutParamsToView(int picSize, final ImageView imgView) {
        if (picSize <= 0) {
        	imgView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        } else {
        	imgView.setLayoutParams(new LinearLayout.LayoutParams(picSize, picSize));
        	imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }
    
    /**
     * The path is captured when the listener is created, so rebinding a row must install a new
     * listener.
     */
    private void setOnClickListenerToImageView(final ImageView imageView, final String path) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("image_path", path);
                BaseFragment.startBaseFragment(context, PictureFragment.class, bundle);
            }
        });
    }
    
    public void setImage(Message message, final ImageView imageView) {
    	final String url = message.getContent();
        // Status 2 with an empty URL shows the failed placeholder without loading anything. Every
        // other case fetches the URL and shows image_loading.png in the meantime.
        if (message.getStatus() == 2 && StringUtil.isEmpty(url)) {
        	imageView.setImageBitmap(imageCacheUtil.loadResBitmap(context, "load_failed_two.png"));
        } else {
        	imageView.setBackgroundDrawable(null);
            imageCacheUtil.loadBitmapFormUrl(url, new ImageCacheUtil.ImageCallback() {
                @Override
                public void imageLoading() {
                	imageView.setImageBitmap(imageCacheUtil.loadResBitmap(context, "image_loading.png"));
                }
                @Override
                public void imageLoaded(Bitmap bitmap) {
                    // The bitmap is applied only if the view's tag still equals this URL, so a
                    // slow load for an earlier message is ignored after recycling.
                    if (bitmap != null && url.equals(imageView.getTag().toString())) {
                    	imageView.setImageBitmap(bitmap);
                    }
                }
            });
        }
    }
    
    /**
     * Hides every own-side view, including the head image's parent container, then shows the
     * friend side. chatType 0 shows the text and voice icon, 1 the text only, and 2 the image
     * only; other values leave both as they were. The unread marker appears only for type 0 with
     * isRead false.
     */
    public void showFriendChat(final AudioHotelAdapter.ViewHolder holder, final int chatType, boolean isRead) {
        // 隐藏 我的聊天界面
        ((View) holder.myHeadImage.getParent()).setVisibility(View.GONE);
        holder.myname.setVisibility(View.GONE);
        holder.myChatDetails.setVisibility(View.GONE);
        holder.mychatlayout.setVisibility(View.GONE);
        holder.mychatstime.setVisibility(View.GONE);
        holder.mychatvoice.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.GONE);

        // 显示 friend 聊天界面
        ((View) holder.friendHeadImage.getParent()).setVisibility(View.VISIBLE);
        holder.friendname.setVisibility(View.VISIBLE);
        holder.unread.setVisibility(View.GONE);

        switch (chatType) {
            case 0:
                holder.friendChatDetails.setVisibility(View.VISIBLE);
                holder.friendchatvoice.setVisibility(View.VISIBLE);
                if(!isRead){
                	holder.unread.setVisibility(View.VISIBLE);
                	
                }
                break;
            case 1:
                holder.friendChatDetails.setVisibility(View.VISIBLE);
                holder.friendchatvoice.setVisibility(View.GONE);
                break;
            case 2:
                holder.friendChatDetails.setVisibility(View.GONE);
                holder.friendchatvoice.setVisibility(View.VISIBLE);
                break;
        }

        holder.friendchatlayout.setVisibility(View.VISIBLE);
        holder.friendchatstime.setVisibility(View.VISIBLE);
    }


    /**
     * Mirror of showFriendChat for own messages, with the same chatType meanings. It also hides
     * the friend unread marker and finishes by showing the progress bar, which getView then
     * adjusts by message status.
     */
    public void showMyChat(final AudioHotelAdapter.ViewHolder holder, final int chatType) {

        // 隐藏 friend 聊天界面
        ((View) holder.friendHeadImage.getParent()).setVisibility(View.GONE);
        holder.friendname.setVisibility(View.GONE);

        holder.friendChatDetails.setVisibility(View.GONE);
        holder.friendchatlayout.setVisibility(View.GONE);
        holder.friendchatvoice.setVisibility(View.GONE);
        holder.friendchatstime.setVisibility(View.GONE);
        holder.unread.setVisibility(View.GONE);
        // 显示 我的聊天界面

        ((View) holder.myHeadImage.getParent()).setVisibility(View.VISIBLE);
        holder.myname.setVisibility(View.VISIBLE);

        switch (chatType) {
            case 0:
                holder.myChatDetails.setVisibility(View.VISIBLE);
                holder.mychatvoice.setVisibility(View.VISIBLE);
                break;
            case 1:
                holder.myChatDetails.setVisibility(View.VISIBLE);
                holder.mychatvoice.setVisibility(View.GONE);
                break;
            case 2:
                holder.myChatDetails.setVisibility(View.GONE);
                holder.mychatvoice.setVisibility(View.VISIBLE);
                break;
        }

        holder.mychatlayout.setVisibility(View.VISIBLE);
        holder.progressBar.setVisibility(View.VISIBLE);
        holder.mychatstime.setVisibility(View.VISIBLE);
    }

}
