/*
 * Drives the group-room screens end to end under Robolectric. Each test starts its own
 * CommunityRun with four users, the first of whom follows the other three, and seeds rooms on the
 * chat server through room(). It then walks the UI by visible text or tags and waits on conditions
 * with run.await instead of fixed sleeps. Screens are taken in the order the app opens them
 * through run.next(), so steps must follow that order. Results are checked both on screen and in
 * ConnectManager's group map, where fresh() forces a reload from the server.
 */
package com.alnevio.online.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alnevio.CommunityRun;
import com.alnevio.activity.SocialActivity;
import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.extendlib.correspondence.ConnectManager;
import com.alnevio.online.utils.TimeUtil;
import com.alnevio.online.widget.ChatsItemView;
import com.alnevio.online.widget.FriendRecommendDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

import ZXIN.CSGroupCreate;
import ZXIN.CSGroupKick;
import ZXIN.GroupCmd;
import ZXIN.GroupInfo;
import ZXIN.GroupType;

/**
 * Job 8, group rooms, from the app's start: create a room by inviting friends, the room list,
 * the room's details (rename, head image, remove a member, leave), invite again and group chat;
 * then the rules they rest on. The other users have no client here: the chat stand-in acts for
 * them (groupAs, sendTextAs) and keeps what waits for them (pendingTexts).
 */
@RunWith(RobolectricTestRunner.class)
public class GroupJobTest {

	/**
	 * Ids are ints, but room members are keyed by long in grpMems, so membership checks cast them
	 * to long before comparing.
	 */
	private static final int ME = 3101, BOB = 3102, CAROL = 3103, DAVE = 3104;
	private CommunityRun run;
	private Activity home;

	@Before
	public void setUp() throws Exception {
		// Each test gets its own run, and tearDown stops it.
		run = CommunityRun.start();
		run.user(ME, "小明", 0);
		run.user(BOB, "阿宝", 0);
		run.user(CAROL, "小红", 0);
		run.user(DAVE, "大卫", 0);
		// Only ME follows anyone, so these three are ME's friends in every invite list, while
		// DAVE, entering as himself, has none.
		run.follow(ME, BOB);
		run.follow(ME, CAROL);
		run.follow(ME, DAVE);
	}

	@After
	public void tearDown() {
		run.stop();
	}

	/** A room made by its host on the chat server. */
	private long room(long host, String name, long... members) throws Exception {
		// The room id is 0 because none exists yet, and the host is not among the members passed.
		// For example, room(ME, name, BOB, CAROL) gives three members, and the host's details grid
		// then shows five cells: the three members, add and remove.
		return run.chat.groupAs(host, GroupCmd.GROUPCSCREATE, 0,
				new CSGroupCreate(name, members, host, GroupType.COMMONGROUP));
	}

	private static GroupInfo info(long room) {
		// Reads the client's kept copy, which is null until the client has loaded the room.
		return ConnectManager.getInstance().getGroupInfoMap().get(room);
	}

	/** The room as the chat server has it now (asked again, not the kept copy). */
	private GroupInfo fresh(long room) throws Exception {
		// Removing the entry first keeps has(room) false until the reload answers, so the await
		// below cannot pass on the old copy.
		ConnectManager.getInstance().getGroupInfoMap().remove(room);
		ConnectManager.getInstance().selectGroupInfoById(room, null);
		run.await(has(room));
		return info(room);
	}

