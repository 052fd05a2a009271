package com.alnevio.online.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnevio.CommunityRun;
import com.alnevio.activity.SocialActivity;
import com.alnevio.online.constant.PublicConstant;
import com.alnevio.online.domain.Message;
import com.alnevio.online.extendlib.correspondence.ConnectManager;
import com.alnevio.online.type.MessageType;
import com.alnevio.online.widget.CustomListView;
import com.alnevio.online.widget.ChatsItemView;
import com.alnevio.online.widget.ExpressionPagerView;
import com.alnevio.online.widget.ImageViewTouchBase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import ZXIN.CSGroupJoin;
import ZXIN.GroupCmd;
import ZXIN.STMTYPE;

/** Job 7: chat with a friend, from the friend list on the community's home screen. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobTest {

	private static final int ME = 4101, FRIEND = 4102, NEWCOMER = 4104;
	private CommunityRun run;
	private Activity home;

	@Before
	public void setUp() throws Exception {
		run = CommunityRun.start();
		run.user(ME, "小明", 0, 20, "北京市");
		run.user(FRIEND, "小红", 1, 19, "上海市");
		run.follow(ME, FRIEND);
	}

	@After
	public void tearDown() {
		run.stop();
	}

	/** Home -> 好友 tab -> the friend -> his profile -> 发消息: the chat with him. */
	private SocialActivity openChatWithFriend(int me) throws Exception {
		Activity profile = openFriendsProfile(me);
		CommunityRun.click(CommunityRun.find(profile, "发消息"));
		return (SocialActivity) run.next();
	}

	/** Home -> 好友 tab -> the friend: his profile. */
	private Activity openFriendsProfile(int me) throws Exception {
		home = run.enterCommunity(me);
		CommunityRun.click(CommunityRun.find(home, "好友"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		run.await(CommunityRun.shows(home, "小红"));
		CommunityRun.clickItem(CommunityRun.find(home, "小红"));
		final Activity profile = run.next();
		run.await(CommunityRun.shows(profile, "发消息"));
		return profile;
	}

	/** What a chat holds, in order: a text as it reads, another message as its type. */
	private static List<String> contents(List<Message> messages) {
		List<String> contents = new ArrayList<String>();
		for (Message message : messages) {
			contents.add(message.getMessageType() == MessageType.TEXT ? message.getContent() : message.getMessageType().name());
		}
		return contents;
	}

	/** The chat list's row that holds the view. */
	private static ChatsItemView row(View view) {
		while (!(view instanceof ChatsItemView)) {
			view = (View) view.getParent();
		}
		return (ChatsItemView) view;
	}

	/** The home screen's 消息 tab: the chat list. */
	private void openChatList() {
		CommunityRun.click(CommunityRun.find(home, "消息"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	/** The unread count beside the home screen's 消息 tab. */
	private TextView tabCount() {
		ViewGroup tab = (ViewGroup) CommunityRun.find(home, "消息").getParent();
		return (TextView) tab.getChildAt(1);
	}

	@Test
	public void textToAFriendAndHisReply() throws Exception {
		final SocialActivity chat = openChatWithFriend(ME);
		assertTrue(CommunityRun.find(chat, "与小红聊天").isShown());
		CommunityRun.findFirst(chat, EditText.class).setText("晚上一起打副本吗");
		CommunityRun.click(CommunityRun.find(chat, "发送"));
		run.await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return run.chat.pendingTexts(FRIEND).contains("晚上一起打副本吗")
						&& ((ChatFragment) chat.getFragment()).getMessageList().get(0).getStatus() == Message.STATUS_SUCCESSED;
			}
		});

		run.chat.sendTextAs(FRIEND, ME, 0, "好啊八点见");
		run.await(CommunityRun.shows(chat, "好啊八点见"));
		assertEquals(0, ConnectManager.getInstance().getUnRead());

		CommunityRun.click(CommunityRun.findTagged(chat, "Back"));
		run.close(chat, null);
		openChatList();
		run.chat.sendTextAs(FRIEND, ME, 0, "别迟到");
		run.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				View last = CommunityRun.find(home.getWindow().getDecorView(), "别迟到");
				return last != null && CommunityRun.find(row(last), "小红") != null;
			}
		});
		ChatsItemView row = row(CommunityRun.find(home, "别迟到"));
		assertEquals("1", row.getChatsnotext().getText().toString());
		assertTrue(row.getChatsnotext().isShown());
		assertEquals("1", tabCount().getText().toString());
		assertEquals(1, ConnectManager.getInstance().getUnRead());
	}

	@Test
	public void expressionToAFriend() throws Exception {
		final SocialActivity chat = openChatWithFriend(ME);
		EditText input = CommunityRun.findFirst(chat, EditText.class);
		View faceButton = ((ViewGroup) input.getParent()).getChildAt(1);
		CommunityRun.click(faceButton);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		ExpressionPagerView faces = CommunityRun.findFirst(chat, ExpressionPagerView.class);
		assertTrue(faces.isShown());
		GridView firstPage = CommunityRun.findFirst(faces, GridView.class);
		CommunityRun.clickItem(firstPage.getChildAt(2));
		assertEquals("emoji_3", input.getText().toString());
		assertEquals(1, input.getText().getSpans(0, 7, ImageSpan.class).length);
		CommunityRun.click(CommunityRun.find(chat, "发送"));
		run.await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return run.chat.pendingTexts(FRIEND).contains("emoji_3");
			}
		});
		TextView sent = (TextView) CommunityRun.find(chat, "emoji_3");
		assertEquals(1, ((Spanned) sent.getText()).getSpans(0, 7, ImageSpan.class).length);
	}

	@Test
	public void voiceMessages() throws Exception {
		final SocialActivity chat = openChatWithFriend(ME);
		EditText input = CommunityRun.findFirst(chat, EditText.class);
		View voiceButton = ((ViewGroup) input.getParent().getParent().getParent()).getChildAt(0);
		CommunityRun.click(voiceButton);
		View pressToTalk = CommunityRun.find(chat, "按住 说话");
		CommunityRun.touch(pressToTalk, MotionEvent.ACTION_DOWN);
		final byte[] voice = CommunityRun.amr(3);
		CommunityRun.record(voice);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
		CommunityRun.touch(pressToTalk, MotionEvent.ACTION_UP);
		run.await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return Arrays.equals(voice, run.filesFor(FRIEND, 0))
						&& ((ChatFragment) chat.getFragment()).getMessageList().get(0).getStatus() == Message.STATUS_SUCCESSED;
			}
		});
		assertTrue(CommunityRun.find(chat, "3″").isShown());

		// the device's decoder finds the friend's voice message 5 seconds long
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			@Override
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				return new ShadowMediaPlayer.MediaInfo(5000, 0);
			}
		});
		run.chat.sendFileAs(FRIEND, ME, 0, STMTYPE.STREAMPTT, CommunityRun.amr(5));
		run.await(CommunityRun.shows(chat, "5″"));
		Message received = ((ChatFragment) chat.getFragment()).getMessageList().get(1);
		assertTrue(Arrays.equals(CommunityRun.amr(5), Files.readAllBytes(new File(received.getContent()).toPath())));
		View bubble = (View) CommunityRun.find(chat, "5″").getParent();
		View unreadDot = ((ViewGroup) bubble.getParent()).getChildAt(1);
		assertTrue(unreadDot.isShown());
		CommunityRun.click(bubble);
		assertTrue(received.isPlaying());
		assertFalse(unreadDot.isShown());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
		assertFalse(received.isPlaying());
	}

	/**
	 * The device's media store, as far as the chat asks it: the file given as a camera's output is
	 * scanned, and its entry's address given back (here the file's own); a gallery's picture is
	 * looked up for its file (the pictures put in GALLERY).
	 */
	public static class MediaStoreProvider extends ContentProvider {
		static final Map<Uri, String> GALLERY = new HashMap<Uri, String>();

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle entry = new Bundle();
			entry.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return entry;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			if (GALLERY.containsKey(uri)) {
				cursor.addRow(new Object[] { GALLERY.get(uri) });
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	/** A photo as a camera saves it: a PNG of noise, so that it takes many slices. */
	private static byte[] photo(int width, int height) throws Exception {
		java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height,
				java.awt.image.BufferedImage.TYPE_INT_RGB);
		java.util.Random random = new java.util.Random(width);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				image.setRGB(x, y, random.nextInt(0xffffff));
			}
		}
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		javax.imageio.ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	@Test
	public void picturesBothWays() throws Exception {
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		final SocialActivity chat = openChatWithFriend(ME);
		EditText input = CommunityRun.findFirst(chat, EditText.class);
		View moreButton = ((ViewGroup) input.getParent().getParent().getParent()).getChildAt(2);
		CommunityRun.click(moreButton);
		GridView moreMenu = CommunityRun.findFirst(chat, GridView.class);
		CommunityRun.clickItem(moreMenu.getChildAt(0));
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		shadowOf(picker).clickOnItem(0);

		// the camera app: it saves the photo where it was asked to and answers OK
		Intent camera = shadowOf(run.app).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		final byte[] taken = photo(160, 120);
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		FileOutputStream out = new FileOutputStream(output.getPath());
		out.write(taken);
		out.close();
		shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);

		Activity preview = run.next();
		run.await(CommunityRun.shows(preview, "发送图片"));
		CommunityRun.click(CommunityRun.findTagged(preview, "right"));
		run.close(preview, chat);
		run.await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return Arrays.equals(taken, run.filesFor(FRIEND, 0))
						&& ((ChatFragment) chat.getFragment()).getMessageList().get(0).getStatus() == Message.STATUS_SUCCESSED;
			}
		});
		assertEquals(output.getPath(), ((ChatFragment) chat.getFragment()).getMessageList().get(0).getContent());

		run.chat.sendFileAs(FRIEND, ME, 0, STMTYPE.STREAMPIC, photo(120, 90));
		run.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ((ChatFragment) chat.getFragment()).getMessageList().size() == 2;
			}
		});
		final ImageView thumbnail = (ImageView) chat.getWindow().getDecorView()
				.findViewWithTag(((ChatFragment) chat.getFragment()).getMessageList().get(1).getContent());
		run.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return thumbnail.getDrawable() instanceof BitmapDrawable;
			}
		});
		assertEquals(90, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getHeight());
		CommunityRun.click(thumbnail);
		SocialActivity viewer = (SocialActivity) run.next();
		assertTrue(viewer.getFragment() instanceof PictureFragment);
		final ImageView picture = CommunityRun.findFirst(viewer, ImageViewTouchBase.class);
		run.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return picture.isEnabled();
			}
		});
		assertEquals(120, picture.getDrawable().getIntrinsicWidth());
	}

	@Test
	public void readingAChatClearsItsCountInTheChatList() throws Exception {
		home = run.enterCommunity(ME);
		openChatList();
		// two users write in turn; their ids are 2 apart, as the stand-in's own ids once stepped
		run.chat.sendTextAs(NEWCOMER, ME, 0, "我也在");
		run.chat.sendTextAs(FRIEND, ME, 0, "在吗");
		run.await(CommunityRun.shows(home, "在吗"));
		run.await(CommunityRun.shows(home, "我也在"));
		ChatsItemView row = row(CommunityRun.find(home, "在吗"));
		assertEquals("1", row.getChatsnotext().getText().toString());

		CommunityRun.clickItem(row);
		SocialActivity chat = (SocialActivity) run.next();
		run.await(CommunityRun.shows(chat, "在吗"));
		CommunityRun.click(CommunityRun.findTagged(chat, "Back"));
		run.close(chat, null);
		assertEquals("1", tabCount().getText().toString());
		assertFalse(row(CommunityRun.find(home, "在吗")).getChatsnotext().isShown());
		assertEquals("1", row(CommunityRun.find(home, "我也在")).getChatsnotext().getText().toString());
	}

	@Test
	public void aReopenedChatReadsInTheOrderSentAndReceived() throws Exception {
		final SocialActivity chat = openChatWithFriend(ME);
		CommunityRun.findFirst(chat, EditText.class).setText("我到了");
		CommunityRun.click(CommunityRun.find(chat, "发送"));
		// her answers come quickly, several in a second, files among them
		run.chat.sendTextAs(FRIEND, ME, 0, "收到，马上到");
		run.chat.sendTextAs(FRIEND, ME, 0, "我在城门口等你");
		run.chat.sendFileAs(FRIEND, ME, 0, STMTYPE.STREAMPTT, CommunityRun.amr(2));
		run.chat.sendFileAs(FRIEND, ME, 0, STMTYPE.STREAMPIC, photo(60, 40));
		run.chat.sendTextAs(FRIEND, ME, 0, "你怎么还不来");
		run.chat.sendTextAs(FRIEND, ME, 0, "我先走了哦");
		List<String> order = Arrays.asList("我到了", "收到，马上到", "我在城门口等你", "VOICE", "PIC", "你怎么还不来", "我先走了哦");
		final ChatFragment fragment = (ChatFragment) chat.getFragment();
		run.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return fragment.getMessageList().size() == 7;
			}
		});
		assertEquals(order, contents(fragment.getMessageList()));
		CommunityRun.click(CommunityRun.findTagged(chat, "Back"));
		run.close(chat, null);

		// a new session reads the chat list from the store, and the chat is opened from it again
		ConnectManager.getInstance().resetChatManager();
		ConnectManager.getInstance().startConnect();
		run.await(CommunityRun.loggedIn());
		openChatList();
		run.await(CommunityRun.shows(home, "我先走了哦"));
		CommunityRun.clickItem(CommunityRun.find(home, "我先走了哦"));
		final ChatFragment again = (ChatFragment) ((SocialActivity) run.next()).getFragment();
		run.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return again.getMessageList().size() == 7;
			}
		});
		assertEquals(order, contents(again.getMessageList()));
	}

	@Test
	public void aMessageArrivingAsTheChatOpensIsShownOnce() throws Exception {
		Activity profile = openFriendsProfile(ME);
		// her message is stored, and not yet handed to a screen, as the chat opens
		run.chat.sendTextAs(FRIEND, ME, 0, "刚好到");
		while (ConnectManager.getInstance().getMessageList(FRIEND, 0).isEmpty()) {
			Thread.sleep(20);
		}
		CommunityRun.find(profile, "发消息").performClick();
		SocialActivity chat = (SocialActivity) run.next();
		final CustomListView list = CommunityRun.findFirst(chat, CustomListView.class);
		run.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !list.isRefreshing(); // the history is loaded
			}
		});
		assertEquals(Arrays.asList("刚好到"), contents(((ChatFragment) chat.getFragment()).getMessageList()));
	}

	@Test
	public void messagesWhileAwayAreDeliveredAckedAndCountedOnce() throws Exception {
		run.chat.sendTextAs(FRIEND, ME, 0, "你去哪了");
		run.chat.sendTextAs(FRIEND, ME, 0, "回我一下");
		home = run.enterCommunity(ME);
		run.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ConnectManager.getInstance().getUnRead() == 2 && run.chat.pendingCount(ME) == 0;
			}
		});
		assertEquals("2", tabCount().getText().toString());

		// the connection is lost and made again: the stored messages are counted again, once
		ConnectManager.getInstance().resetChatManager();
		ConnectManager.getInstance().startConnect();
		run.await(CommunityRun.loggedIn());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, ConnectManager.getInstance().getUnRead());
		openChatList();
		run.await(CommunityRun.shows(home, "小红"));
		ChatsItemView row = row(CommunityRun.find(home, "小红"));
		assertEquals("2", row.getChatsnotext().getText().toString());
		assertEquals("2", tabCount().getText().toString());
	}

	@Test
	public void aMessageThatFailedIsSentAgainFromItsRow() throws Exception {
		final SocialActivity chat = openChatWithFriend(ME);
		// the connection is lost
		ConnectManager.getInstance().resetChatManager();
		CommunityRun.findFirst(chat, EditText.class).setText("信号不好");
		CommunityRun.click(CommunityRun.find(chat, "发送"));
		final Message message = ((ChatFragment) chat.getFragment()).getMessageList().get(0);
		assertEquals(Message.STATUS_FAILED, message.getStatus());

		ConnectManager.getInstance().startConnect();
		run.await(CommunityRun.loggedIn());
		CommunityRun.clickItem(CommunityRun.find(chat, "信号不好"));
		AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("消息发送失败，是否重新发送？", shadowOf(retry).getMessage().toString());
		CommunityRun.click(retry.getButton(DialogInterface.BUTTON_NEGATIVE));
		run.await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return run.chat.pendingTexts(FRIEND).contains("信号不好") && message.getStatus() == Message.STATUS_SUCCESSED;
			}
		});
	}

	@Test
	public void worldChatInTheGamesHall() throws Exception {
		home = run.enterCommunity(ME);
		// another player of the game is in the hall (its id is the product id) too
		run.chat.groupAs(FRIEND, GroupCmd.GROUPCSJOIN, 1, new CSGroupJoin(1));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		run.chat.sendTextAs(FRIEND, 0, 1, "有人组队吗");
		run.await(CommunityRun.shows(home, "有人组队吗"));
		assertEquals(0, ConnectManager.getInstance().getUnReadGroup());

		CommunityRun.findFirst(home, EditText.class).setText("我来");
		CommunityRun.click(CommunityRun.find(home, "发送"));
		run.await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return run.chat.pendingTexts(FRIEND).contains("我来");
			}
		});
		assertTrue(CommunityRun.find(home, "我来").isShown());
		assertEquals(1, run.chat.inbox(FRIEND).get(run.chat.inbox(FRIEND).size() - 1).info.groupId);
		// the hall is none of the user's rooms
		assertTrue(ConnectManager.getInstance().getGroupInfoMap().isEmpty());
	}

	@Test
	public void aLargePictureIsReportedSentOnce() throws Exception {
		// the server answers the first slice of a large file before the last one is sent; the
		// chat client then reports a failure after the success (ChatManager.doAction schedules
		// its timeout on the timer the answer cancelled), which must not undo the success
		final SocialActivity chat = openChatWithFriend(ME);
		final byte[] taken = photo(400, 300);
		File file = new File(chat.getExternalCacheDir(), "cache_big.png");
		FileOutputStream out = new FileOutputStream(file);
		out.write(taken);
		out.close();
		// what the picture page hands back when the user confirms the picture
		Intent confirmed = new Intent();
		confirmed.putExtra(PictureFragment.IMAGE_PATH_KEY, file.getPath());
		chat.getFragment().onActivityResult(17, Activity.RESULT_OK, confirmed);
		final Message message = ((ChatFragment) chat.getFragment()).getMessageList().get(0);
		run.await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return Arrays.equals(taken, run.filesFor(FRIEND, 0)) && message.getStatus() == Message.STATUS_SUCCESSED;
			}
		});
		final long sent = System.nanoTime();
		run.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return System.nanoTime() - sent > 300000000L;
			}
		});
		assertEquals(Message.STATUS_SUCCESSED, message.getStatus());
		assertEquals(Message.STATUS_SUCCESSED, ConnectManager.getInstance().getMessageList(FRIEND, 0).get(0).getStatus());
	}

	@Test
	public void aNewUserGivesHisProfileBeforeHisFirstMessage() throws Exception {
		// a user who never filled in his profile
		Map<String, String> p = CommunityRun.params("sdkUserPriId", "" + NEWCOMER);
		run.web.getStore().getUserInfo(p);
		run.follow(NEWCOMER, FRIEND);
		final SocialActivity chat = openChatWithFriend(NEWCOMER);
		CommunityRun.findFirst(chat, EditText.class).setText("你好");
		CommunityRun.click(CommunityRun.find(chat, "发送"));
		Dialog profile = ShadowDialog.getLatestDialog();
		assertTrue(CommunityRun.find(profile.getWindow().getDecorView(), "请确认你的信息").isShown());
		CommunityRun.findFirst(profile.getWindow().getDecorView(), EditText.class).setText("新来的");
		CommunityRun.click(CommunityRun.find(profile.getWindow().getDecorView(), "女"));
		CommunityRun.click(CommunityRun.find(profile.getWindow().getDecorView(), "确定"));
		run.await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return run.chat.pendingTexts(FRIEND).contains("你好");
			}
		});
		JSONObject saved = run.web.getStore().getUserInfo(p).getJSONObject("data");
		assertEquals("新来的", saved.getString("nickName"));
		assertEquals(1, saved.getInt("gender"));
		assertEquals("北京市", saved.getString("area"));
	}

	@Test
	public void aWomanAskedOnlyForHerCityIsSavedAsAWoman() throws Exception {
		run.user(NEWCOMER, "新来的", 1, 20, "");
		run.follow(NEWCOMER, FRIEND);
		SocialActivity chat = openChatWithFriend(NEWCOMER);
		CommunityRun.findFirst(chat, EditText.class).setText("你好");
		CommunityRun.click(CommunityRun.find(chat, "发送"));
		CommunityRun.click(CommunityRun.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
		run.await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return run.chat.pendingTexts(FRIEND).contains("你好");
			}
		});
		JSONObject saved = run.web.getStore().getUserInfo(CommunityRun.params("sdkUserPriId", "" + NEWCOMER)).getJSONObject("data");
		assertEquals(1, saved.getInt("gender"));
		assertEquals("北京市", saved.getString("area"));
	}

	@Test
	public void aChatOpensWithItsEarlierMessages() throws Exception {
		home = run.enterCommunity(ME);
		openChatList();
		for (int i = 1; i <= 5; i++) {
			run.chat.sendTextAs(FRIEND, ME, 0, "第" + i + "条");
		}
		run.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ConnectManager.getInstance().getUnRead() == 5;
			}
		});
		run.await(CommunityRun.shows(home, "小红"));
		CommunityRun.clickItem(CommunityRun.find(home, "小红"));
		final SocialActivity chat = (SocialActivity) run.next();
		// the history is read on a thread of its own while the screen is laid out frame by frame
		final ChatFragment fragment = (ChatFragment) chat.getFragment();
		run.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
				return fragment.getMessageList().size() == 5;
			}
		});
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertTrue(CommunityRun.find(chat, "条").isShown());
		assertEquals(0, ConnectManager.getInstance().getUnRead());
	}

	@Test
	public void aConversationDeletedFromTheChatListStaysDeleted() throws Exception {
		home = run.enterCommunity(ME);
		openChatList();
		run.chat.sendTextAs(FRIEND, ME, 0, "删掉我吧");
		run.await(CommunityRun.shows(home, "删掉我吧"));
		// a long press on the row asks, and opens no chat
		CommunityRun.longPress(CommunityRun.find(home, "删掉我吧"));
		assertNull(shadowOf(run.app).peekNextStartedActivity());
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("确定要清空聊天记录吗？", shadowOf(ask).getMessage().toString());
		CommunityRun.click(ask.getButton(DialogInterface.BUTTON_NEGATIVE));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(CommunityRun.find(home.getWindow().getDecorView(), "删掉我吧") == null);
		assertFalse(tabCount().isShown());

		// a new session reads the conversations from the store: it is not there
		ConnectManager.getInstance().resetChatManager();
		ConnectManager.getInstance().startConnect();
		run.await(CommunityRun.loggedIn());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(ConnectManager.getInstance().getChatMsgHashMap().isEmpty());
		assertEquals(0, ConnectManager.getInstance().getUnRead());
		assertTrue(ConnectManager.getInstance().getMessageList(FRIEND, 0).isEmpty());
	}

	@Test
	public void aPictureFromTheGallery() throws Exception {
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		final SocialActivity chat = openChatWithFriend(ME);
		EditText input = CommunityRun.findFirst(chat, EditText.class);
		CommunityRun.click(((ViewGroup) input.getParent().getParent().getParent()).getChildAt(2));
		CommunityRun.clickItem(CommunityRun.findFirst(chat, GridView.class).getChildAt(0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);

		// the gallery: the user picks a picture it has
		Intent gallery = shadowOf(run.app).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		final byte[] picture = photo(100, 80);
		File file = new File(chat.getExternalCacheDir(), "DCIM_0001.png");
		FileOutputStream out = new FileOutputStream(file);
		out.write(picture);
		out.close();
		Uri picked = Uri.parse("content://media/external/images/media/1");
		MediaStoreProvider.GALLERY.put(picked, file.getPath());
		shadowOf(chat).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));

		Activity preview = run.next();
		run.await(CommunityRun.shows(preview, "发送图片"));
		CommunityRun.click(CommunityRun.findTagged(preview, "right"));
		run.close(preview, chat);
		run.await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return Arrays.equals(picture, run.filesFor(FRIEND, 0));
			}
		});
	}

	@Test
	public void aVoiceMessageSlidUpIsNotSent() throws Exception {
		final SocialActivity chat = openChatWithFriend(ME);
		EditText input = CommunityRun.findFirst(chat, EditText.class);
		CommunityRun.click(((ViewGroup) input.getParent().getParent().getParent()).getChildAt(0));
		View pressToTalk = CommunityRun.find(chat, "按住 说话");
		long down = SystemClock.uptimeMillis();
		pressToTalk.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 400, 0));
		File recording = new File(PublicConstant.AUDIO_CACHE_PATH).listFiles()[0];
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		// the finger slides up, out of the bar
		long now = SystemClock.uptimeMillis();
		pressToTalk.dispatchTouchEvent(MotionEvent.obtain(down, now - 40, MotionEvent.ACTION_MOVE, 10, 300, 0));
		pressToTalk.dispatchTouchEvent(MotionEvent.obtain(down, now - 20, MotionEvent.ACTION_MOVE, 10, 150, 0));
		pressToTalk.dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_MOVE, 10, 0, 0));
		assertTrue(CommunityRun.find(chat, "松开手指，取消发送").isShown());
		pressToTalk.dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_UP, 10, 0, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(recording.exists());
		assertTrue(((ChatFragment) chat.getFragment()).getMessageList().isEmpty());
	}
}
