/*
 * Stand-in for the game's chat server (the TCP server at Constants.SERVER_HOST/SERVER_PORT), which
 * can't be had: a plain server on this machine (loopback address) that speaks the client's frames
 * and keeps its data in memory. Start it, after mvn compile, with the port as argument:
 * mvn -q exec:java -Dexec.mainClass=standin.chat.ChatServer -Dexec.args=7878 -Dexec.classpathScope=compile
 */
package standin.chat;

import Ice.Communicator;
import Ice.InputStream;
import Ice.Util;

import ZXIN.CMD;
import ZXIN.CSAckMsg;
import ZXIN.CSBlackListAdd;
import ZXIN.CSBlackListDel;
import ZXIN.CSFriendAdd;
import ZXIN.CSFriendAddReq;
import ZXIN.CSFriendDel;
import ZXIN.CSFriendRefused;
import ZXIN.CSGetFrdRankList;
import ZXIN.CSGetGameRankList;
import ZXIN.CSGroupChgImg;
import ZXIN.CSGroupCreate;
import ZXIN.CSGroupExit;
import ZXIN.CSGroupInvite;
import ZXIN.CSGroupJoin;
import ZXIN.CSGroupKick;
import ZXIN.CSGroupQuery;
import ZXIN.CSGroupQuerySingle;
import ZXIN.CSGroupRename;
import ZXIN.CSLogin;
import ZXIN.CSRelationListQuery;
import ZXIN.CSSelPlatFormRCMDFrd;
import ZXIN.CSSelRCMDFrd;
import ZXIN.CSSendMsg;
import ZXIN.CSUpdateGameData;
import ZXIN.FGroupInfo;
import ZXIN.FriendInfo;
import ZXIN.GameDataCmd;
import ZXIN.GameDataOpHead;
import ZXIN.GameDataPack;
import ZXIN.GameType;
import ZXIN.GroupCmd;
import ZXIN.GroupHead;
import ZXIN.GroupInfo;
import ZXIN.GroupMember;
import ZXIN.GroupMsg;
import ZXIN.GroupMsgType;
import ZXIN.GroupPack;
import ZXIN.GroupType;
import ZXIN.IDTYPE;
import ZXIN.IdInfo;
import ZXIN.MSGTYPE;
import ZXIN.MsgInfo;
import ZXIN.RelationInfoMsg;
import ZXIN.RelationListCmd;
import ZXIN.RelationListOpHead;
import ZXIN.RelationListOpPack;
import ZXIN.RelationMsgType;
import ZXIN.SCGetGameRankList;
import ZXIN.SCGetRCMDFrd;
import ZXIN.SCGetRankList;
import ZXIN.SCGroupCreate;
import ZXIN.SCGroupQuery;
import ZXIN.SCGroupQuerySingle;
import ZXIN.SCLogin;
import ZXIN.SCPushMsg;
import ZXIN.SCRelationListQuery;
import ZXIN.SCSendMsg;
import ZXIN.STMTYPE;
import ZXIN.StreamData;
import ZXIN.StreamInfo;
import ZXIN.UserGameDetailData;

import com.alnevio.correspondence.constant.Constants;
import com.alnevio.correspondence.utils.CryptJni;
import com.alnevio.correspondence.utils.DataUtils;
import com.alnevio.correspondence.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The chat server that the chat client in com.alnevio.correspondence talks to. It speaks the same
 * frames: int -1, int 4 + payload length, then an Ice-encoded ZXIN.Package whose head and body are
 * encoded by CryptJni with the sender's key (Constants.SIGN_KEY_PREFIX + the user id as 8
 * little-endian bytes). Everything is kept in memory: who is online, the messages waiting for a
 * user until he acknowledges them, groups, friends, black lists and the users' game data; only a
 * group's head image goes to a file in a temporary directory, whose path is the image's url.
 * Each game's hall (its world chat) is a room whose id is the game's product id, with every
 * player who logged in to the game in it (see hall).
 * Tests start it in-process on a free port: new ChatServer(0).start(), getPort(), stop().
 * A test may act for another user, who can't have a client in the same process as the SDK's
 * (groupAs, sendTextAs, sendFileAs), and read what waits for a user (pendingTexts, inbox).
 */
public class ChatServer {

	private static final short SUB_VERSION = 2;
	private static final String DEFAULT_FRIEND_GROUP = "我的好友";

	final Communicator communicator = Util.initialize();
	private final int requestedPort;
	private ServerSocket serverSocket;
	private File imageDir;

	/** Everything below is guarded by this server's lock. */
	private final Map<Long, ChatConnection> online = new HashMap<Long, ChatConnection>();
	private final Map<Long, List<Pending>> pending = new HashMap<Long, List<Pending>>();
	private final Map<Long, Group> groups = new LinkedHashMap<Long, Group>();
	private final Map<Long, Set<Long>> friends = new HashMap<Long, Set<Long>>();
	/** invited user -> the users who asked to become his friends */
	private final Map<Long, Set<Long>> invites = new HashMap<Long, Set<Long>>();
	private final Map<Long, Set<Long>> blackLists = new HashMap<Long, Set<Long>>();
	/** game id -> user id -> the user's data in that game */
	private final Map<String, Map<Long, UserGameDetailData>> gameData = new HashMap<String, Map<Long, UserGameDetailData>>();
	private long nextId = 1;
	private long nextGroupId = 10001;

