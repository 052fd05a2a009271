/*
 * Binds a list of chat messages to reused ChatItemView rows of a ListView, drawing the user's own
 * messages in a right-hand bubble and everyone else's on the left. getView creates or reuses a row
 * and its ViewHolder. For a kick notice it shows the timeline text; for any other message it calls
 * setData and then setViewStatusByChatType to fill a text, picture or voice bubble. Pictures and
 * heads load through the shared ImageCacheUtil, and picture callbacks compare the view's tag with
 * the URL so that a reused row is not painted with an old image. Voice taps go to the shared
 * AudioPlayUtil and pause list auto-scrolling through setNoScroll, and an unread voice clip is
 * marked read in the message database on its first tap.
 */
package com.alnevio.online.widget.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alnevio.online.database.MessageSqLiteHelper;
import com.alnevio.online.domain.Message;
import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.fragment.BaseFragment;
import com.alnevio.online.fragment.EditUserInfoFragment;
import com.alnevio.online.fragment.FriendFragment;
import com.alnevio.online.fragment.PictureFragment;
import com.alnevio.online.fragment.UserInfoFragment;
import com.alnevio.online.global.Global;
import com.alnevio.online.type.ChatType;
import com.alnevio.online.type.FriendSource;
import com.alnevio.online.type.MessageType;
import com.alnevio.online.utils.AudioPlayUtil;
import com.alnevio.online.utils.DisplayUtil;
import com.alnevio.online.utils.ExpressionUtil;
import com.alnevio.online.utils.ImageCacheUtil;
import com.alnevio.online.utils.StringUtil;
import com.alnevio.online.utils.UserInfoUtils;
import com.alnevio.online.widget.ChatItemView;

import java.util.LinkedList;
import java.util.Map;

/**
 * Adapter over the caller's LinkedList. getCount and getItem read that list directly, so the
 * caller must call notifyDataSetChanged after changing it.
 */