	/**
	 * A condition for run.await that turns true once the room is in the client's map.
	 */
	private static Callable<Boolean> has(final long room) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return info(room) != null;
			}
		};
	}

	/** Home, the friends tab, then 我的群聊 (ME's, or the user's). */
	private Activity roomList() throws Exception {
		return roomList(ME);
	}

	private Activity roomList(int user) throws Exception {
		// Also sets home, which roomListAgain taps from, so roomList must run before
		// roomListAgain.
		home = run.enterCommunity(user);
		CommunityRun.click(CommunityRun.find(home, "好友"));
		// Advances the main looper's clock by 1.5 s so that work posted with a delay after the tab
		// switch runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		run.await(CommunityRun.shows(home, "我的群聊"));
		return roomListAgain();
	}

	/** 我的群聊 again, from the home screen (a room's chat closes the list it was opened from). */
	private Activity roomListAgain() {
		CommunityRun.clickItem(CommunityRun.find(home, "我的群聊"));
		return run.next();
	}

	/** The room's chat, from the room list. */
	private SocialActivity openRoom(String name) throws Exception {
		// Always opens ME's list, so the room must have ME among its members or as its host.
		Activity list = roomList();
		run.await(CommunityRun.shows(list, name));
		CommunityRun.clickItem(CommunityRun.find(list, name));
		return (SocialActivity) run.next();
	}

	/** The room's details, from its chat's title button, once its members are shown. */
	private SocialActivity details(SocialActivity chat, final int cells) throws Exception {
		// The details screen is the next activity, and its grid fills after the members load,
		// hence the wait on the cell count.
		CommunityRun.click(((ChatFragment) chat.getFragment()).imgRight);
		final SocialActivity details = (SocialActivity) run.next();
		run.await(new Callable<Boolean>() {
			public Boolean call() {
				return grid(details).getAdapter().getCount() == cells;
			}
		});
		return details;
	}

	private static GridView grid(Activity details) {
		return CommunityRun.findFirst(details, GridView.class);
	}

	/** Taps the head image of a member grid's cell (where its taps go). */
	private static void tapCell(GridView grid, int position) {
		TimeUtil.resetLastClickTime(); // a tap within 600 ms (real time) of the last is dropped
		CommunityRun.click(CommunityRun.findFirst(grid.getChildAt(position), ImageView.class));
	}

	/** Answers the outside app (gallery, crop) that the activity asked for a result. */
	private void answer(Activity activity, Intent data) {
		// Consuming the request leaves later started-activity checks free of it, and the app-level
		// record is dropped for the same reason.
		ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
		shadowOf(run.app).getNextStartedActivity(); // not one of the app's screens
		shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, data);
	}

	// ------------------------------------------------------------------ the job

	@Test
	public void aRoomIsCreatedByInvitingFriends() throws Exception {
		// Room creation starts from the home screen's Add popup, not from the friends tab.
		home = run.enterCommunity(ME);
		CommunityRun.click(CommunityRun.findTagged(home, "Add"));
		PopupWindow menu = shadowOf(run.app).getLatestPopupWindow();
		CommunityRun.clickItem(CommunityRun.find(menu.getContentView(), "创建群聊"));
		SocialActivity invite = (SocialActivity) run.next();
		run.await(CommunityRun.shows(invite, "小红"));
		CommunityRun.click(CommunityRun.rowOf(CommunityRun.find(invite, "阿宝")));
		CommunityRun.click(CommunityRun.rowOf(CommunityRun.find(invite, "小红")));
		// The tag "right" marks the confirm button, and two friends are picked before it.
		CommunityRun.click(CommunityRun.findTagged(invite, "right"));

		SocialActivity chat = (SocialActivity) run.awaitNext();
		// The new room's id is read from the chat fragment's arguments, since the test did not
		// make the room itself.
		long room = chat.getFragment().getArguments().getLong(ChatFragment.KEY_GROUP);
		run.await(has(room));
		assertEquals(ME, info(room).grpHostId);
		run.await(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// Three members are expected: ME and the two picked friends.
				return info(room).grpMems.size() == 3;
			}
		});
		assertTrue(info(room).grpMems.keySet().containsAll(Arrays.asList((long) BOB, (long) CAROL)));
		// No name was typed, yet the room gets one that holds the host's nickname.
		assertTrue(info(room).grpName.contains("小明"));
		run.await(CommunityRun.shows(chat, info(room).grpName));
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			assertFalse(dialog.isShowing()); // the invite screen's wait ended with the room's chat
		}
	}

	@Test
	public void theRoomListShowsTheRoomsTheUserIsIn() throws Exception {
		Activity list = roomList();
		// The list first shows its empty message, then picks up a room BOB makes without being
		// reopened.
		run.await(CommunityRun.shows(list, "你还没有加入任何群聊"));

		room(BOB, "周末开黑", ME, CAROL);
		run.await(CommunityRun.shows(list, "周末开黑"));
		// Three members: BOB the host plus ME and CAROL.
		assertNotNull(CommunityRun.find(list, "成员 3/200"));
		assertNull(CommunityRun.find(list.getWindow().getDecorView(), "你还没有加入任何群聊"));
	}

	@Test
	public void theHostRenamesTheRoom() throws Exception {
		long room = room(ME, "周末开黑", BOB, CAROL);
		// Five cells because ME is host: three members, add and remove.
		SocialActivity details = details(openRoom("周末开黑"), 5);
		CommunityRun.click(CommunityRun.find(details, "群聊名称"));
		Activity rename = run.next();
		CommunityRun.findFirst(rename, EditText.class).setText("开黑小队");
		CommunityRun.click(CommunityRun.find(rename, "保存"));
		run.await(CommunityRun.finishing(rename));
		// Closing rename hands the result back to details, where the new name must show.
		run.close(rename, details);

		assertNotNull(CommunityRun.find(details, "开黑小队"));
		// Checks that the server kept the new name, not only the screen.
		assertEquals("开黑小队", fresh(room).grpName);
	}

	@Test
	public void theHostChangesTheHeadImage() throws Exception {
		long room = room(ME, "周末开黑", BOB);
		// Four cells: ME, BOB, add and remove.
		SocialActivity details = details(openRoom("周末开黑"), 4);
		CommunityRun.click(CommunityRun.find(details, "设置群头像"));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 从相册选择
		answer(details, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		// the crop app writes the picked square where it was asked to
		Intent crop = shadowOf(details).peekNextStartedActivityForResult().intent;
		Bitmap picture = Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.RED);
		// The crop request names its output file as a Uri in the "output" extra, and a 250x250 red
		// JPEG is written to that path.
		FileOutputStream out = new FileOutputStream(((Uri) crop.getParcelableExtra("output")).getPath());
		picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		// The crop result is answered with no data Intent.
		answer(details, null);

		run.await(new Callable<Boolean>() {
			public Boolean call() {
				return "群头像修改成功".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		String[] urls = fresh(room).grpHeadImageUrls;
		// One head image whose URL is a local file path, and the file must not be empty.
		assertEquals(1, urls.length);
		assertTrue(new File(urls[0]).length() > 0);
	}

	@Test
	public void theHostRemovesAMember() throws Exception {
		long room = room(ME, "周末开黑", BOB, CAROL);
		SocialActivity details = details(openRoom("周末开黑"), 5);
		// With five cells the members take 0 to 2, add is 3 and remove is 4.
		tapCell(grid(details), 4); // the remove button, after the members and the add button
		SocialActivity remove = (SocialActivity) run.next();
		run.await(CommunityRun.shows(remove, "小红"));
		// The host is not offered for removal.
		assertNull(CommunityRun.find(remove.getWindow().getDecorView(), "小明"));
		CommunityRun.click(CommunityRun.rowOf(CommunityRun.find(remove, "小红")));
		TimeUtil.resetLastClickTime(); // as in tapCell
		CommunityRun.click(CommunityRun.findFirst(remove, Button.class));

		run.await(CommunityRun.finishing(remove));
		// Removing also closes details, and the server then has two members: ME and BOB.
		run.await(CommunityRun.finishing(details));
		assertEquals(2, fresh(room).grpMems.size());
		assertFalse(info(room).grpMems.containsKey((long) CAROL));
	}

	@Test
	public void aMemberLeavesTheRoom() throws Exception {
		// BOB hosts, so ME's grid has four cells: three members and add, with no remove.
		long room = room(BOB, "周末开黑", ME, CAROL);
		SocialActivity chat = openRoom("周末开黑");
		SocialActivity details = details(chat, 4);
		CommunityRun.click(CommunityRun.find(details, "删除并退出"));
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		CommunityRun.click(ask.getButton(DialogInterface.BUTTON_NEGATIVE)); // 确定

		run.await(CommunityRun.finishing(details));
		run.await(CommunityRun.finishing(chat));
		// A fresh list, since leaving closed the chat and details.
		run.await(CommunityRun.shows(roomListAgain(), "你还没有加入任何群聊"));
		assertFalse(fresh(room).grpMems.containsKey((long) ME));
	}

	@Test
	public void aRoomIsLeftFromTheRoomListByALongPress() throws Exception {
		long room = room(BOB, "周末开黑", ME, CAROL);
		Activity list = roomList();
		run.await(CommunityRun.shows(list, "周末开黑"));
		CommunityRun.longPress(CommunityRun.find(list, "周末开黑"));
		// Peeked, not consumed, so a started activity would still show up here.
		assertNull(shadowOf(run.app).peekNextStartedActivity()); // the room's chat does not open
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出该群聊吗？", shadowOf(ask).getMessage().toString());
		CommunityRun.click(ask.getButton(DialogInterface.BUTTON_NEGATIVE)); // 确定

		run.await(CommunityRun.shows(list, "你还没有加入任何群聊"));
		assertFalse(fresh(room).grpMems.containsKey((long) ME));
	}

	@Test
	public void friendsAreInvitedAgainFromTheDetails() throws Exception {
		long room = room(ME, "周末开黑", BOB);
		// Four cells for ME and BOB: members at 0 and 1, add at 2, remove at 3.
		SocialActivity details = details(openRoom("周末开黑"), 4);
		tapCell(grid(details), 2); // the add button
		SocialActivity again = (SocialActivity) run.next();
		run.await(CommunityRun.shows(again, "大卫"));
		assertNotNull(CommunityRun.find(again, "小红"));
		assertNull(CommunityRun.find(again.getWindow().getDecorView(), "阿宝")); // already in the room
		CommunityRun.click(CommunityRun.rowOf(CommunityRun.find(again, "大卫")));
		CommunityRun.click(CommunityRun.findTagged(again, "right"));

		run.await(CommunityRun.finishing(again));
		run.await(CommunityRun.finishing(details));
		run.await(new Callable<Boolean>() {
			public Boolean call() {
				// Guarded against null because the map entry may be missing while the room
				// reloads.
				return info(room) != null && info(room).grpMems.containsKey((long) DAVE);
			}
		});
		// ME, BOB and DAVE.
		assertEquals(3, fresh(room).grpMems.size());
	}

	@Test
	public void aGroupMessageReachesTheMembers() throws Exception {
		long room = room(BOB, "周末开黑", ME, CAROL);
		SocialActivity chat = openRoom("周末开黑");
		CommunityRun.findFirst(chat, EditText.class).setText("大家好");
		CommunityRun.click(CommunityRun.find(chat, "发送"));
		run.await(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// ME's text must be waiting for both other members.
				return run.chat.pendingTexts(BOB).contains("大家好") && run.chat.pendingTexts(CAROL).contains("大家好");
			}
		});

		// A room message goes to peer 0 and the room id, while a private one goes to the peer with
		// room 0.
		run.chat.sendTextAs(BOB, 0, room, "你好小明");
		run.await(CommunityRun.shows(chat, "你好小明"));
		// The sender's nickname shows with his message.
		run.await(CommunityRun.shows(chat, "阿宝"));
	}

	// ------------------------------------------------------------------ the rules

	@Test
	public void onlyTheHostMayRenameChangeTheHeadOrRemove() throws Exception {
		room(BOB, "周末开黑", ME, CAROL);
		SocialActivity details = details(openRoom("周末开黑"), 4); // three members and add
		// Kept to prove afterwards that no new dialog opened.
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		// the rows take no taps here; their listener, called all the same, checks the host too
		((View) CommunityRun.find(details, "群聊名称").getParent()).performClick();
		((View) CommunityRun.find(details, "设置群头像").getParent()).performClick();
		// Runs any work the clicks posted before checking that nothing started.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(run.app).peekNextStartedActivity());
		assertEquals(shown, ShadowAlertDialog.getLatestAlertDialog()); // no photo chooser
		for (int i = 0; i < grid(details).getAdapter().getCount(); i++) {
			assertTrue(((UserInfo) grid(details).getAdapter().getItem(i)).getAge() != -110); // no remove button
		}
	}

	@Test
	public void aRemovedMemberIsToldAndTheRoomLeavesHisList() throws Exception {
		long room = room(BOB, "周末开黑", ME, CAROL);
		Activity chat = openRoom("周末开黑");

		// The room id goes both in the command and in the kick body, and only ME is removed.
		run.chat.groupAs(BOB, GroupCmd.GROUPCSKICK, room, new CSGroupKick(room, new long[] { ME }));
		run.await(CommunityRun.finishing(chat));
		// The kicked user's client drops the room from its map.
		assertNull(info(room));
		run.await(CommunityRun.shows(roomListAgain(), "你还没有加入任何群聊"));
	}

	@Test
	public void aMessageInARoomNotShownCountsOnTheRoomList() throws Exception {
		long room = room(BOB, "周末开黑", ME, CAROL);
		final Activity list = roomList();
		run.await(CommunityRun.shows(list, "周末开黑"));
		run.chat.sendTextAs(BOB, 0, room, "有人吗");
		run.await(new Callable<Boolean>() {
			public Boolean call() {
				// One message from BOB shows as a badge of 1.
				return unread(list).isShown() && unread(list).getText().toString().equals("1");
			}
		});

		CommunityRun.clickItem(CommunityRun.find(list, "周末开黑"));
		Activity chat = run.next();
		run.await(CommunityRun.shows(chat, "有人吗"));
		run.close(chat, null);
		// A new list is needed because opening the room's chat closed the old one, and the message
		// read there clears the badge.
		assertFalse(unread(roomListAgain()).isShown()); // read
	}

	@Test
	public void aSendersRoomsAndChatKeepTheirRowsAndCountsInANewSession() throws Exception {
		// Two rooms, both with ME as a member, and each gets one of BOB's messages.
		long weekend = room(BOB, "周末开黑", ME, CAROL), night = room(BOB, "午夜场", ME);
		home = run.enterCommunity(ME);
		CommunityRun.click(CommunityRun.find(home, "消息"));
		run.chat.sendTextAs(BOB, 0, weekend, "一号房");
		run.chat.sendTextAs(BOB, 0, night, "二号房");
		run.chat.sendTextAs(BOB, ME, 0, "私聊");
		run.await(CommunityRun.shows(home, "私聊"));
		run.await(new Callable<Boolean>() {
			public Boolean call() {
				// One unread count per room, two in all, while the private message has its own
				// count.
				return ConnectManager.getInstance().getUnReadGroup() == 2;
			}
		});
		// reading BOB's own chat leaves his messages in the rooms unread
		CommunityRun.clickItem(CommunityRun.find(home, "私聊"));
		run.close(run.next(), null);

		// Resetting and reconnecting makes a new session on the same client.
		ConnectManager.getInstance().resetChatManager();
		ConnectManager.getInstance().startConnect();
		run.await(CommunityRun.loggedIn());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// Both rooms keep their message rows, and their unread counts survive, while the private
		// chat, read before the reset, counts 0.
		assertEquals(2, ConnectManager.getInstance().getChatGroupMsgHashMap().size());
		assertEquals(2, ConnectManager.getInstance().getUnReadGroup());
		assertEquals(0, ConnectManager.getInstance().getUnRead());
	}

	/** The unread badge on the room list's only row. */
	private static TextView unread(Activity list) {
		// Finds the row by the room's name, so it works only while the room is named 周末开黑.
		return ((ChatsItemView) CommunityRun.rowOf(CommunityRun.find(list, "周末开黑"))).getChatsnotext();
	}

	@Test
	public void theNextPlayerOnTheDeviceSeesOnlyHisOwnRooms() throws Exception {
		room(BOB, "周末开黑", ME);
		Activity list = roomList();
		run.await(CommunityRun.shows(list, "周末开黑"));
		// ME's list must be closed before DAVE's session begins.
		run.close(list, null);

		// DAVE is in no room, so after ME he sees the empty message.
		run.await(CommunityRun.shows(roomList(DAVE), "你还没有加入任何群聊"));
	}

	@Test
	public void theNextPlayerOnTheDeviceAlsoGetsARoomsMessage() throws Exception {
		long room = room(BOB, "周末开黑", ME, DAVE);
		// Sent before either player enters, so each must get it on entering.
		run.chat.sendTextAs(BOB, 0, room, "一号房");
		for (int player : new int[] { ME, DAVE }) {
			home = run.enterCommunity(player);
			CommunityRun.click(CommunityRun.find(home, "消息"));
			run.await(CommunityRun.shows(home, "一号房"));
		}
	}

	@Test
	public void aRoomMadeFromAFriendsChatHasThatFriendIn() throws Exception {
		// A private message first, so ME has a chat with BOB to open.
		run.chat.sendTextAs(BOB, ME, 0, "在吗");
		home = run.enterCommunity(ME);
		CommunityRun.click(CommunityRun.find(home, "消息"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		run.await(CommunityRun.shows(home, "在吗"));
		CommunityRun.clickItem(CommunityRun.find(home, "在吗"));
		Activity chat = run.next();
		// Room creation here starts from the private chat, tagged 创建群聊.
		CommunityRun.click(CommunityRun.findTagged(chat, "创建群聊"));
		SocialActivity invite = (SocialActivity) run.next();
		run.await(CommunityRun.shows(invite, "小红"));
		assertNull(CommunityRun.find(invite.getWindow().getDecorView(), "阿宝")); // he is in it anyway
		CommunityRun.click(CommunityRun.rowOf(CommunityRun.find(invite, "小红")));
		CommunityRun.click(CommunityRun.findTagged(invite, "right"));

		SocialActivity room = (SocialActivity) run.awaitNext();
		final long id = room.getFragment().getArguments().getLong(ChatFragment.KEY_GROUP);
		run.await(new Callable<Boolean>() {
			public Boolean call() {
				// Three members, ME, BOB and CAROL, though only CAROL was picked.
				return info(id) != null && info(id).grpMems.size() == 3;
			}
		});
		assertTrue(info(id).grpMems.keySet().containsAll(Arrays.asList((long) BOB, (long) CAROL)));
	}

	@Test
	public void aNewUserWithNoFriendsIsOfferedSomeToInvite() throws Exception {
		// This id is never added in setUp, so the user follows no one.
		final int newcomer = 3109;
		home = run.enterCommunity(newcomer);
		CommunityRun.click(CommunityRun.findTagged(home, "Add"));
		CommunityRun.clickItem(CommunityRun.find(shadowOf(run.app).getLatestPopupWindow().getContentView(), "创建群聊"));
		SocialActivity invite = (SocialActivity) run.next();
		run.await(CommunityRun.shows(invite, "还没有好友，先去添加好友吧"));
		run.await(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() instanceof FriendRecommendDialog;
			}
		});
		// Tapping 添加好友 in the recommendation dialog follows the suggested users.
		CommunityRun.click(CommunityRun.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "添加好友"));

		run.await(CommunityRun.shows(invite, "小红")); // followed, and listed to invite
		assertNull(CommunityRun.find(invite.getWindow().getDecorView(), "还没有好友，先去添加好友吧"));
	}

	@Test
	public void noRoomIsCreatedWithoutAFriendPicked() throws Exception {
		home = run.enterCommunity(ME);
		CommunityRun.click(CommunityRun.findTagged(home, "Add"));
		CommunityRun.clickItem(CommunityRun.find(shadowOf(run.app).getLatestPopupWindow().getContentView(), "创建群聊"));
		SocialActivity invite = (SocialActivity) run.next();
		run.await(CommunityRun.shows(invite, "小红"));
		// Confirming with no friend picked must only toast: no screen opens and no room is
		// created.
		CommunityRun.click(CommunityRun.findTagged(invite, "right"));

		assertEquals("请选择要邀请的好友", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(run.app).peekNextStartedActivity());
		assertTrue(ConnectManager.getInstance().getGroupInfoMap().isEmpty());
	}
}
