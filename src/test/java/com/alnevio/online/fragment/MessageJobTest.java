/*
 * Tests the message features. A system message pushed by the chat server raises the 消息 tab's
 * badge, and the badge clears once the message is read. A group another user creates with ME shows
 * in the message list and opens its room. MessageCenter labels a message with its time of day or
 * its day. The first two tests run a full CommunityRun; the last builds a MessageCenter directly.
 */
package com.alnevio.online.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnevio.CommunityRun;
import com.alnevio.online.domain.MessageCenter;
import com.alnevio.online.extendlib.correspondence.ConnectManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import ZXIN.CSGroupCreate;
import ZXIN.GroupCmd;
import ZXIN.GroupType;
import ZXIN.MSGTYPE;

@RunWith(RobolectricTestRunner.class)
public class MessageJobTest {

	private static final int ME = 3501, MING = 3502;
	private CommunityRun run;

	@Before
	public void setUp() throws Exception {
		run = CommunityRun.start();
	}

	@After
	public void tearDown() {
		run.stop();
	}

	/** The number on the home screen's 消息 tab, or null when none shows. */
	private static String badge(Activity home) {
		// Depends on the tab's layout: the 消息 label and the number share one parent, with the
		// number at child index 1. A number that is not visible gives null.
		View tab = (View) CommunityRun.find(home, "消息").getParent();
		TextView number = (TextView) ((ViewGroup) tab).getChildAt(1);
		return number.getVisibility() == View.VISIBLE ? number.getText().toString() : null;
	}

	@Test
	public void aSystemMessageIsShownAndItsCountCleared() throws Exception {
		final Activity home = run.enterCommunity(ME);
		Map<String, String> p = new HashMap<String, String>();
		p.put("name", "运营团队");
		p.put("content", "今晚八点开放新副本");
		// The time is taken before sending. The later assert also accepts the current minute, in
		// case a minute boundary passes while waiting.
		String sent = new SimpleDateFormat("HH:mm").format(new Date());
		run.web.getStore().addSysMsg(p);
		// The message is stored first, and then the chat server's notice prompts ME's client to
		// fetch it, which must raise the badge to 1.
		run.chat.notice(ME, MSGTYPE.MSGSYSNTF);
		run.await(() -> "1".equals(badge(home)));

		CommunityRun.click(CommunityRun.find(home, "消息"));
		CommunityRun.clickItem(CommunityRun.find(home, "系统消息"));
		final Activity messages = run.next();
		run.await(CommunityRun.shows(messages, "今晚八点开放新副本"));
		assertTrue(CommunityRun.find(messages, "运营团队") != null);
		View root = messages.getWindow().getDecorView();
		assertTrue("today's message shows its time", CommunityRun.find(root, sent) != null
				|| CommunityRun.find(root, new SimpleDateFormat("HH:mm").format(new Date())) != null);
		// Opening the system messages must reset the count held in ConnectManager and hide the
		// badge.
		assertEquals(0, ConnectManager.getInstance().getSystemMsgCount());
		assertNull(badge(home));
	}

	@Test
	public void anInviteIntoARoomShowsInTheMessageList() throws Exception {
		final Activity home = run.enterCommunity(ME);
		CommunityRun.click(CommunityRun.find(home, "消息"));
		// MING sends the group-create command to the chat server for an ordinary group with ME as
		// its only invited member.
		run.chat.groupAs(MING, GroupCmd.GROUPCSCREATE, 0,
				new CSGroupCreate("周末副本队", new long[] { ME }, MING, GroupType.COMMONGROUP));
		run.await(CommunityRun.shows(home, "周末副本队"));

		CommunityRun.clickItem(CommunityRun.find(home, "周末副本队"));
		final Activity room = run.next();
		run.await(CommunityRun.shows(room, "你加入了群聊“周末副本队”"));
	}

	/** TimeUtil.convertMsgTime is called (server time, message time): today's shows its time, older ones their day. */
	@Test
	public void aSystemMessageOfAnEarlierDayShowsItsDay() throws Exception {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		MessageCenter message = new MessageCenter();
		// The server time decides what counts as today. A message two days earlier is labelled
		// with month and day, and one from the same day with HH:mm.
		message.setServerTime(format.parse("2026-06-15 10:00").getTime());
		message.parseJson(new JSONObject().put("createTime", format.parse("2026-06-13 21:30").getTime()));
		assertEquals("06月13日", message.getShowTime());
		message.parseJson(new JSONObject().put("createTime", format.parse("2026-06-15 08:05").getTime()));
		assertEquals("08:05", message.getShowTime());
	}
}