	/** A stored push message and the index the client acknowledges it by. */
	private static class Pending {
		final long index;
		final byte[] body;

		Pending(long index, byte[] body) {
			this.index = index;
			this.body = body;
		}
	}

	private static class Group {
		final long id;
		String name;
		long hostId;
		String[] headImageUrls = new String[0];
		final Set<Long> members = new LinkedHashSet<Long>();
		/** a game's hall (see hall), not one of its members' rooms */
		boolean hall;

		Group(long id, String name, long hostId) {
			this.id = id;
			this.name = name;
			this.hostId = hostId;
		}
	}

	/**
	 * @param port the port to listen on, 0 for a free one
	 */
	public ChatServer(int port) {
		this.requestedPort = port;
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : Constants.SERVER_PORT_DEBUG;
		ChatServer server = new ChatServer(port).start();
		log("listening on port " + server.getPort());
		synchronized (server) {
			while (!server.serverSocket.isClosed()) {
				server.wait(1000);
			}
		}
	}

	public ChatServer start() throws IOException {
		serverSocket = new ServerSocket(requestedPort, 50, InetAddress.getLoopbackAddress());
		Thread acceptThread = new Thread(new Runnable() {
			@Override
			public void run() {
				accept();
			}
		}, "standin-chat-accept");
		acceptThread.setDaemon(true);
		acceptThread.start();
		return this;
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	/** Closes the port and every connection. */
	public void stop() {
		try {
			serverSocket.close();
		} catch (IOException e) {
		}
		List<ChatConnection> connections;
		synchronized (this) {
			connections = new ArrayList<ChatConnection>(online.values());
		}
		for (ChatConnection connection : connections) {
			connection.closeSocket();
		}
		communicator.destroy();
	}

	/** How many push messages still wait for the user's acknowledgement. */
	public synchronized int pendingCount(long uuid) {
		List<Pending> list = pending.get(uuid);
		return list == null ? 0 : list.size();
	}

	/** The texts of the messages that still wait for the user's acknowledgement, oldest first. */
	public synchronized List<String> pendingTexts(long uuid) throws Exception {
		List<String> texts = new ArrayList<String>();
		List<Pending> list = pending.get(uuid);
		for (Pending p : list == null ? new ArrayList<Pending>() : list) {
			SCPushMsg msg = decode(p.body, new SCPushMsg());
			if (msg.info.type == MSGTYPE.MSGSTRING) {
				texts.add(new String(msg.data, "UTF-8"));
			}
		}
		return texts;
	}

	/**
	 * Acts for a user who has no client here (a second client can't be online in the same process
	 * as the SDK's: Constants.SIGN_KEY is one per process). His group request (the command, the
	 * group id and the body the client would send) is handled as if he had sent it: the answer to
	 * him is dropped, the members are told as usual. Returns the group's id (the new one for
	 * GROUPCSCREATE).
	 */
	public synchronized long groupAs(long uuid, GroupCmd command, long grpId, Object body) throws Exception {
		long id = command == GroupCmd.GROUPCSCREATE ? nextGroupId : grpId;
		group(detached(uuid), new GroupPack(new GroupHead(command, SUB_VERSION, grpId, 1, 1, 0, ""), encode(body)));
		return id;
	}

	/** Acts for a user who has no client here (see groupAs): his text to a user, or to a group. */
	public synchronized void sendTextAs(long uuid, long toUuid, long groupId, String text) throws Exception {
		MsgInfo info = new MsgInfo(MSGTYPE.MSGSTRING, Utils.createMsgID((int) uuid), now(), idInfo(uuid), idInfo(toUuid), groupId, 0, 0);
		sendMsg(detached(uuid), new CSSendMsg(info, text.getBytes("UTF-8")));
	}

	/**
	 * The operators' side (the web back office told the game server): a notice to a user that a
	 * system message (MSGSYSNTF) or news of his dynamic state (MSGDNMCNTF) waits on the web API.
	 */
	public synchronized void notice(long uuid, MSGTYPE type) throws Exception {
		pushNotice(uuid, type, 0, 0, new byte[0]);
	}

	/** A connection for a user who has none: what is sent to it is dropped. */
	private ChatConnection detached(long uuid) {
		ChatConnection connection = new ChatConnection(this, null);
		connection.uuid = uuid;
		connection.close();
		return connection;
	}

	private void accept() {
		while (!serverSocket.isClosed()) {
			try {
				Socket socket = serverSocket.accept();
				socket.setTcpNoDelay(true);
				new ChatConnection(this, socket).start();
			} catch (IOException e) {
				if (!serverSocket.isClosed()) {
					log("accept: " + e);
				}
			}
		}
	}

	static void log(String msg) {
		System.out.println("[standin.chat] " + msg);
	}

	static byte[] signKey(long uuid) {
		byte[] prefix = Constants.SIGN_KEY_PREFIX.getBytes();
		byte[] key = new byte[prefix.length + 8];
		System.arraycopy(prefix, 0, key, 0, prefix.length);
		System.arraycopy(Utils.longToByte(uuid), 0, key, prefix.length, 8);
		return key;
	}

	private static long now() {
		return System.currentTimeMillis() / 1000;
	}

	private static IdInfo idInfo(long uuid) {
		return new IdInfo(uuid, IDTYPE.IDNA, "");
	}

	private byte[] encode(Object obj) throws Exception {
		return DataUtils.objectToByteArray(communicator, obj);
	}

	private <T> T decode(byte[] data, T obj) throws Exception {
		DataUtils.byteArrayToObject(communicator, data, obj);
		return obj;
	}

	synchronized void disconnected(ChatConnection connection) {
		if (connection.uuid != 0 && online.get(connection.uuid) == connection) {
			online.remove(connection.uuid);
			log("user " + connection.uuid + " offline");
		}
	}

	/**
	 * Handles one package from a client. Everything runs under the server's lock, so each user
	 * gets his answers and pushes in the order they were made.
	 */
	synchronized void receive(ChatConnection connection, byte[] payload) {
		ZXIN.Package pack;
		byte[] body;
		try {
			pack = decode(payload, new ZXIN.Package());
			byte[] key = pack.encodeType == 2 ? signKey(pack.uuid)
					: pack.encodeType == 1 ? Constants.CONST_SIGN_KEY : null;
			body = pack.body == null ? new byte[0] : pack.body;
			if (key != null) {
				if (pack.head != null) {
					// the head tells nothing the package doesn't; decoding it checks the key
					CryptJni.decryptV2(key, pack.head, pack.head.length);
				}
				body = CryptJni.decryptV2(key, body, body.length);
			}
		} catch (Exception e) {
			log("undecodable package from " + connection.uuid + ": " + e);
			connection.send(CMD.CMDSCKeyError, 1, "通信密钥不正确", new byte[0]);
			connection.close();
			return;
		}
		if (pack.command == null) {
			return;
		}
		try {
			if (pack.command == CMD.CMDCSLogin) {
				login(connection, pack.uuid, decode(body, new CSLogin()));
				return;
			}
			if (pack.command == CMD.CMDCSHello) {
				connection.send(CMD.CMDSCHello, 0, "", new byte[0]);
				return;
			}
			if (connection.uuid == 0 || connection.uuid != pack.uuid) {
				log("package " + pack.command + " from " + pack.uuid + " before its login, ignored");
				return;
			}
			switch (pack.command) {
				case CMDCSSendMsg:
					sendMsg(connection, decode(body, new CSSendMsg()));
					break;
				case CMDCSAckMsg:
					ack(connection.uuid, decode(body, new CSAckMsg()));
					break;
				case CMDCSGroupOp:
					group(connection, decode(body, new GroupPack()));
					break;
				case CMDCSFriendListOp:
					relation(connection, decode(body, new RelationListOpPack()));
					break;
				case CMDCSGameDataOp:
					game(connection, decode(body, new GameDataPack()));
					break;
				default:
					log("unhandled command " + pack.command + " from " + pack.uuid);
					break;
			}
		} catch (Exception e) {
			log("package " + pack.command + " from " + pack.uuid + " failed: " + e);
		}
	}

	// ---------------------------------------------------------------- login, messages, acks

	private void login(ChatConnection connection, long uuid, CSLogin login) throws Exception {
		connection.uuid = uuid;
		connection.key = signKey(uuid);
		if (uuid <= 0) {
			connection.send(CMD.CMDSCLogin, 1, "用户ID不正确", new byte[0]);
			return;
		}
		ChatConnection old = online.put(uuid, connection);
		if (old != null && old != connection) {
			// the account logs in elsewhere: the old connection is told and closed
			old.send(CMD.CMDSCReLogin, 0, "帐号已在别处登录", new byte[0]);
			old.close();
		}
		if (login.gameId != null && login.gameId.length() > 0) {
			UserGameDetailData data = gameRecords(login.gameId).get(uuid);
			if (data == null) {
				data = new UserGameDetailData(idInfo(uuid), login.gameId, GameType.ONLINE, now(),
						new HashMap<String, Long>(), new HashMap<String, String>(), new byte[0]);
				gameRecords(login.gameId).put(uuid, data);
			}
			data.latestPlayGameTime = now();
		}
		Group hall = hall(login.gameId);
		if (hall != null) {
			hall.members.add(uuid);
		}
		log("user " + uuid + " logged in, game " + login.gameId);
		connection.send(CMD.CMDSCLogin, 0, "", encode(new SCLogin(now(), 0, Utils.longToByte(nextId++))));
		List<Pending> list = pending.get(uuid);
		if (list != null && !list.isEmpty()) {
			for (Pending p : list) {
				connection.send(CMD.CMDSCPushMsg, 0, "", p.body);
			}
			connection.send(CMD.CMDCSAckMsg, 0, "",
					encode(new CSAckMsg(list.get(0).index, list.get(list.size() - 1).index)));
		}
	}

	/** Stores a push message for the user and sends it at once if he is online. */
	private void push(long to, SCPushMsg msg) throws Exception {
		Pending p = new Pending(nextId++, encode(msg));
		List<Pending> list = pending.get(to);
		if (list == null) {
			list = new ArrayList<Pending>();
			pending.put(to, list);
		}
		list.add(p);
		ChatConnection connection = online.get(to);
		if (connection != null) {
			connection.send(CMD.CMDSCPushMsg, 0, "", p.body);
			connection.send(CMD.CMDCSAckMsg, 0, "", encode(new CSAckMsg(p.index, p.index)));
		}
	}

	private void pushNotice(long to, MSGTYPE type, long from, long groupId, byte[] data) throws Exception {
		MsgInfo info = new MsgInfo(type, nextId++, now(), idInfo(from), idInfo(to), groupId, 0, 0);
		push(to, new SCPushMsg(info, data));
	}

	private void ack(long uuid, CSAckMsg ack) {
		List<Pending> list = pending.get(uuid);
		if (list != null) {
			Iterator<Pending> it = list.iterator();
			while (it.hasNext()) {
				Pending p = it.next();
				if (p.index >= ack.bgnIdx && p.index <= ack.endIdx) {
					it.remove();
				}
			}
		}
	}

	/**
	 * A game's hall (its world chat) is a room of the game server whose id is the game's product
	 * id, the gameId its clients log in with; every player who logs in to the game is in it.
	 * Null for a gameId that is no id.
	 */
	private Group hall(String gameId) {
		long id;
		try {
			id = Long.parseLong(gameId);
		} catch (NumberFormatException e) {
			return null;
		}
		if (id <= 0) {
			return null;
		}
		Group hall = groups.get(id);
		if (hall == null) {
			hall = new Group(id, "世界", 0);
			hall.hall = true;
			groups.put(id, hall);
		}
		return hall;
	}

	/** Relays a text or file message to its receiver, or to the other members of its group. */
	private void sendMsg(ChatConnection connection, CSSendMsg msg) throws Exception {
		List<Long> receivers = new ArrayList<Long>();
		String error = receivers(connection.uuid, msg.info, receivers);
		connection.send(CMD.CMDSCSendMsg, error == null ? 0 : 1, error == null ? "" : error,
				encode(new SCSendMsg(msg.info.msgId)));
		if (error == null) {
			relay(connection.uuid, msg, receivers);
		}
	}

	/** Whom a message goes to, into receivers, or why it can't be sent. */
	private String receivers(long from, MsgInfo info, List<Long> receivers) {
		String error = null;
		if (info.groupId != 0) {
			Group group = groups.get(info.groupId);
			if (group == null || !group.members.contains(from)) {
				error = "你不是该组成员";
			} else {
				receivers.addAll(group.members);
				receivers.remove(from);
			}
		} else if (set(blackLists, info.toId.uuid).contains(from)) {
			error = "对方已将你加入黑名单";
		} else {
			receivers.add(info.toId.uuid);
		}
		return error;
	}

	private void relay(long from, CSSendMsg msg, List<Long> receivers) throws Exception {
		MsgInfo info = msg.info;
		info.fromId = idInfo(from);
		info.sendTime = now();
		for (long to : receivers) {
			push(to, new SCPushMsg(info, msg.data));
		}
	}

	/**
	 * Acts for a user who has no client here (see groupAs): his file, a picture or a voice
	 * message by type, to a user or to a group, in the client's slices of 3k.
	 */
	public synchronized void sendFileAs(long uuid, long toUuid, long groupId, STMTYPE type, byte[] file)
			throws Exception {
		long msgId = Utils.createMsgID((int) uuid);
		int slice = 3072;
		int count = (file.length + slice - 1) / slice;
		for (int i = 0; i < count; i++) {
			byte[] data = java.util.Arrays.copyOfRange(file, i * slice, Math.min(file.length, (i + 1) * slice));
			StreamInfo streamInfo = new StreamInfo(type, (short) (i + 1), file.length, (short) count, (byte) 0, "", "");
			MsgInfo info = new MsgInfo(MSGTYPE.MSGSTREAM, msgId, now(), idInfo(uuid), idInfo(toUuid), groupId, 0, 0);
			sendMsg(detached(uuid), new CSSendMsg(info, encode(new StreamData(streamInfo, data))));
		}
	}

	/**
	 * The messages pushed to the user that he has not acknowledged yet, oldest first: what an
	 * offline user will receive at his next login.
	 */
	public synchronized List<SCPushMsg> inbox(long uuid) throws Exception {
		List<SCPushMsg> messages = new ArrayList<SCPushMsg>();
		List<Pending> list = pending.get(uuid);
		for (Pending p : list == null ? new ArrayList<Pending>() : list) {
			messages.add(decode(p.body, new SCPushMsg()));
		}
		return messages;
	}

	// ---------------------------------------------------------------- groups

	private void group(ChatConnection connection, GroupPack pack) throws Exception {
		long uuid = connection.uuid;
		GroupCmd command = pack.head.grpCmd;
		Group group = groups.get(pack.head.grpId);
		String error = null;
		byte[] data = new byte[0];
		GroupCmd answer;
		switch (command) {
			case GROUPCSCREATE: {
				answer = GroupCmd.GROUPSCCREATE;
				CSGroupCreate create = decode(pack.data, new CSGroupCreate());
				group = new Group(nextGroupId++, create.grpName, uuid);
				group.members.add(uuid);
				groups.put(group.id, group);
				data = encode(new SCGroupCreate(group.id));
				sendGroupAnswer(connection, answer, group.id, null, data);
				addMembers(group, uuid, create.grpMembers);
				return;
			}
			case GROUPCSINVITE: {
				answer = GroupCmd.GROUPSCINVITE;
				CSGroupInvite invite = decode(pack.data, new CSGroupInvite());
				group = groups.get(invite.grpId);
				error = memberError(group, uuid);
				if (error == null) {
					sendGroupAnswer(connection, answer, group.id, null, data);
					addMembers(group, uuid, invite.grpMembers);
					return;
				}
				break;
			}
			case GROUPCSJOIN: {
				answer = GroupCmd.GROUPSCJOIN;
				group = groups.get(decode(pack.data, new CSGroupJoin()).grpId);
				if (group == null) {
					error = "组不存在";
				} else if (!group.members.add(uuid)) {
					error = "已经是该组成员";
				} else {
					sendGroupAnswer(connection, answer, group.id, null, data);
					if (!group.hall) {
						// a hall is no room: nobody is told who comes in
						notifyMembers(group, GroupMsgType.GROUPMSGJOIN, uuid, new long[] { uuid });
					}
					return;
				}
				break;
			}
			case GROUPCSEXIT: {
				answer = GroupCmd.GROUPSCEXIT;
				group = groups.get(decode(pack.data, new CSGroupExit()).grpId);
				error = memberError(group, uuid);
				if (error == null) {
					removeMember(group, uuid);
					sendGroupAnswer(connection, answer, group.id, null, data);
					notifyMembers(group, GroupMsgType.GROUPMSGEXIT, 0, new long[] { uuid });
					return;
				}
				break;
			}
			case GROUPCSKICK: {
				answer = GroupCmd.GROUPSCKICK;
				CSGroupKick kick = decode(pack.data, new CSGroupKick());
				group = groups.get(kick.grpId);
				error = hostError(group, uuid);
				if (error == null) {
					List<Long> kicked = new ArrayList<Long>();
					for (long id : kick.uids == null ? new long[0] : kick.uids) {
						if (id != uuid && group.members.contains(id)) {
							removeMember(group, id);
							kicked.add(id);
						}
					}
					sendGroupAnswer(connection, answer, group.id, null, data);
					notifyMembers(group, GroupMsgType.GROUPMSGEXIT, uuid, toArray(kicked));
					GroupMsg removed = groupMsg(group, GroupMsgType.GROUPREMOVE, uuid, toArray(kicked));
					for (long id : kicked) {
						pushNotice(id, MSGTYPE.MSGGRPNTF, uuid, group.id, encode(removed));
					}
					return;
				}
				break;
			}
			case GROUPCSRENAME: {
				answer = GroupCmd.GROUPSCRENAME;
				CSGroupRename rename = decode(pack.data, new CSGroupRename());
				group = groups.get(rename.grpId);
				error = hostError(group, uuid);
				if (error == null && (rename.grpName == null || rename.grpName.trim().length() == 0)) {
					error = "组名不能为空";
				}
				if (error == null) {
					group.name = rename.grpName;
					sendGroupAnswer(connection, answer, group.id, null, data);
					notifyMembers(group, GroupMsgType.GROUPMSGRENAME, uuid, new long[0]);
					return;
				}
				break;
			}
			case GROUPCSCHGIMG: {
				answer = GroupCmd.GROUPSCCHGIMG;
				CSGroupChgImg change = decode(pack.data, new CSGroupChgImg());
				group = groups.get(change.grpId);
				error = hostError(group, uuid);
				if (error == null) {
					group.headImageUrls = new String[] { saveImage(group.id, change.imgData) };
					sendGroupAnswer(connection, answer, group.id, null, data);
					notifyMembers(group, GroupMsgType.GROUPMSGCHGIMG, uuid, new long[0]);
					return;
				}
				break;
			}
			case GROUPCSQUERY: {
				answer = GroupCmd.GROUPSCQUERY;
				CSGroupQuery query = decode(pack.data, new CSGroupQuery());
				List<GroupInfo> list = new ArrayList<GroupInfo>();
				for (Group g : groups.values()) {
					if (g.members.contains(uuid) && !g.hall) {
						list.add(groupInfo(g));
					}
				}
				data = encode(new SCGroupQuery(list.toArray(new GroupInfo[list.size()]), query.md5Str));
				break;
			}
			case GROUPCSQUERYSINGLE: {
				answer = GroupCmd.GROUPSCQUERYSINGLE;
				CSGroupQuerySingle query = decode(pack.data, new CSGroupQuerySingle());
				group = groups.get(query.grpId);
				GroupInfo info;
				if (group == null) {
					error = "组不存在";
					info = new GroupInfo();
					info.grpId = query.grpId;
				} else {
					info = groupInfo(group);
				}
				data = encode(new SCGroupQuerySingle(info, query.md5Str));
				break;
			}
			default:
				log("unhandled group command " + command);
				return;
		}
		sendGroupAnswer(connection, answer, group == null ? pack.head.grpId : group.id, error, data);
	}

	private void sendGroupAnswer(ChatConnection connection, GroupCmd answer, long grpId, String error, byte[] data)
			throws Exception {
		GroupHead head = new GroupHead(answer, SUB_VERSION, grpId, 1, 1, error == null ? 0 : 1,
				error == null ? "" : error);
		connection.send(CMD.CMDSCGroupOp, 0, "", encode(new GroupPack(head, data)));
	}

	private static String memberError(Group group, long uuid) {
		if (group == null) {
			return "组不存在";
		}
		return group.members.contains(uuid) ? null : "你不是该组成员";
	}

	private static String hostError(Group group, long uuid) {
		String error = memberError(group, uuid);
		if (error == null && group.hostId != uuid) {
			error = "只有组长可以操作";
		}
		return error;
	}

	private void addMembers(Group group, long inviter, long[] ids) throws Exception {
		List<Long> added = new ArrayList<Long>();
		for (long id : ids == null ? new long[0] : ids) {
			if (id > 0 && group.members.add(id)) {
				added.add(id);
			}
		}
		if (!added.isEmpty()) {
			notifyMembers(group, GroupMsgType.GROUPMSGINVITE, inviter, toArray(added));
		}
	}

	/** Removes a member; the host's place goes to the next member, an empty group is dropped. */
	private void removeMember(Group group, long uuid) {
		group.members.remove(uuid);
		if (group.members.isEmpty()) {
			groups.remove(group.id);
		} else if (group.hostId == uuid) {
			group.hostId = group.members.iterator().next();
		}
	}

	private GroupMsg groupMsg(Group group, GroupMsgType type, long from, long[] toIds) {
		return new GroupMsg(type, group.id, group.name, from, toIds, new long[0], new long[0]);
	}

	/** Tells every member of the group what changed. */
	private void notifyMembers(Group group, GroupMsgType type, long from, long[] toIds) throws Exception {
		byte[] data = encode(groupMsg(group, type, from, toIds));
		for (long member : new ArrayList<Long>(group.members)) {
			pushNotice(member, MSGTYPE.MSGGRPNTF, from, group.id, data);
		}
	}

	private GroupInfo groupInfo(Group group) {
		Map<Long, GroupMember> members = new LinkedHashMap<Long, GroupMember>();
		for (long id : group.members) {
			members.put(id, new GroupMember(id, (byte) 0, new byte[0]));
		}
		return new GroupInfo(group.id, group.name, group.hostId, group.headImageUrls, members.size(), members,
				new long[0], 200, group.hall ? GroupType.SUPPERGROUP : GroupType.COMMONGROUP, new byte[0]);
	}

	/**
	 * The client wraps the image bytes in an encapsulation of their own; the image is written to a
	 * file on this machine, and its path is the group's head image url.
	 */
	private String saveImage(long grpId, byte[] imgData) throws Exception {
		InputStream in = Util.createInputStream(communicator, imgData);
		byte[] image;
		try {
			in.startEncapsulation();
			image = in.readByteSeq();
			in.endEncapsulation();
		} finally {
			in.destroy();
		}
		if (imageDir == null) {
			imageDir = java.nio.file.Files.createTempDirectory("standin-chat").toFile();
		}
		File file = new File(imageDir, "group_" + grpId + "_" + (nextId++) + ".jpg");
		FileOutputStream out = new FileOutputStream(file);
		try {
			out.write(image);
		} finally {
			out.close();
		}
		file.deleteOnExit();
		return file.getAbsolutePath();
	}

	private static long[] toArray(List<Long> list) {
		long[] array = new long[list.size()];
		for (int i = 0; i < array.length; i++) {
			array[i] = list.get(i);
		}
		return array;
	}

	// ---------------------------------------------------------------- friends

	private static Set<Long> set(Map<Long, Set<Long>> map, long uuid) {
		Set<Long> set = map.get(uuid);
		if (set == null) {
			set = new LinkedHashSet<Long>();
			map.put(uuid, set);
		}
		return set;
	}

	private void relation(ChatConnection connection, RelationListOpPack pack) throws Exception {
		long uuid = connection.uuid;
		String error = null;
		byte[] data = new byte[0];
		RelationListCmd answer;
		switch (pack.head.command) {
			case CMDCSInviteFriend: {
				answer = RelationListCmd.CMDSCInviteFriend;
				CSFriendAddReq request = decode(pack.data, new CSFriendAddReq());
				error = friendError(uuid, request.friendId);
				if (error == null && set(friends, uuid).contains(request.friendId)) {
					error = "已经是好友";
				}
				if (error == null) {
					set(invites, request.friendId).add(uuid);
					pushNotice(request.friendId, MSGTYPE.MSGNETFRIENDNTF, uuid, 0, encode(new RelationInfoMsg(
							RelationMsgType.FriendMsgInvite, 0, uuid, request.friendId, request.strGameId)));
				}
				break;
			}
			case CMDCSDoAddFriend: {
				answer = RelationListCmd.CMDSCDoAddFriend;
				CSFriendAdd add = decode(pack.data, new CSFriendAdd());
				error = friendError(uuid, add.friendId);
				if (error == null) {
					set(friends, uuid).add(add.friendId);
					set(friends, add.friendId).add(uuid);
					set(invites, uuid).remove(add.friendId);
					set(invites, add.friendId).remove(uuid);
					pushNotice(add.friendId, MSGTYPE.MSGNETFRIENDNTF, uuid, 0, encode(new RelationInfoMsg(
							RelationMsgType.FriendMsgAccepted, 0, uuid, add.friendId, "")));
				}
				break;
			}
			case CMDCSRefuseFriend: {
				answer = RelationListCmd.CMDSCRefuseFriend;
				CSFriendRefused refuse = decode(pack.data, new CSFriendRefused());
				if (!set(invites, uuid).remove(refuse.friendId)) {
					error = "没有该好友请求";
				} else {
					pushNotice(refuse.friendId, MSGTYPE.MSGNETFRIENDNTF, uuid, 0, encode(new RelationInfoMsg(
							RelationMsgType.FriendMsgRefused, 0, uuid, refuse.friendId, "")));
				}
				break;
			}
			case CMDCSDelFriend: {
				answer = RelationListCmd.CMDSCDelFriend;
				CSFriendDel delete = decode(pack.data, new CSFriendDel());
				if (!set(friends, uuid).remove(delete.friendId)) {
					error = "不是好友";
				} else {
					set(friends, delete.friendId).remove(uuid);
				}
				break;
			}
			case CMDCSAdd2BlackList: {
				answer = RelationListCmd.CMDSCAdd2BlackList;
				CSBlackListAdd add = decode(pack.data, new CSBlackListAdd());
				error = friendError(uuid, add.friendId);
				if (error == null) {
					set(blackLists, uuid).add(add.friendId);
				}
				break;
			}
			case CMDCSDelFromBlackList: {
				answer = RelationListCmd.CMDSCDelFromBlackList;
				CSBlackListDel delete = decode(pack.data, new CSBlackListDel());
				if (!set(blackLists, uuid).remove(delete.friendId)) {
					error = "不在黑名单中";
				}
				break;
			}
			case CMDCSQueryRelationList: {
				answer = RelationListCmd.CMDSCQueryRelationList;
				long user = decode(pack.data, new CSRelationListQuery()).userId;
				List<Long> friendIds = new ArrayList<Long>(set(friends, user));
				FriendInfo[] friendInfos = new FriendInfo[friendIds.size()];
				for (int i = 0; i < friendInfos.length; i++) {
					friendInfos[i] = new FriendInfo(friendIds.get(i), "", 0);
				}
				data = encode(new SCRelationListQuery(toArray(new ArrayList<Long>(set(blackLists, user))),
						toArray(friendIds), new FGroupInfo[] { new FGroupInfo(0, DEFAULT_FRIEND_GROUP) },
						friendInfos, new byte[0]));
				break;
			}
			default:
				log("unhandled relation command " + pack.head.command);
				return;
		}
		RelationListOpHead head = new RelationListOpHead(answer, SUB_VERSION, error == null ? 0 : 1,
				error == null ? "" : error, 0, 0);
		connection.send(CMD.CMDSCFriendListOp, 0, "", encode(new RelationListOpPack(head, data)));
	}

	private static String friendError(long uuid, long friendId) {
		return friendId <= 0 || friendId == uuid ? "用户ID不正确" : null;
	}

	// ---------------------------------------------------------------- game data and ranks

	private Map<Long, UserGameDetailData> gameRecords(String gameId) {
		Map<Long, UserGameDetailData> records = gameData.get(gameId);
		if (records == null) {
			records = new LinkedHashMap<Long, UserGameDetailData>();
			gameData.put(gameId, records);
		}
		return records;
	}

	private void game(ChatConnection connection, GameDataPack pack) throws Exception {
		long uuid = connection.uuid;
		String gameId = pack.head.gameId == null ? "" : pack.head.gameId;
		String error = null;
		byte[] data = new byte[0];
		GameDataCmd answer;
		switch (pack.head.gameCmd) {
			case GDCSUPDATEGAMEDATA: {
				answer = GameDataCmd.GDSCUPDATEGAMEDATA;
				UserGameDetailData update = decode(pack.data, new CSUpdateGameData()).data;
				if (update.userId == null || update.userId.uuid != uuid) {
					error = "只能更新自己的游戏数据";
				} else if (update.gameId == null || update.gameId.length() == 0) {
					error = "游戏ID不能为空";
				} else {
					if (update.latestPlayGameTime == 0) {
						update.latestPlayGameTime = now();
					}
					gameRecords(update.gameId).put(uuid, update);
				}
				break;
			}
			case GDCSGETGAMERANKLIST: {
				answer = GameDataCmd.GDSCGETGAMERANKLIST;
				CSGetGameRankList request = decode(pack.data, new CSGetGameRankList());
				List<UserGameDetailData> rank = rank(gameRecords(gameId).values(), request.rankKey);
				data = encode(new SCGetGameRankList(toDataArray(rank), selfRank(rank, request.userId)));
				break;
			}
			case GDCSGETFRDRANKLIST: {
				answer = GameDataCmd.GDSCGETFRDRANKLIST;
				CSGetFrdRankList request = decode(pack.data, new CSGetFrdRankList());
				Set<Long> circle = new LinkedHashSet<Long>(set(friends, request.userId));
				circle.add(request.userId);
				List<UserGameDetailData> records = new ArrayList<UserGameDetailData>();
				for (UserGameDetailData record : gameRecords(gameId).values()) {
					if (circle.contains(record.userId.uuid)) {
						records.add(record);
					}
				}
				List<UserGameDetailData> rank = rank(records, request.rankKey);
				data = encode(new SCGetRankList(toDataArray(rank), selfRank(rank, request.userId)));
				break;
			}
			case GDCSRCMDFRD:
			case GDCSRCMDRELATEDFRD: {
				// both are answered as GDSCRCMDFRD; an empty game id asks for players of every game
				answer = GameDataCmd.GDSCRCMDFRD;
				long user = pack.head.gameCmd == GameDataCmd.GDCSRCMDFRD
						? decode(pack.data, new CSSelRCMDFrd()).userId
						: decode(pack.data, new CSSelPlatFormRCMDFrd()).userId;
				Map<Long, UserGameDetailData> latest = new LinkedHashMap<Long, UserGameDetailData>();
				for (Map.Entry<String, Map<Long, UserGameDetailData>> game : gameData.entrySet()) {
					if (gameId.length() > 0 && !gameId.equals(game.getKey())) {
						continue;
					}
					for (UserGameDetailData record : game.getValue().values()) {
						long id = record.userId.uuid;
						UserGameDetailData known = latest.get(id);
						if (id != user && !set(friends, user).contains(id)
								&& (known == null || known.latestPlayGameTime < record.latestPlayGameTime)) {
							latest.put(id, record);
						}
					}
				}
				List<UserGameDetailData> list = rank(latest.values(), null);
				data = encode(new SCGetRCMDFrd(toDataArray(list)));
				break;
			}
			default:
				log("unhandled game command " + pack.head.gameCmd);
				return;
		}
		GameDataOpHead head = new GameDataOpHead(answer, gameId, SUB_VERSION, error == null ? 0 : 1,
				error == null ? "" : error);
		connection.send(CMD.CMDSCGameDataOp, 0, "", encode(new GameDataPack(head, data)));
	}

	/** Highest value of the rank key first (a missing value counts as 0), then the latest players. */
	private static List<UserGameDetailData> rank(java.util.Collection<UserGameDetailData> records,
			final String rankKey) {
		List<UserGameDetailData> list = new ArrayList<UserGameDetailData>(records);
		Collections.sort(list, new Comparator<UserGameDetailData>() {
			@Override
			public int compare(UserGameDetailData a, UserGameDetailData b) {
				int byValue = Long.compare(value(b, rankKey), value(a, rankKey));
				return byValue != 0 ? byValue : Long.compare(b.latestPlayGameTime, a.latestPlayGameTime);
			}
		});
		return list;
	}

	private static long value(UserGameDetailData data, String key) {
		Long value = key == null || data.gameAttri == null ? null : data.gameAttri.get(key);
		return value == null ? 0 : value;
	}

	private static long selfRank(List<UserGameDetailData> rank, long uuid) {
		for (int i = 0; i < rank.size(); i++) {
			if (rank.get(i).userId.uuid == uuid) {
				return i + 1;
			}
		}
		return 0;
	}

	private static UserGameDetailData[] toDataArray(List<UserGameDetailData> list) {
		return list.toArray(new UserGameDetailData[list.size()]);
	}
}