public class ChatItemAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Holds the same list object the caller passed in, with no copy made.
	 */
	private LinkedList<Message> messageList;
	private ImageCacheUtil imageCacheUtil;
	private ListView listView;
	/**
	 * Decides in setViewStatusByChatType whether the nickname labels are shown.
	 */
	private ChatType chatType;
	private UserInfo myUserInfo;
	private AudioPlayUtil audioPlayUtil;
	/**
	 * Maps a sender's user id to the UserInfo that gives the left-hand name and head. It is
	 * fetched once, at construction.
	 */
	private Map<Integer,UserInfo> userInfoHashMap;
	/**
	 * Edge length in pixels of the square picture thumbnail, taken from 100 dp through
	 * DisplayUtil.
	 */
	private int imgSize;

	public ChatItemAdapter(Context context, ListView listView, LinkedList<Message> messageList,ChatType chatType) {
		this.context = context;
		this.listView = listView;
		this.messageList = messageList;
		this.chatType = chatType;
		imageCacheUtil = ImageCacheUtil.getInstance();
		audioPlayUtil = AudioPlayUtil.getInstance();
		myUserInfo = Global.getInstance().getUserInfo();
        imgSize = DisplayUtil.dip2px(context,100);
        userInfoHashMap = UserInfoUtils.getUserInfoHashMap();
	}


    /**
     * Fills one bubble from vh.message, so getView must set that message first. Every branch sets
     * visibility explicitly, because a reused row may last have shown another side or another
     * message type.
     */
    private void setData(final ViewHolder vh) {
        Message msg = vh.message;
        if (msg.isOneSelf()) { // 本人发的消息显示到右侧
            vh.layoutLeft.setVisibility(View.GONE);
            vh.layoutRight.setVisibility(View.VISIBLE);

            // Clearing the tag makes any pending image callback for this row's previous message
            // fail its URL check. Only the PIC case sets a new tag.
            vh.imgRightPic.setTag("");
            // The bubble's click listener is cleared so that only the VOICE case, which sets it
            // again, reacts to taps on the bubble.
            vh.layoutRightImageText.setOnClickListener(null);
            switch (vh.message.getMessageType()) { // text 显示文本 img 显示图片 voice 显示语音布局
                case TEXT:
                    vh.imgRightPic.setVisibility(View.GONE);
                    vh.txtRightContent.setVisibility(View.VISIBLE);
                    vh.txtRightContent.setText(ExpressionUtil.getExpressionString(context, vh.message.getContent()));
                    break;
                case PIC:
                    vh.imgRightPic.setTag(vh.message.getContent());
                    vh.imgRightPic.setVisibility(View.VISIBLE);
                    vh.txtRightContent.setVisibility(View.GONE);
                    // Gives the thumbnail an imgSize square with center-crop scaling.
                    setLayoutParamsToView(imgSize, vh.imgRightPic);
                    vh.layoutRightImageText.setPadding(5, 5, 13, 7);
                    vh.txtRightContent.setText("");
                    setImage(vh.message, vh.imgRightPic);
                    setOnClickListenerToImageView(vh.imgRightPic, vh.message.getContent());
                    break;
                case VOICE:
                    // Zero selects wrap-content sizing, so the voice icon keeps its own size
                    // instead of the picture square.
                    setLayoutParamsToView(0, vh.imgRightPic);
                    vh.imgRightPic.setVisibility(View.VISIBLE);
                    // Removes any picture-viewer listener left from an earlier PIC binding of this
                    // row.
                    vh.imgRightPic.setOnClickListener(null);
                    vh.txtRightContent.setVisibility(View.VISIBLE);
                    vh.layoutRightImageText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap stops a playing clip and otherwise starts it. setNoScroll
                            // reads isPlaying when it is called, and here it runs before play is
                            // asked to start.
                            if (vh.message.isPlaying()) {
                                audioPlayUtil.stop();
                                setNoScroll(vh.message);
                            } else {
                                setNoScroll(vh.message);
                                audioPlayUtil.play(vh.message, ChatItemAdapter.this);
                            }

                        }
                    });

                    // A playing clip gets a looping three-frame animation at 250 ms per frame, so
                    // one loop lasts 750 ms. A new drawable is built on each bind, so the
                    // animation restarts whenever the row is rebound.
                    if (vh.message.isPlaying()) {
                        AnimationDrawable frameAnim1 = new AnimationDrawable();
                        frameAnim1.addFrame(imageCacheUtil.loadResDrawable(context, "myvoice_one.png"), duration);
                        frameAnim1.addFrame(imageCacheUtil.loadResDrawable(context, "myvoice_two.png"), duration);
                        frameAnim1.addFrame(imageCacheUtil.loadResDrawable(context, "myvoice_three.png"), duration);
                        frameAnim1.setOneShot(false);
                        vh.imgRightPic.setImageDrawable(frameAnim1);
                        frameAnim1.start();
                    } else {
                        vh.imgRightPic.setImageDrawable(imageCacheUtil.loadResDrawable(context, "myvoice_default.png"));
                    }

                    // The reserved field, the clip length, is shown as the bubble text.
                    vh.txtRightContent.setText(vh.message.getReserved());
                    // The status switch below runs for every message type and overrides this
                    // spinner visibility.
                    vh.pbRightSending.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            CharSequence name = Global.getInstance().getUserInfo().getNickName();
            vh.txtRightName.setText(name);
            vh.txtRightTime.setText(vh.message.getShowTime());
            // Tapping one's own head opens the profile editor.
            vh.imgRightHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseFragment.startBaseFragment(context, EditUserInfoFragment.class);
                }
            });
            // myUserInfo is assigned in the constructor and refreshed in every
            // notifyDataSetChanged call.
            String headUrl = myUserInfo.getHeadUrl();
            setHeadImage(headUrl, vh.imgRightHead);

            // Status drives the send indicators: 0 shows the spinner, 1 hides both indicators and
            // 2 shows the error icon. Any other value leaves them as the previous binding of this
            // row set them.
            switch (vh.message.getStatus()) {
                case 0: // 发送中
                    vh.imgRightSendError.setVisibility(View.GONE);
                    vh.pbRightSending.setVisibility(View.VISIBLE);
                    break;
                case 1: // 成功
                    vh.imgRightSendError.setVisibility(View.GONE);
                    vh.pbRightSending.setVisibility(View.GONE);
                    break;
                case 2: // 失败
                    vh.imgRightSendError.setVisibility(View.VISIBLE);
                    vh.pbRightSending.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        } else { // 对方发的消息显示到左侧
            vh.layoutRight.setVisibility(View.GONE);
            vh.layoutLeft.setVisibility(View.VISIBLE);

            // Same tag reset as on the right side, so a stale picture callback cannot paint this
            // row.
            vh.imgLeftPic.setTag("");

            switch (msg.getMessageType()) {
                case TEXT:
                    vh.imgLeftAudioUnRead.setVisibility(View.GONE);
                    vh.imgLeftPic.setVisibility(View.GONE);
                    vh.txtLeftContent.setVisibility(View.VISIBLE);
                    vh.txtLeftContent.setText(ExpressionUtil.getExpressionString(context, vh.message.getContent()));
                    break;
                case PIC:
                    vh.imgLeftPic.setTag(vh.message.getContent());
                    vh.imgLeftAudioUnRead.setVisibility(View.GONE);
                    vh.imgLeftPic.setVisibility(View.VISIBLE);
                    vh.txtLeftContent.setVisibility(View.GONE);
                    // Left pictures use different bubble padding from right pictures.
                    vh.layoutLeftImageText.setPadding(10, 5, 8, 7);
                    setLayoutParamsToView(imgSize, vh.imgLeftPic);
                    vh.txtLeftContent.setText("");
                    setImage(vh.message, vh.imgLeftPic);
                    // The picture viewer receives the reserved field as its path, while the
                    // thumbnail is loaded from the content field.
                    setOnClickListenerToImageView(vh.imgLeftPic, vh.message.getReserved());
                    break;
                case VOICE:
                    // The unread dot follows isSingleRead.
                    if (msg.isSingleRead()) {
                        vh.imgLeftAudioUnRead.setVisibility(View.GONE);
                    } else {
                        vh.imgLeftAudioUnRead.setVisibility(View.VISIBLE);
                    }
                    setLayoutParamsToView(0, vh.imgLeftPic);
                    vh.imgLeftPic.setVisibility(View.VISIBLE);
                    vh.imgLeftPic.setOnClickListener(null);
                    vh.txtLeftContent.setVisibility(View.VISIBLE);
                    vh.layoutLeftImageText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // msg was captured at bind time, while vh.message follows the row. If
                            // the row has since been rebound to another message, the ids differ
                            // and the tap does nothing.
                            if (msg.getMsgId() == vh.message.getMsgId()) {
                                // On the first tap of an unread clip, it is marked read in memory,
                                // the dot is hidden and both read flags are written through a
                                // short-lived database helper that is closed right after. Later
                                // taps skip this step.
                                if (!msg.isSingleRead()) {
                                    msg.setSingleRead(true);
                                    vh.imgLeftAudioUnRead.setVisibility(View.GONE);
                                    MessageSqLiteHelper helper = new MessageSqLiteHelper(context);
                                    helper.updataMessageReadStateMsgId(msg.getMsgId());
                                    helper.updataSingleMessageReadState(msg.getMsgId());
                                    helper.close();
                                }
                                // Unlike the right side, here play runs before setNoScroll, so the
                                // scroll pause can last for the clip's length if isPlaying is
                                // already true by then.
                                if (vh.message.isPlaying()) {
                                    audioPlayUtil.stop();
                                    setNoScroll(vh.message);
                                } else {
                                    audioPlayUtil.play(vh.message, ChatItemAdapter.this);
                                    setNoScroll(vh.message);
                                }
                            }
                        }
                    });
                    if (vh.message.isPlaying()) {
                        AnimationDrawable frameAnim1 = new AnimationDrawable();
                        frameAnim1.addFrame(imageCacheUtil.loadResDrawable(context, "friendvoice_one.png"), duration);
                        frameAnim1.addFrame(imageCacheUtil.loadResDrawable(context, "friendvoice_two.png"), duration);
                        frameAnim1.addFrame(imageCacheUtil.loadResDrawable(context, "friendvoice_three.png"), duration);
                        frameAnim1.setOneShot(false);
                        vh.imgLeftPic.setImageDrawable(frameAnim1);
                        frameAnim1.start();
                    } else {
                        vh.imgLeftPic.setImageDrawable(imageCacheUtil.loadResDrawable(context, "friendvoice_default.png"));
                    }

                    vh.txtLeftContent.setText(vh.message.getReserved());
                    break;
                default:
                    break;
            }
            TextView txtLeftName = vh.txtLeftName;
            TextView txtLeftTime = vh.txtLeftTime;
            ImageView imgLeftHead = vh.imgLeftHead;

            txtLeftTime.setText(vh.message.getShowTime());
            int friendId = vh.message.getFromUserId();
            // The sender may be missing from the map, and the else branch covers that case.
            UserInfo leftUserInfo = userInfoHashMap.get(friendId);

            if (leftUserInfo != null) {
                txtLeftName.setText(leftUserInfo.getNickName());
                setHeadImage(leftUserInfo.getHeadUrl(), imgLeftHead);
            } else {
                // Fallback for an unknown sender: the literal label and the loading head image.
                txtLeftName.setText("unknow");
                imgLeftHead.setImageBitmap(imageCacheUtil.loadResBitmap(context, "head_loading.png"));

            }

            // friendId is captured at bind time, so the tap opens the profile of the sender this
            // row showed when it was bound. The world-chat source value is passed along with it.
            imgLeftHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("source", FriendSource.WORLDCHAT.getValue());
                    bundle.putInt(FriendFragment.USERID, friendId);
                    BaseFragment.startBaseFragment(context, UserInfoFragment.class, bundle);
                }
            });
        }
    }

    /**
     * A value of zero or below gives wrap-content size. A positive value gives a square of that
     * many pixels with center-crop scaling. Both branches center the view vertically.
     */
    private void setLayoutParamsToView(int imgSize, ImageView imageView) {
        if (imgSize <= 0) {
            LinearLayout.LayoutParams paramsImg = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            paramsImg.gravity = Gravity.CENTER_VERTICAL;
            imageView.setLayoutParams(paramsImg);
        } else {
            LinearLayout.LayoutParams paramsImg = new LinearLayout.LayoutParams(imgSize, imgSize);
            paramsImg.gravity = Gravity.CENTER_VERTICAL;
            imageView.setLayoutParams(paramsImg);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

    /**
     * Stops the ListView from jumping to the bottom while a clip is handled, then restores
     * always-scroll after a delay. Example: a reserved value of "5" plus its unit character trims
     * to "5", giving (5+1)*1000 = 6000 ms when the message is playing, or 100 ms when it is not.
     * Nothing happens without a ListView.
     */
    private void setNoScroll(Message message) {
        if (listView != null) {
            listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
            // reserved holds the voice length with a one-character unit suffix
            String time = message.getReserved().substring(0, message.getReserved().length() - 1);
            int scrollTime = (Integer.parseInt(time) + 1) * 1000;
            if (!message.isPlaying()) {
                scrollTime = 100;
            }
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                }
            }, scrollTime);
        }
    }

    /**
     * Opens the picture viewer, passing the path under the "image_path" key.
     */
    private void setOnClickListenerToImageView(ImageView imageView, final String path) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("image_path", path);
                BaseFragment.startBaseFragment(context, PictureFragment.class, bundle);
            }
        });
    }

    /**
     * Milliseconds each voice-animation frame is shown.
     */
    private int duration = 250;

    /**
     * Runs after setData, so its name visibility wins. One-to-one chat hides both names, while
     * hotel chat and any other type show them.
     */
    private void setViewStatusByChatType(final ViewHolder vh) {
        switch (chatType) {
            case CHAT_USER:
                vh.txtLeftName.setVisibility(View.GONE);
                vh.txtRightName.setVisibility(View.GONE);
                break;
            case CHAT_HOTEL:
            default:
                vh.txtLeftName.setVisibility(View.VISIBLE);
                vh.txtRightName.setVisibility(View.VISIBLE);
                break;
        }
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
		// Uses the position as the id, so ids shift whenever messages are inserted or removed.
		return position;
	}

	/**
	 * Caches one row's ChatItemView children plus the message bound to it. One instance lives in
	 * each row's tag.
	 */
	@SuppressWarnings("unused")
    class ViewHolder {
		private TextView txtLeftName;
		private TextView txtLeftTime;
		private ImageView imgLeftHead;
        private ImageView imgLeftAudioUnRead;
		private TextView txtLeftContent;
		private ImageView imgLeftPic;
        private LinearLayout layoutLeftImageText;

		private TextView txtRightName;
		private TextView txtRightTime;
		private ImageView imgRightHead;
		private TextView txtRightContent;
		private ImageView imgRightPic;
        private ProgressBar pbRightSending;
        private ImageView imgRightSendError;
        private LinearLayout layoutRightImageText;

		/**
		 * The message most recently bound to this row. Voice click handlers compare it with the
		 * message they captured.
		 */
		private Message message;
		private LinearLayout layoutLeft;
		private LinearLayout layoutRight;
        private TextView txtTimeLine;
	}

	@Override
	public View getView(final int _position, View convertView, ViewGroup parent) {
		final ViewHolder vh;
		// A new row looks up all its child views once and stores the holder as its tag. A reused
		// row gets its holder back from that tag.
		if (convertView == null) {
			vh = new ViewHolder();
			ChatItemView chatItemView = new ChatItemView(context);
			convertView = chatItemView;
			chatItemView.setOrientation(LinearLayout.VERTICAL);
			convertView.setTag(vh);
			vh.txtTimeLine = chatItemView.getTxtTimeLine();

			vh.layoutLeft = chatItemView.getLayoutLeft();
			vh.layoutRight = chatItemView.getLayoutRight();

            vh.layoutLeftImageText = chatItemView.getLayoutLeftImageText();
            vh.layoutRightImageText = chatItemView.getLayoutRightImageText();

			vh.imgLeftHead = chatItemView.getImgLeftHead();
			vh.imgRightHead = chatItemView.getImgRightHead();
			vh.txtLeftName = chatItemView.getTxtLeftName();
			vh.txtRightName = chatItemView.getTxtRightName();
			vh.txtLeftTime = chatItemView.getTxtLeftTime();
			vh.txtRightTime = chatItemView.getTxtRightTime();
			vh.txtLeftContent = chatItemView.getTxtLeftContent();
			vh.txtRightContent = chatItemView.getTxtRightContent();
			vh.imgLeftPic = chatItemView.getImgLeftPic();
			vh.imgRightPic = chatItemView.getImgRightPic();
            vh.imgLeftAudioUnRead = chatItemView.getImgLeftAudioUnRead();
            vh.imgRightSendError = chatItemView.getImgRightSendError();
            vh.pbRightSending = chatItemView.getPbRightSending();

            vh.txtTimeLine.setVisibility(View.GONE);

		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// These position-based tags are rewritten on every bind, so they always match the row's
		// current position.
		vh.imgLeftHead.setTag("head left" + _position);
		vh.txtLeftName.setTag("name left" + _position);
		vh.imgRightHead.setTag("head right" + _position);
		vh.txtRightName.setTag("name right" + _position);
		vh.message = this.getItem(_position);
		  // A kick message shows only its content in the timeline text and hides both bubbles.
		  // setData is skipped, so no image loading or click wiring happens for it.
		  if (vh.message.getMessageType() == MessageType.KICK) {
		  vh.txtTimeLine.setVisibility(View.VISIBLE);
          Message msg = vh.message;
		  vh.txtTimeLine.setText(msg.getContent()); vh.layoutLeft.setVisibility(View.GONE);
		  vh.layoutRight.setVisibility(View.GONE); } else {
		  // The timeline is hidden again because this reused row may last have shown a kick
		  // notice.
		  vh.txtTimeLine.setVisibility(View.GONE); setData(vh);
		  setViewStatusByChatType(vh); }
		return convertView;
	}

    /**
     * myUserInfo is refreshed before calling super, so rows rebound after the change read the
     * current user.
     */
    public void notifyDataSetChanged() {
		myUserInfo = Global.getInstance().getUserInfo();
		super.notifyDataSetChanged();
	}

	/**
	 * Shows a head image: a non-null bitmap returned by the cache is set at once. The callbacks
	 * show the loading placeholder and then any non-null loaded bitmap, with no tag check.
	 */
	public void setHeadImage(String headUrl, final ImageView imageView) {
        Bitmap bitmap = imageCacheUtil.loadBitmapFormUrl(headUrl, new ImageCacheUtil.ImageCallback() {
            @Override
            public void imageLoaded(Bitmap imageBitmap) {
                if (imageBitmap != null) {
                    imageView.setImageBitmap(imageBitmap);
                }
            }

            @Override
            public void imageLoading() {
                imageView.setImageBitmap(imageCacheUtil.loadResBitmap(context, "head_loading.png"));
            }
        });
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
	}

	/**
	 * Loads a picture message's thumbnail from its content URL, using the view's tag to tell
	 * whether the row still shows that URL.
	 */
	public void setImage(Message message, ImageView imageView) {
        String url = message.getContent();

        // A failed send (status 2) with an empty URL has nothing to load, so the failure image is
        // shown directly.
        if (message.getStatus() == 2 && StringUtil.isEmpty(url)) {
            imageView.setImageBitmap(imageCacheUtil.loadResBitmap(context, "load_failed_two.png"));
        } else {
            Bitmap bitmap = imageCacheUtil.loadBitmapFormUrl(url, new ImageCacheUtil.ImageCallback() {
                @Override
                public void imageLoaded(Bitmap imageBitmap) {
                    // The tag comparison drops a result when the row has since been rebound to
                    // another URL, or to a non-picture message whose tag is empty.
                    if (imageBitmap != null &&  imageView != null && url.equals(imageView.getTag().toString())) {
                        imageView.setImageBitmap(imageBitmap);
                    }
                }

                @Override
                public void imageLoading() {
                    // The same tag check keeps the loading placeholder off a row that now shows
                    // something else.
                    if (imageView != null && url.equals(imageView.getTag().toString())) {
                        imageView.setImageBitmap(imageCacheUtil.loadResBitmap(context, "image_loading.png"));
                    }
                }
            });
            // A non-null bitmap returned directly is shown without waiting for a callback.
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
	}
}
