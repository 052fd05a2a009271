/*
 * Exercises ChatManager end to end against a ChatServer bound to a free port: a failed connect, a
 * text message with its ack, group creation with an invite notice, and a friend list. Each
 * asynchronous answer goes into a small blocking queue that the test polls for up to WAIT_SECONDS,
 * so a missing callback shows up as null rather than a hang. Where a second user receives
 * something, he logs in after the sender is done and registers his listener inside
 * onLoginSuccessed, so the packages the server held for him are caught. Every client made through
 * newChatManager is reset after the test, before the server stops.
 */
package com.alnevio.correspondence;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ZXIN.FGroupInfo;
import ZXIN.FriendInfo;
import ZXIN.GroupMsg;

import com.alnevio.correspondence.interfaces.CallBack;
import com.alnevio.correspondence.interfaces.OnGetUserAllFriendsListener;
import com.alnevio.correspondence.interfaces.OnGroupCreateListener;
import com.alnevio.correspondence.interfaces.OnGroupUpdateMessageListener;
import com.alnevio.correspondence.interfaces.OnLoginListener;
import com.alnevio.correspondence.interfaces.OnMessageListener;
import com.alnevio.correspondence.interfaces.OnSendMsgResultListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import standin.chat.ChatServer;

/**
 * The chat client (ChatManager over client/*) against the chat server stand-in on a free port.
 * Constants.SIGN_KEY is one per process, as in the app, so where two users take part the second
 * logs in only after the first is done sending: what was sent to him waits on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatManagerTest {

	private static final long ALICE = 1001;
	private static final long BOB = 1002;
	/**
	 * Seconds each poll waits for a callback; also the deadline for the loop that waits on the
	 * server's pending count.
	 */
	private static final int WAIT_SECONDS = 10;

	private ChatServer server;
	/**
	 * Clients made by newChatManager, reset in stopAll.
	 */
	private final List<ChatManager> managers = new ArrayList<ChatManager>();

	/** Runs inside onLoginSuccessed, on the receive thread, before any later package is read. */
	private interface AfterLogin {
		void run(ChatManager chatManager);
	}

	@Before
	public void startServer() throws Exception {
		// Port 0: the server binds a free port, which getPort reads back.
		server = new ChatServer(0).start();
	}

	@After
	public void stopAll() {
		for (ChatManager chatManager : managers) {
			chatManager.reset();
		}
		server.stop();
	}

	private ChatManager newChatManager(int port) {
		ChatManager chatManager = new ChatManager();
		chatManager.setServerHostPort("127.0.0.1", port);
		managers.add(chatManager);
		return chatManager;
	}

	/** Logs the user in and returns null, or the error the login listener got. */
	private String login(ChatManager chatManager, long user, final AfterLogin afterLogin) throws Exception {
		// On success the queue gets an empty string, and on failure a text that is never empty, so
		// emptiness tells them apart; a refused connect, for example, yields "failed: <error>
		// finish=false".
		final BlockingQueue<String> result = new ArrayBlockingQueue<String>(1);
		final ChatManager manager = chatManager;
		chatManager.login("imei-" + user, "model", "maker", user, "", "game1", "partner", null,
				new OnLoginListener() {
					@Override
					public void onLoginSuccessed() {
						// afterLogin runs before the result is queued, so by the time login
						// returns, its listeners are already registered.
						if (afterLogin != null) {
							afterLogin.run(manager);
						}
						result.add("");
					}

					@Override
					public void onLoginFailed(String error, boolean finish) {
						result.add("failed: " + error + " finish=" + finish);
					}
				});
		String outcome = result.poll(WAIT_SECONDS, TimeUnit.SECONDS);
		assertNotNull("no login result", outcome);
		// Returns null on success, which is what loggedIn asserts.
		return outcome.isEmpty() ? null : outcome;
	}

	private ChatManager loggedIn(long user, AfterLogin afterLogin) throws Exception {
		ChatManager chatManager = newChatManager(server.getPort());
		assertNull(login(chatManager, user, afterLogin));
		return chatManager;
	}

	private static CallBack callBack(final BlockingQueue<String> result) {
		return new CallBack() {
			@Override
			public void onSuccessed() {
				result.add("ok");
			}

			@Override
			public void onFailed(String error) {
				result.add("failed: " + error);
			}
		};
	}

	@Test
	public void failedConnectOnClosedPortReachesLoginListener() throws Exception {
		// Binding port 0 and closing the socket again leaves a port with nothing listening, so the
		// connect is refused.
		ServerSocket socket = new ServerSocket(0);
		int closedPort = socket.getLocalPort();
		socket.close();
		ChatManager chatManager = newChatManager(closedPort);
		String error = login(chatManager, ALICE, null);
		assertNotNull(error);
		assertTrue(error, error.endsWith("finish=false"));
		// The failure comes through the login listener, not as an exception, and the client is
		// left unconnected.
		assertFalse(chatManager.checkClientConnect());
	}

	@Test
	public void textMessageIsSentAckedAndReceived() throws Exception {
		ChatManager alice = loggedIn(ALICE, null);
		final BlockingQueue<Long> sent = new ArrayBlockingQueue<Long>(1);
		// Sent to BOB while only ALICE is logged in, so the server keeps the message until BOB
		// logs in.
		alice.sendMsg(777L, BOB, "今晚一起打副本吗?", new OnSendMsgResultListener() {
			@Override
			public void onSuccessed(long serverTime) {
				sent.add(serverTime);
			}

			@Override
			public void onFailed(String error) {
				// -1 marks a failure; the check below needs a positive server time.
				sent.add(-1L);
			}
		});
		Long serverTime = sent.poll(WAIT_SECONDS, TimeUnit.SECONDS);
		assertNotNull("no answer to the send", serverTime);
		assertTrue("server time " + serverTime, serverTime > 0);

		// Room for four entries, so an extra delivery does not make add throw on the receive
		// thread; only the first entry is checked.
		final BlockingQueue<Object[]> received = new ArrayBlockingQueue<Object[]>(4);
		// Keeps what registerOnMessageListener returned, so the test can assert the listener was
		// accepted.
		final AtomicBoolean registered = new AtomicBoolean();
		loggedIn(BOB, new AfterLogin() {
			@Override
			public void run(ChatManager chatManager) {
				registered.set(chatManager.registerOnMessageListener(new OnMessageListener() {
					@Override
					public void processMessage(long msgId, long groupId, long fromId, String data, long time) {
						received.add(new Object[] { groupId, fromId, data });
					}
				}));
			}
		});
		assertTrue(registered.get());
		Object[] message = received.poll(WAIT_SECONDS, TimeUnit.SECONDS);
		assertNotNull("bob got nothing", message);
		// Group id 0 for a direct message, sender ALICE, text unchanged.
		assertArrayEquals(new Object[] { 0L, ALICE, "今晚一起打副本吗?" }, message);
		// bob's client sends the server's ack request back, and the server drops the stored message
		long deadline = System.currentTimeMillis() + WAIT_SECONDS * 1000;
		// Checks every 20 ms until the server holds nothing for BOB or WAIT_SECONDS pass; the
		// assert after the loop fails if anything is still pending.
		while (server.pendingCount(BOB) > 0 && System.currentTimeMillis() < deadline) {
			Thread.sleep(20);
		}
		assertEquals(0, server.pendingCount(BOB));
	}

	@Test
	public void groupCreatedAndInvitedMemberTold() throws Exception {
		ChatManager alice = loggedIn(ALICE, null);
		final BlockingQueue<Long> created = new ArrayBlockingQueue<Long>(1);
		// ALICE is cast because createGroup takes this id as an int; 1001 fits.
		alice.createGroup((int) ALICE, "周末车队", new OnGroupCreateListener() {
			@Override
			public void onCreateSuccessed(long grpId) {
				created.add(grpId);
			}

			@Override
			public void onCreateFailed(String error) {
				// -1 on failure, which the grpId > 0 check rejects.
				created.add(-1L);
			}
		});
		Long grpId = created.poll(WAIT_SECONDS, TimeUnit.SECONDS);
		assertNotNull("no answer to the create", grpId);
		assertTrue(grpId > 0);
		BlockingQueue<String> invited = new ArrayBlockingQueue<String>(1);
		// BOB is invited while offline, so the notice waits on the server for his login.
		alice.groupInvite(grpId, new long[] { BOB }, callBack(invited));
		assertEquals("ok", invited.poll(WAIT_SECONDS, TimeUnit.SECONDS));

		// Capacity four, as with received above.
		final BlockingQueue<GroupMsg> told = new ArrayBlockingQueue<GroupMsg>(4);
		loggedIn(BOB, new AfterLogin() {
			@Override
			public void run(ChatManager chatManager) {
				chatManager.registerOnGroupUpdateMessageListener(new OnGroupUpdateMessageListener() {
					@Override
					public void onGroupUpdate(long groupVers) {
					}

					@Override
					public void onUserExitGroupUpdate(long groupId, long userID, GroupMsg msg) {
					}

					@Override
					public void onUserAddGroupUpdate(long groupId, long inviterID, long[] userIDList, GroupMsg msg) {
						told.add(msg);
					}
				});
			}
		});
		GroupMsg msg = told.poll(WAIT_SECONDS, TimeUnit.SECONDS);
		assertNotNull("bob was not told", msg);
		// The notice carries the new group's id and name, its creator ALICE, and the invited ids,
		// here only BOB.
		assertEquals(grpId.longValue(), msg.grpId);
		assertEquals("周末车队", msg.grpName);
		assertEquals(ALICE, msg.fromId);
		assertArrayEquals(new long[] { BOB }, msg.toIds);
	}

	@Test
	public void friendAddedShowsInRelationList() throws Exception {
		ChatManager alice = loggedIn(ALICE, null);
		BlockingQueue<String> added = new ArrayBlockingQueue<String>(1);
		// BOB need not be online for ALICE to add him.
		alice.addFriend(ALICE, BOB, 0, callBack(added));
		assertEquals("ok", added.poll(WAIT_SECONDS, TimeUnit.SECONDS));

		final BlockingQueue<FriendInfo[]> friends = new ArrayBlockingQueue<FriendInfo[]>(1);
		alice.selectUserAllFriends(ALICE, 0, new OnGetUserAllFriendsListener() {
			@Override
			public void onSuccessed(long[] blackList, FriendInfo[] friendInfos, FGroupInfo[] groupInfos) {
				friends.add(friendInfos);
			}

			@Override
			public void onFailed(String error) {
				// An empty array on failure makes the length check fail, instead of letting the
				// poll run out of time.
				friends.add(new FriendInfo[0]);
			}
		});
		FriendInfo[] list = friends.poll(WAIT_SECONDS, TimeUnit.SECONDS);
		assertNotNull("no relation list", list);
		// Exactly one friend, the one just added; each test starts a new server, so no relations
		// carry over from other tests.
		assertEquals(1, list.length);
		assertEquals(BOB, list[0].friendId);
	}
}
