/*
 * Binds a LinkedList of chat messages to list rows, each row a MoreChatsItemView holding three
 * layouts: the user's own bubble, a friend's bubble and a system notice. getView picks the side
 * from isOneSelf, fills the widgets for the message type (voice, text, picture, and for friends
 * also kick notices), then calls showMyChat or showFriendChat to set visibility, because a
 * recycled row keeps whatever its last binding left. Pictures, head images and friend profiles
 * arrive through callbacks, so each callback first checks that the row still shows the same
 * message. New messages come in through notifyData, and notifyDataSetChanged rereads the user's
 * own profile before each redraw.
 */
package com.alnevio.online.widget.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout.LayoutParams;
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
import com.alnevio.online.utils.ImageCacheUtil.ImageCallback;
import com.alnevio.online.utils.StringUtil;
import com.alnevio.online.utils.UserInfoUtils;
import com.alnevio.online.utils.UserInfoUtils.UserInfoCallback;
import com.alnevio.online.widget.MoreChatsItemView;

import java.util.LinkedList;

public class MoreChatsAdapter extends BaseAdapter {
	Button UserDetailbtn;
	Button invtebtn;
	RequestResult<UserInfo> result;
	/**
	 * Created on the thread that builds the adapter and bound to that thread's Looper;
	 * closepopwindow posts through it and getView hands it to UserInfoUtils.loadUserInfo.
	 */
	private Handler mHandler = new Handler();
	private Context context;
	/**
	 * Holds the caller's list by reference, so messages appended by notifyData also appear in the
	 * caller's LinkedList.
	 */
	private LinkedList<Message> messageList;
	private UserInfo myUserInfo;// 用户个人资料
	private ImageCacheUtil imageCacheUtil;
	private AudioPlayUtil audioPlayUtil;// 语音工具
	/**
	 * Each voice animation frame shows for this many milliseconds, so the three-frame loop repeats
	 * every 750 ms.
	 */
	private int duration = 250;// 动画发生时间;
	// 图片固定大小
	private int wh;

	public MoreChatsAdapter(Context context, LinkedList<Message> messageList) {
		this.context = context;
		this.messageList = messageList;
		// Read once here and again in notifyDataSetChanged; getView takes the own head URL from
		// this copy but reads the nickname from Global on every bind.
		myUserInfo = Global.getInstance().getUserInfo();
		imageCacheUtil = ImageCacheUtil.getInstance();
		audioPlayUtil = AudioPlayUtil.getInstance();

		// Picture side length: 100 dp converted to pixels once, then used as the square size of
		// every picture bubble.
		wh = DisplayUtil.dip2px(context, 100);
	}

	/**
	 * Caches the sub-views of one MoreChatsItemView; message records which message the row shows
	 * now, and the voice listeners and profile callback compare against it to ignore work meant
	 * for an earlier binding.
	 */
	class ViewHolder {
		TextView friendname;
		ImageView friendHeadImage;
		TextView friendChatDetails;
		View friendchatlayout;
		ImageView friendchatvoice;
		TextView friendchatstime;
		ProgressBar progressBar;
		TextView myname;
		ImageView myHeadImage;
		TextView myChatDetails;
		View mychatlayout;
		TextView mychatstime;
		ImageView mychatvoice, unsend;
		Message message;
		TextView sysMsgTime;
		TextView sysMsgDetails;
		ImageView unread;
		View sysMsgLayout;
	}

	// 设置图片固定大小
	private void setLayoutParamsToView(int len, ImageView imageView) {
		// Zero or less restores wrap-content sizing for voice and text rows; only a positive
		// length fixes a square and switches to CENTER_CROP, and the wrap-content path leaves the
		// scale type as it was.
		if (len <= 0) {
			imageView
					.setLayoutParams(new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT));
		} else {
			imageView.setLayoutParams(new LayoutParams(len, len));
			imageView.setScaleType(ScaleType.CENTER_CROP);
		}
	}

	// 设置查看大图点击事件
	private void setOnClickListenerToImageView(ImageView v, final String path) {
		// Opens PictureFragment with the path under the key image_path; each bind replaces the
		// listener left on a recycled image view.
		v.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("image_path", path);
				BaseFragment.startBaseFragment(context, PictureFragment.class,
						bundle);
			}
		});
	}

	/**
	 * The dismissal runs later on mHandler's thread rather than inside the caller, so a worker
	 * thread can request it.
	 */
	public void closepopwindow(final PopupWindow pw) {
		mHandler.post(new Runnable() {

			@Override
			public void run() {

				pw.dismiss();
			}
		});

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
		// Uses the position as the id, so an item's id is simply its index in messageList.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row gets its holder stored as the tag before its widgets are looked up; a recycled
		// row reuses that holder.
		if (convertView == null) {
			holder = new ViewHolder();
			MoreChatsItemView itemView = new MoreChatsItemView(context);
			convertView = itemView;
			convertView.setTag(holder);

			holder.friendChatDetails = itemView.getFriendchatdetails();
			holder.friendname = itemView.getFriendName();
			holder.friendHeadImage = itemView.getFriendheadimage();
			holder.friendchatlayout = itemView.getFriendchatlayout();
			holder.friendchatvoice = itemView.getFriendchatvoice();
			holder.friendchatstime = itemView.getFriendchattime();

			holder.mychatlayout = itemView.getMychatlayout();
			holder.mychatvoice = itemView.getMychatvoice();
			holder.myChatDetails = itemView.getMychatdetails();
			holder.myname = itemView.getMyName();
			holder.myHeadImage = itemView.getMyheadimage();
			holder.mychatstime = itemView.getMychattime();
			holder.progressBar = itemView.getOnload();

			holder.unsend = itemView.getUnsend();

			holder.sysMsgDetails = itemView.getTxtSysMsgDetails();
			holder.sysMsgTime = itemView.getTxtSysMsgTime();
			holder.sysMsgLayout = itemView.getGroupSysMesagelayout();
			holder.unread = itemView.getUnread();
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final Message message = getItem(position);
		// Recorded before any listener is attached, so checks made later compare against the
		// message this row shows now.
		holder.message = message;
		if (message.isOneSelf()) {
			// 自己发的消息
			holder.mychatvoice.setTag(message.getContent());
			switch (message.getMessageType()) {
			case VOICE:
				// Voice row: the icon becomes a plain non-clickable image, and taps go to the
				// whole bubble layout instead.
				holder.mychatvoice.setOnClickListener(null);
				holder.mychatvoice.setClickable(false);
				holder.mychatvoice.setBackgroundDrawable(null);
				holder.mychatvoice.setImageBitmap(null);
				setLayoutParamsToView(0, holder.mychatvoice);

				final ViewHolder vh = holder;
				holder.mychatlayout.setOnClickListener(
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								// 只处理仍绑定在该视图上的消息
								if (message.getMsgId() == vh.message.getMsgId()) {
									// isPlaying decides the toggle: a playing message stops, any
									// other starts playback with this adapter passed along.
									if (message.isPlaying()) {
										audioPlayUtil.stop();
									} else {
										audioPlayUtil.play(message,
												MoreChatsAdapter.this);
									}
								}
							}
						});

				// A playing message gets a looping three-frame animation built fresh on each bind;
				// otherwise the static default icon shows.
				if (message.isPlaying()) {
					AnimationDrawable voicePlay = new AnimationDrawable();
					voicePlay
							.addFrame(
									imageCacheUtil.loadResDrawable(context,
											"myvoice_one.png"), duration);
					voicePlay
							.addFrame(
									imageCacheUtil.loadResDrawable(context,
											"myvoice_two.png"), duration);
					voicePlay.addFrame(
							imageCacheUtil.loadResDrawable(context,
									"myvoice_three.png"), duration);
					voicePlay.setOneShot(false);
					holder.mychatvoice.setImageDrawable(voicePlay);
					voicePlay.start();
				} else {
					holder.mychatvoice.setImageDrawable(imageCacheUtil
							.loadResDrawable(context, "myvoice_default.png"));
				}
				// Voice rows show getReserved as their text; type 0 in showMyChat keeps both the
				// text and the icon visible.
				holder.myChatDetails.setText(message.getReserved());
				showMyChat(holder, 0);
				break;

			case TEXT:
				// Text rows shrink the icon back to wrap-content and clear its image and listener,
				// since a recycled row may have been a picture or voice row.
				setLayoutParamsToView(0, holder.mychatvoice);
				holder.mychatvoice.setBackgroundDrawable(null);
				holder.mychatvoice.setImageBitmap(null);
				holder.mychatvoice.setOnClickListener(null);
				holder.mychatvoice.setClickable(false);
				// Content goes through ExpressionUtil before display, and stale compound drawables
				// are cleared.
				holder.myChatDetails.setText(ExpressionUtil.getExpressionString(
						context, message.getContent()));
				holder.myChatDetails.setCompoundDrawables(null, null, null,
						null);
				showMyChat(holder, 1);
				break;

			case PIC:
				// Picture rows blank the text and use the fixed wh square; tapping opens the same
				// content string that setImage loads.
				holder.myChatDetails.setText("");
				holder.myChatDetails.setCompoundDrawables(null, null, null,
						null);
				setLayoutParamsToView(wh, holder.mychatvoice);
				setImage(message, holder.mychatvoice);
				setOnClickListenerToImageView(holder.mychatvoice,
						message.getContent());
				showMyChat(holder, 2);
				break;
			// Any other type leaves the widgets and visibility exactly as the previous binding set
			// them.
			default:
				break;
			}

			// 加载自己的昵称和头像
			CharSequence name = Global.getInstance().getUserInfo().getNickName();
			holder.myname.setText(name);

			holder.mychatstime.setText(message.getShowTime());

			holder.myHeadImage.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					BaseFragment
							.startBaseFragment(context,
									EditUserInfoFragment.class);
				}
			});
			// The own head image loads from the cached myUserInfo URL, with no tag check on
			// arrival.
			setHeadImage(myUserInfo.getHeadUrl(), holder.myHeadImage);

			// 消息右上角状态图标处理
			switch (message.getStatus()) {
			// Runs after showMyChat, which has just turned the spinner on: 0 keeps it, 1 hides
			// both icons, 2 swaps it for the failed-send icon, and any other status keeps the
			// spinner showing.
			case 0:// 发送中
				holder.unsend.setVisibility(View.GONE);
				holder.progressBar.setVisibility(View.VISIBLE);
				break;
			case 1:// 已发送
				holder.unsend.setVisibility(View.GONE);
				holder.progressBar.setVisibility(View.GONE);
				break;
			case 2:// 失败
				holder.unsend.setVisibility(View.VISIBLE);
				holder.progressBar.setVisibility(View.GONE);
				break;

			default:
				break;
			}
		} else {
			// 别人发的消息
			holder.friendchatvoice.setTag(message.getContent());
			switch (message.getMessageType()) {
			// Like the other friend cases, this branch calls showFriendChat to reset the widget
			// visibility left by the row's previous binding.
			case VOICE:
				// The tag set just above carries the content URL for setImage's check, as on own
				// rows; every friend case except KICK also restores the default bubble background.
				holder.friendchatvoice.setBackgroundDrawable(null);
				holder.friendchatvoice.setImageBitmap(null);
				setLayoutParamsToView(0, holder.friendchatvoice);
				holder.friendchatvoice.setOnClickListener(null);
				holder.friendchatvoice.setClickable(false);
				holder.friendchatlayout.setBackgroundDrawable(imageCacheUtil
						.loadResDrawable(context, "friendchatbg_default.9.png"));
				final ViewHolder vvh = holder;
				holder.friendchatlayout.setOnClickListener(
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								// 只处理仍绑定在该视图上的消息
								if (message.getMsgId() == vvh.message.getMsgId()) {
									if (message.isPlaying()) {
										audioPlayUtil.stop();
									} else {
										audioPlayUtil.play(message,
												MoreChatsAdapter.this);
									}
								}
							}
						});

				// Same looping three-frame animation as own rows, using the friend-side images.
				if (message.isPlaying()) {
					AnimationDrawable voicePlay = new AnimationDrawable();
					voicePlay.addFrame(
							imageCacheUtil.loadResDrawable(context,
									"friendvoice_one.png"), duration);
					voicePlay.addFrame(
							imageCacheUtil.loadResDrawable(context,
									"friendvoice_two.png"), duration);
					voicePlay.addFrame(
							imageCacheUtil.loadResDrawable(context,
									"friendvoice_three.png"), duration);
					voicePlay.setOneShot(false);
					holder.friendchatvoice.setImageDrawable(voicePlay);
					voicePlay.start();
				} else {
					holder.friendchatvoice.setImageDrawable(imageCacheUtil
							.loadResDrawable(context, "friendvoice_default.png"));
				}
				holder.friendChatDetails.setText(message.getReserved());
				// isRead is true in every call in this adapter, so showFriendChat never shows the
				// unread marker for these rows.
				showFriendChat(holder, 0, true);
				break;

			case TEXT:
				setLayoutParamsToView(0, holder.friendchatvoice);
				holder.friendchatvoice.setOnClickListener(null);
				holder.friendchatvoice.setClickable(false);
				holder.friendchatvoice.setBackgroundDrawable(null);
				holder.friendchatvoice.setImageBitmap(null);
				holder.friendChatDetails.setText(ExpressionUtil
						.getExpressionString(context, message.getContent()));
				holder.friendChatDetails.setCompoundDrawables(null, null, null,
						null);
				holder.friendchatlayout.setBackgroundDrawable(imageCacheUtil
						.loadResDrawable(context, "friendchatbg_default.9.png"));
				showFriendChat(holder, 1, true);
				break;

			case PIC:
				holder.friendchatlayout.setBackgroundDrawable(imageCacheUtil
						.loadResDrawable(context, "friendchatbg_default.9.png"));
				holder.friendChatDetails.setText("");
				holder.friendChatDetails.setCompoundDrawables(null, null, null,
						null);
				setLayoutParamsToView(wh, holder.friendchatvoice);
				setImage(message, holder.friendchatvoice);
				setOnClickListenerToImageView(holder.friendchatvoice,
						message.getReserved());
				showFriendChat(holder, 2, true);
				break;

			// Kick notices hide the whole friend bubble and show their content and time in the
			// system layout through type -1.
			case KICK:
				setLayoutParamsToView(0, holder.friendchatvoice);
				holder.friendchatvoice.setOnClickListener(null);
				holder.friendchatvoice.setClickable(false);
				holder.friendchatvoice.setBackgroundDrawable(null);
				holder.friendchatvoice.setImageBitmap(null);
				holder.friendChatDetails.setCompoundDrawables(null, null, null,
						null);
				showFriendChat(holder, -1, true);
				holder.sysMsgDetails.setText(message.getContent());
				holder.sysMsgTime.setText(message.getShowTime());
				break;
			default:
				break;
			}

			// The failed-send icon only applies to own messages, so friend rows always hide it.
			holder.unsend.setVisibility(View.GONE);
			// 从缓存中取好友昵称和头像并写好聊天时间

			final TextView fname = holder.friendname;
			// The loading and failure callbacks do nothing, so until success the row keeps the
			// name, time and head image from its previous binding; the friend's time is written
			// only on success.
			final TextView fchatstime = holder.friendchatstime;
			final ImageView fHeadImage = holder.friendHeadImage;
			final ViewHolder fh = holder;
			// The callback writes into the captured views only while the row still shows this
			// message, so a reused row keeps its own name and head image.
			UserInfoUtils.loadUserInfo(mHandler, message.getFromUserId(),
					new UserInfoCallback() {

						@Override
						public void onSuccssed(final UserInfo userInfo) {
							// Compares message objects by reference, unlike the msgId check in the
							// voice listeners; a null profile also skips the update.
							if (null != userInfo && fh.message == message) {
								fname.setText(userInfo.getNickName());
								fchatstime.setText(message.getShowTime());
								final String headUrl = userInfo.getHeadUrl();

								setHeadImage(headUrl, fHeadImage);
								fHeadImage
										.setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View v) {
												// The user id is read at click time from the
												// captured message and sent with source ROOMCHAT to
												// UserInfoFragment.
												int fromUserId = message
														.getFromUserId();
												Bundle b = new Bundle();
												b.putInt(
														"source",
														FriendSource.ROOMCHAT
																.getValue());
												b.putInt(FriendFragment.USERID,
														fromUserId);
												BaseFragment
														.startBaseFragment(
																context,
																UserInfoFragment.class,
																b);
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

	public void notifyData(Message message) {
		// Null messages are ignored; others are appended at the end, and the list redraws.
		if (message != null) {
			messageList.add(message);
			notifyDataSetChanged();
		}
	}

	@Override
	public void notifyDataSetChanged() {
		// Rereading before super matters: the redraw that follows calls getView, which takes the
		// own head URL from myUserInfo.
		myUserInfo = Global.getInstance().getUserInfo();
		super.notifyDataSetChanged();
	}

	public void setHeadImage(String url, final ImageView imageView) {
		// imageLoading puts in the head placeholder; a null bitmap leaves whatever image is
		// already showing.
		imageCacheUtil.loadBitmapFormUrl(url, new ImageCallback() {

			@Override
			public void imageLoading() {
				imageView.setImageBitmap(imageCacheUtil
						.loadResBitmap(context, "head_loading.png"));
			}

			@Override
			public void imageLoaded(Bitmap bitmap) {
				if (bitmap != null)
					imageView.setImageBitmap(bitmap);
			}
		});
	}

	public void setImage(Message message, final ImageView imageView) {
		// Only a failed send with an empty URL shows the failed-load picture without a request;
		// every other case, including a failed send that has a URL, loads from the content URL.
		final String url = message.getContent();

		// 状态 2: 发送失败
		if (message.getStatus() == 2
				&& StringUtil.isEmpty(url)) {
			imageView.setImageBitmap(imageCacheUtil.loadResBitmap(context,
					"load_failed_two.png"));
		} else {
			imageView.setBackgroundDrawable(null);
			imageCacheUtil.loadBitmapFormUrl(url, new ImageCallback() {

				@Override
				public void imageLoading() {
					imageView.setImageBitmap(imageCacheUtil.loadResBitmap(
							context, "image_loading.png"));
				}

				@Override
				public void imageLoaded(Bitmap bitmap) {
					if (bitmap != null) {
						// Compared with the tag set in getView: if the row was rebound to another
						// message meanwhile, the tag differs and this bitmap is discarded.
						if (url.equals(imageView.getTag().toString())) {
							imageView.setImageBitmap(bitmap);
						}
					}
				}
			});
		}
	}

	// 显示好友的系统消息、聊天信息
	public void showFriendChat(ViewHolder holder, int type, boolean isRead) {
		((View) holder.myHeadImage.getParent()).setVisibility(View.GONE);
		// First hides every own-side widget, the spinner and the unread marker, so callers never
		// clear them; head image visibility is set on its parent container.
		holder.myname.setVisibility(View.GONE);
		holder.myChatDetails.setVisibility(View.GONE);
		holder.mychatlayout.setVisibility(View.GONE);
		holder.mychatstime.setVisibility(View.GONE);
		holder.mychatvoice.setVisibility(View.GONE);
		holder.progressBar.setVisibility(View.GONE);
		holder.unread.setVisibility(View.GONE);
		// Type -1 swaps in the system notice layout; types 0 to 3 show the friend bubble with the
		// system widgets hidden, and an unlisted type changes only the bubble and time.
		if (type == -1) {
			// 隐藏好友聊天控件
			((View) holder.friendHeadImage.getParent())
					.setVisibility(View.GONE);
			holder.friendname.setVisibility(View.GONE);
			holder.friendChatDetails.setVisibility(View.GONE);
			holder.friendchatvoice.setVisibility(View.GONE);
			holder.friendchatlayout.setVisibility(View.GONE);
			holder.friendchatstime.setVisibility(View.GONE);
			// 显示系统消息控件
			holder.sysMsgDetails.setVisibility(View.VISIBLE);
			holder.sysMsgTime.setVisibility(View.VISIBLE);
			holder.sysMsgLayout.setVisibility(View.VISIBLE);
		} else {
			holder.sysMsgDetails.setVisibility(View.GONE);
			holder.sysMsgTime.setVisibility(View.GONE);
			holder.sysMsgLayout.setVisibility(View.GONE);
			switch (type) {
			case 0:// voice
				((View) holder.friendHeadImage.getParent())
						.setVisibility(View.VISIBLE);
				holder.friendname.setVisibility(View.VISIBLE);
				holder.friendChatDetails.setVisibility(View.VISIBLE);
				holder.friendchatvoice.setVisibility(View.VISIBLE);
				// The unread marker can show only for voice, and only when isRead is false.
				if (!isRead) {
					holder.unread.setVisibility(View.VISIBLE);
				}

				break;
			case 1:// txt
				((View) holder.friendHeadImage.getParent())
						.setVisibility(View.VISIBLE);
				holder.friendname.setVisibility(View.VISIBLE);
				holder.friendChatDetails.setVisibility(View.VISIBLE);
				holder.friendchatvoice.setVisibility(View.GONE);
				break;
			case 2:// pic
				((View) holder.friendHeadImage.getParent())
						.setVisibility(View.VISIBLE);
				holder.friendname.setVisibility(View.VISIBLE);
				holder.friendChatDetails.setVisibility(View.GONE);
				holder.friendchatvoice.setVisibility(View.VISIBLE);
				break;
			// Type 3 makes head and name INVISIBLE rather than GONE, so they are hidden but still
			// take up their space.
			case 3:
				((View) holder.friendHeadImage.getParent())
						.setVisibility(View.INVISIBLE);
				holder.friendname.setVisibility(View.INVISIBLE);
				holder.friendChatDetails.setVisibility(View.VISIBLE);
				holder.friendchatvoice.setVisibility(View.GONE);

				break;
			default:
				break;
			}
			// Bubble and time show for every non-system type, unlisted ones included.
			holder.friendchatlayout.setVisibility(View.VISIBLE);
			holder.friendchatstime.setVisibility(View.VISIBLE);
		}
	}

	// 显示 “本人发出去”的聊天信息
	public void showMyChat(ViewHolder holder, int type) {
		((View) holder.friendHeadImage.getParent()).setVisibility(View.GONE);
		// Mirror of showFriendChat: clears all friend and system widgets, then shows own head,
		// name, bubble and time; type 0 is voice, 1 text, 2 picture.
		holder.friendname.setVisibility(View.GONE);
		holder.friendChatDetails.setVisibility(View.GONE);
		holder.friendchatlayout.setVisibility(View.GONE);
		holder.friendchatvoice.setVisibility(View.GONE);
		holder.friendchatstime.setVisibility(View.GONE);

		holder.sysMsgDetails.setVisibility(View.GONE);
		holder.sysMsgLayout.setVisibility(View.GONE);
		holder.sysMsgTime.setVisibility(View.GONE);
		holder.unread.setVisibility(View.GONE);

		((View) holder.myHeadImage.getParent()).setVisibility(View.VISIBLE);
		holder.myname.setVisibility(View.VISIBLE);
		switch (type) {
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
		default:
			break;
		}
		holder.mychatlayout.setVisibility(View.VISIBLE);
		// The spinner is always turned on here; getView's status switch, which runs afterwards,
		// decides whether it stays.
		holder.progressBar.setVisibility(View.VISIBLE);
		holder.mychatstime.setVisibility(View.VISIBLE);
	}
}
