/*
 * Stand-in for the social SDK maker's web API server (the server behind
 * com.alnevio.online.utils.ConnectionUtil), which can't be had. This part holds the data in
 * memory and does each call's work; WebApiServer speaks HTTP.
 */
package standin.web;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The web API's data: users and their profiles, follows, broadcasts and their praises, each
 * user's news (praised, replied, followed), system messages, nearby points, suggestions, products,
 * help pages and uploaded files. Each call method takes the request's form parameters and returns
 * the answer {"code":1|0,"msg":text,"serverTime":millis,"data":...}.
 */
public class WebApiStore {

	static final int PAGE_SIZE = 20;
	static final int RECOMMEND_SIZE = 6;

	/** News types, as LatestNewsListViewAdapter reads them. */
	static final String NEWS_REPLY = "1";
	static final String NEWS_PRAISE = "2";
	static final String NEWS_FOLLOW = "4";

	static class User {
		int id;
		String nickName = "";
		String signature = "";
		String head = "";
		int gender = -1;
		int age = -1;
		String area = "";
		int vip;
		Set<Integer> snsTypes = new LinkedHashSet<Integer>();
		/** product id -> last time the user played it */
		Map<String, Long> products = new LinkedHashMap<String, Long>();
		long lastActive;
	}

	static class Broadcast {
		String id;
		int ownerId;
		int type;
		String productId;
		String city;
		String content;
		String icon;
		long publishTime;
		Set<Integer> praisers = new LinkedHashSet<Integer>();
		int replyCount;
	}

	static class News {
		long id;
		int toUserId;
		int actorId;
		String type;
		String content;
		String transtoId;
		long time;
	}

	static class SysMsg {
		long id;
		String name;
		String content;
		String icon;
		long createTime;
		long endTime;
	}

	static class Poi {
		int userId;
		double longitude;
		double latitude;
		String city;
		boolean visible;
		long time;
	}

	static class UploadedFile {
		byte[] bytes;
		String contentType;
	}

	private final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
	/** follower -> the users followed, in order */
	private final Map<Integer, Set<Integer>> follows = new HashMap<Integer, Set<Integer>>();
	private final Map<String, Broadcast> broadcasts = new LinkedHashMap<String, Broadcast>();
	private final List<News> news = new ArrayList<News>();
	private final List<SysMsg> sysMsgs = new ArrayList<SysMsg>();
	/** product id -> geotable id */
	private final Map<String, String> geotables = new LinkedHashMap<String, String>();
	/** geotable id -> user id -> point */
	private final Map<String, Map<Integer, Poi>> pois = new HashMap<String, Map<Integer, Poi>>();
	private final List<JSONObject> suggestions = new ArrayList<JSONObject>();
	/** product id -> its fields as given (name, icon, backgroundIcon, downloadUrl, ...) */
	private final Map<String, Map<String, String>> products = new LinkedHashMap<String, Map<String, String>>();
	private final Map<String, String> helpPages = new HashMap<String, String>();
	private final Map<String, UploadedFile> files = new HashMap<String, UploadedFile>();
	/** caller -> how many users he has been recommended so far; his next batch goes on from there */
	private final Map<Integer, Integer> recommended = new HashMap<Integer, Integer>();
	private long nextId = 1;

	// ---- answers ----

	private static JSONObject answer(int code, String msg, Object data) {
		JSONObject root = new JSONObject();
		try {
			root.put("code", code);
			root.put("msg", msg);
			root.put("serverTime", System.currentTimeMillis());
			root.put("data", data == null ? JSONObject.NULL : data);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return root;
	}

	static JSONObject ok(Object data) {
		return answer(1, "", data);
	}

	static JSONObject fail(String msg) {
		return answer(0, msg, null);
	}

	private static int intParam(Map<String, String> p, String key, int def) {
		String v = p.get(key);
		if (v == null || v.trim().length() == 0) {
			return def;
		}
		try {
			return Integer.parseInt(v.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	private static long longParam(Map<String, String> p, String key, long def) {
		String v = p.get(key);
		if (v == null || v.trim().length() == 0) {
			return def;
		}
		try {
			return Long.parseLong(v.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	private static String str(Map<String, String> p, String key) {
		String v = p.get(key);
		return v == null ? "" : v;
	}

	/** The calling user, or null when the id is missing or unknown. */
	private User caller(Map<String, String> p) {
		User user = users.get(intParam(p, "sdkUserPriId", 0));
		if (user != null) {
			user.lastActive = System.currentTimeMillis();
		}
		return user;
	}

	private Set<Integer> followsOf(int userId) {
		Set<Integer> set = follows.get(userId);
		if (set == null) {
			set = new LinkedHashSet<Integer>();
			follows.put(userId, set);
		}
		return set;
	}

	/** The user in the fields UserInfo.parseJson reads; relation 1 when the viewer follows them. */
	private JSONObject userJson(User user, int viewerId) throws JSONException {
		JSONObject o = new JSONObject();
		putUserFields(o, user, viewerId);
		return o;
	}

	private void putUserFields(JSONObject o, User user, int viewerId) throws JSONException {
		o.put("sdkUserPriId", user.id);
		o.put("nickName", user.nickName);
		o.put("signature", user.signature);
		o.put("head", user.head);
		o.put("gender", user.gender);
		o.put("age", user.age);
		o.put("area", user.area);
		o.put("vip", user.vip);
		JSONArray sns = new JSONArray();
		for (Integer type : user.snsTypes) {
			sns.put(String.valueOf(type));
		}
		o.put("snsList", sns);
		JSONArray games = new JSONArray();
		for (String productId : user.products.keySet()) {
			JSONObject game = new JSONObject();
			game.put("id", productId);
			Map<String, String> product = products.get(productId);
			game.put("icon", product == null || product.get("icon") == null ? "" : product.get("icon"));
			games.put(game);
		}
		o.put("productList", games);
		o.put("relation", viewerId != user.id && followsOf(viewerId).contains(user.id) ? 1 : 0);
	}

	private String newId() {
		return String.valueOf(nextId++);
	}

	/** Stores an uploaded file (base64) under dir and returns its relative path. */
	private String saveUpload(String dir, String base64, String fileName) {
		String ext = "";
		int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
		if (dot >= 0) {
			ext = fileName.substring(dot).toLowerCase();
		}
		UploadedFile file = new UploadedFile();
		file.bytes = java.util.Base64.getMimeDecoder().decode(base64);
		file.contentType = contentTypeOf(ext);
		String path = "upload/" + dir + "/" + newId() + ext;
		files.put(path, file);
		return path;
	}

	private static String contentTypeOf(String ext) {
		if (ext.equals(".png")) return "image/png";
		if (ext.equals(".jpg") || ext.equals(".jpeg")) return "image/jpeg";
		if (ext.equals(".gif")) return "image/gif";
		if (ext.equals(".amr")) return "audio/amr";
		return "application/octet-stream";
	}

	/** An uploaded file by its relative path, or null. */
	synchronized UploadedFile file(String path) {
		return files.get(path);
	}

	private void addNews(int toUserId, int actorId, String type, String content, String transtoId) {
		if (toUserId == actorId) {
			return;
		}
		News n = new News();
		n.id = nextId++;
		n.toUserId = toUserId;
		n.actorId = actorId;
		n.type = type;
		n.content = content;
		n.transtoId = transtoId;
		n.time = System.currentTimeMillis();
		news.add(n);
	}

	// ---- users ----

	/** getUserInfo: the logged-in user, registered on first sight; records the product played. */
	public synchronized JSONObject getUserInfo(Map<String, String> p) throws JSONException {
		int id = intParam(p, "sdkUserPriId", 0);
		if (id <= 0) {
			return fail("用户id错误");
		}
		User user = users.get(id);
		if (user == null) {
			user = new User();
			user.id = id;
			users.put(id, user);
		}
		user.lastActive = System.currentTimeMillis();
		String productId = p.get("productPriId");
		if (productId != null && productId.length() > 0) {
			user.products.put(productId, user.lastActive);
		}
		return ok(userJson(user, id));
	}

	/** updateLastGameTime: the time the user last played the product. */
	public synchronized JSONObject updateLastGameTime(Map<String, String> p) {
		User user = caller(p);
		String productId = p.get("productPriId");
		if (user == null || productId == null || productId.length() == 0) {
			return fail("用户不存在");
		}
		user.products.put(productId, user.lastActive);
		return ok(null);
	}

	public synchronized JSONObject getUserInfoDetail(Map<String, String> p) throws JSONException {
		User me = caller(p);
		User user = users.get(intParam(p, "friendId", 0));
		if (user == null) {
			return fail("用户不存在");
		}
		return ok(userJson(user, me == null ? 0 : me.id));
	}

	/** editUser: the profile fields given; a new head comes as headImage (base64) or head (a path). */
	public synchronized JSONObject editUser(Map<String, String> p) throws JSONException {
		User user = caller(p);
		if (user == null) {
			return fail("用户不存在");
		}
		if (p.containsKey("nickName")) user.nickName = str(p, "nickName");
		if (p.containsKey("signature")) user.signature = str(p, "signature");
		if (p.containsKey("area")) user.area = str(p, "area");
		user.gender = intParam(p, "gender", user.gender);
		user.age = intParam(p, "age", user.age);
		if (p.containsKey("headImage")) {
			user.head = saveUpload("head", p.get("headImage"), p.get("headImageName"));
		} else if (p.containsKey("head")) {
			user.head = str(p, "head");
		}
		return ok(userJson(user, user.id));
	}

	public synchronized JSONObject bindSNSAcount(Map<String, String> p) {
		User user = caller(p);
		int type = intParam(p, "snsType", -1);
		if (user == null || type < 0) {
			return fail("绑定失败");
		}
		user.snsTypes.add(type);
		return ok(null);
	}

	/** getFriendList: the users the caller follows. */
	public synchronized JSONObject getFriendList(Map<String, String> p) throws JSONException {
		User me = caller(p);
		if (me == null) {
			return fail("用户不存在");
		}
		JSONArray array = new JSONArray();
		for (Integer id : followsOf(me.id)) {
			User user = users.get(id);
			if (user != null) {
				array.put(userJson(user, me.id));
			}
		}
		return ok(array);
	}

	/** getInfoById: the users of a comma list of ids, in its order; unknown ids are left out. */
	public synchronized JSONObject getInfoById(Map<String, String> p) throws JSONException {
		User me = caller(p);
		JSONArray array = new JSONArray();
		for (String part : str(p, "ids").split(",")) {
			try {
				User user = users.get(Integer.parseInt(part.trim()));
				if (user != null) {
					array.put(userJson(user, me == null ? 0 : me.id));
				}
			} catch (NumberFormatException e) {
				// not an id
			}
		}
		return ok(array);
	}

	/** searchUserByNickName: nicknames containing the text, by id; direction 1 pages after lastUserId. */
	public synchronized JSONObject searchUserByNickName(Map<String, String> p) throws JSONException {
		User me = caller(p);
		String text = str(p, "nickName").trim().toLowerCase();
		if (text.length() == 0) {
			return fail("请输入昵称");
		}
		int after = intParam(p, "direction", 0) == 1 ? intParam(p, "lastUserId", 0) : Integer.MIN_VALUE;
		List<User> found = new ArrayList<User>();
		for (User user : users.values()) {
			if (user.id > after && user.nickName.toLowerCase().contains(text)) {
				found.add(user);
			}
		}
		Collections.sort(found, new Comparator<User>() {
			public int compare(User a, User b) {
				return Integer.compare(a.id, b.id);
			}
		});
		JSONArray array = new JSONArray();
		for (int i = 0; i < found.size() && i < PAGE_SIZE; i++) {
			array.put(userJson(found.get(i), me == null ? 0 : me.id));
		}
		return ok(array);
	}

	/**
	 * getRecommendedFriend: users the caller does not follow yet, the most recently active first;
	 * each call the next of them in turn (wrapping round), as a recommendation service would.
	 */
	public synchronized JSONObject getRecommendedFriend(Map<String, String> p) throws JSONException {
		User me = caller(p);
		if (me == null) {
			return fail("用户不存在");
		}
		Set<Integer> mine = followsOf(me.id);
		List<User> found = new ArrayList<User>();
		for (User user : users.values()) {
			if (user.id != me.id && !mine.contains(user.id)) {
				found.add(user);
			}
		}
		Collections.sort(found, new Comparator<User>() {
			public int compare(User a, User b) {
				return Long.compare(b.lastActive, a.lastActive);
			}
		});
		JSONArray array = new JSONArray();
		int from = recommended.containsKey(me.id) ? recommended.get(me.id) : 0;
		int count = Math.min(found.size(), RECOMMEND_SIZE);
		for (int i = 0; i < count; i++) {
			array.put(userJson(found.get((from + i) % found.size()), me.id));
		}
		recommended.put(me.id, from + count);
		return ok(array);
	}

	private String follow(User me, int friendId) {
		if (friendId == me.id) {
			return "不能关注自己";
		}
		if (!users.containsKey(friendId)) {
			return "用户不存在";
		}
		if (followsOf(me.id).add(friendId)) {
			addNews(friendId, me.id, NEWS_FOLLOW, "", String.valueOf(me.id));
		}
		return null;
	}

	public synchronized JSONObject attentionFriend(Map<String, String> p) {
		User me = caller(p);
		if (me == null) {
			return fail("用户不存在");
		}
		String error = follow(me, intParam(p, "friendId", 0));
		return error == null ? ok(null) : fail(error);
	}

	/** batchFollowFriend: follows each id of a comma list; fails if any of them fails. */
	public synchronized JSONObject batchFollowFriend(Map<String, String> p) {
		User me = caller(p);
		if (me == null) {
			return fail("用户不存在");
		}
		String error = null;
		int count = 0;
		for (String part : str(p, "friendIds").split(",")) {
			if (part.trim().length() == 0) {
				continue;
			}
			String e;
			try {
				e = follow(me, Integer.parseInt(part.trim()));
			} catch (NumberFormatException ex) {
				e = "用户id错误";
			}
			if (e != null) {
				error = e;
			}
			count++;
		}
		if (count == 0) {
			return fail("没有选择用户");
		}
		return error == null ? ok(null) : fail(error);
	}

	public synchronized JSONObject cancelFollow(Map<String, String> p) {
		User me = caller(p);
		if (me == null) {
			return fail("用户不存在");
		}
		if (!followsOf(me.id).remove(intParam(p, "friendId", 0))) {
			return fail("没有关注该用户");
		}
		return ok(null);
	}

	// ---- broadcasts and news ----

	/** publishBroad: stores a broadcast and its image (base64); answers it as BroadCastResult reads it. */
	public synchronized JSONObject publishBroad(Map<String, String> p) throws JSONException {
		User me = caller(p);
		if (me == null) {
			return fail("用户不存在");
		}
		String content = str(p, "content");
		if (content.trim().length() == 0 && !p.containsKey("image")) {
			return fail("广播内容为空");
		}
		Broadcast b = new Broadcast();
		b.id = newId();
		b.ownerId = me.id;
		b.type = intParam(p, "type", 0);
		b.productId = str(p, "productPriId");
		b.city = str(p, "city");
		b.content = content;
		b.icon = p.containsKey("image") ? saveUpload("broad", p.get("image"), p.get("imageName")) : "";
		b.publishTime = System.currentTimeMillis();
		broadcasts.put(b.id, b);
		return ok(broadcastJson(b, me.id));
	}

	private JSONObject broadcastJson(Broadcast b, int viewerId) throws JSONException {
		JSONObject o = new JSONObject();
		putUserFields(o, users.get(b.ownerId), viewerId);
		o.put("broadMsgid", b.id);
		o.put("content", b.content);
		o.put("icon", b.icon);
		// no separate thumbnail is made: the thumbnail is the image itself
		o.put("breIcon", b.icon);
		o.put("publishTime", b.publishTime);
		o.put("niceCount", b.praisers.size());
		o.put("backCount", b.replyCount);
		o.put("type", b.type);
		return o;
	}

	/** praiseBroad: one praise per user; answers the broadcast's praise count. */
	public synchronized JSONObject praiseBroad(Map<String, String> p) {
		User me = caller(p);
		if (me == null) {
			return fail("用户不存在");
		}
		Broadcast b = broadcasts.get(str(p, "broadMsgid"));
		if (b == null) {
			return fail("广播不存在");
		}
		if (b.praisers.add(me.id)) {
			addNews(b.ownerId, me.id, NEWS_PRAISE, b.content, b.id);
		}
		return ok(b.praisers.size());
	}

	/**
	 * replyBroad (another client's call: the app has none): a reply to a broadcast, counted in its
	 * backCount (the app lists no replies, so only their count is kept); its owner gets a reply
	 * news item quoting the broadcast.
	 */
	public synchronized JSONObject replyBroad(Map<String, String> p) {
		User me = caller(p);
		if (me == null) {
			return fail("用户不存在");
		}
		Broadcast b = broadcasts.get(str(p, "broadMsgid"));
		if (b == null) {
			return fail("广播不存在");
		}
		if (str(p, "content").trim().length() == 0) {
			return fail("回复内容为空");
		}
		b.replyCount++;
		addNews(b.ownerId, me.id, NEWS_REPLY, b.content, b.id);
		return ok(b.replyCount);
	}

	/** Newest first; action 1 gives the page after the item with the given id. */
	private static <T> List<T> page(List<T> newestFirst, List<Long> ids, String msgId, int action) {
		int from = 0;
		if (action == 1) {
			from = newestFirst.size();
			for (int i = 0; i < ids.size(); i++) {
				if (String.valueOf(ids.get(i)).equals(msgId)) {
					from = i + 1;
					break;
				}
			}
		}
		return newestFirst.subList(from, Math.min(newestFirst.size(), from + PAGE_SIZE));
	}

	/** getLatestNewsList: the caller's news (praised, followed), newest first, a page at a time. */
	public synchronized JSONObject getLatestNewsList(Map<String, String> p) throws JSONException {
		User me = caller(p);
		if (me == null) {
			return fail("用户不存在");
		}
		List<News> mine = new ArrayList<News>();
		List<Long> ids = new ArrayList<Long>();
		for (int i = news.size() - 1; i >= 0; i--) {
			if (news.get(i).toUserId == me.id) {
				mine.add(news.get(i));
				ids.add(news.get(i).id);
			}
		}
		JSONArray array = new JSONArray();
		for (News n : page(mine, ids, str(p, "msgId"), intParam(p, "action", 0))) {
			User actor = users.get(n.actorId);
			JSONObject o = new JSONObject();
			o.put("msgId", String.valueOf(n.id));
			o.put("content", n.content);
			o.put("publishTime", n.time);
			o.put("nickName", actor.nickName);
			o.put("head", actor.head);
			o.put("messageType", n.type);
			o.put("sdkUserPriId", String.valueOf(actor.id));
			o.put("msgTranstoId", n.transtoId);
			array.put(o);
		}
		return ok(array);
	}

	// ---- system messages ----

	/** addSysMsg (the operator's call): name, content, icon, endTime. */
	public synchronized JSONObject addSysMsg(Map<String, String> p) {
		if (str(p, "content").length() == 0) {
			return fail("消息内容为空");
		}
		SysMsg m = new SysMsg();
		m.id = nextId++;
		m.name = str(p, "name");
		m.content = str(p, "content");
		m.icon = str(p, "icon");
		m.createTime = System.currentTimeMillis();
		m.endTime = longParam(p, "endTime", 0);
		sysMsgs.add(m);
		return ok(String.valueOf(m.id));
	}

	public synchronized JSONObject getSysMsgList(Map<String, String> p) throws JSONException {
		List<SysMsg> list = new ArrayList<SysMsg>();
		List<Long> ids = new ArrayList<Long>();
		for (int i = sysMsgs.size() - 1; i >= 0; i--) {
			list.add(sysMsgs.get(i));
			ids.add(sysMsgs.get(i).id);
		}
		JSONArray array = new JSONArray();
		for (SysMsg m : page(list, ids, str(p, "msgId"), intParam(p, "action", 0))) {
			JSONObject o = new JSONObject();
			o.put("id", String.valueOf(m.id));
			o.put("name", m.name);
			o.put("content", m.content);
			o.put("icon", m.icon);
			o.put("createTime", m.createTime);
			o.put("endTime", m.endTime);
			array.put(o);
		}
		return ok(array);
	}

	// ---- nearby ----

	/** getLbsId: the product's table of nearby points, made on first ask. */
	public synchronized JSONObject getLbsId(Map<String, String> p) {
		String productId = str(p, "productPriId");
		String tableId = geotables.get(productId);
		if (tableId == null) {
			tableId = newId();
			geotables.put(productId, tableId);
			pois.put(tableId, new LinkedHashMap<Integer, Poi>());
		}
		return ok(tableId);
	}

	/** createLbsPoi: the user's point in the table (one per user, replaced on each call). */
	public synchronized JSONObject createLbsPoi(Map<String, String> p) {
		User user = caller(p);
		Map<Integer, Poi> table = pois.get(str(p, "geotableId"));
		if (user == null || table == null) {
			return fail(user == null ? "用户不存在" : "数据表不存在");
		}
		Poi poi = new Poi();
		poi.userId = user.id;
		try {
			poi.longitude = Double.parseDouble(str(p, "longitude"));
			poi.latitude = Double.parseDouble(str(p, "latitude"));
		} catch (NumberFormatException e) {
			return fail("位置错误");
		}
		poi.city = str(p, "city");
		poi.visible = intParam(p, "visible", 1) == 1;
		poi.time = System.currentTimeMillis();
		table.put(user.id, poi);
		return ok(null);
	}

	/** Great-circle distance in metres. */
	static double distance(double lat1, double lon1, double lat2, double lon2) {
		double r = 6371000;
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
	}

	/** getNearbyUserList: the visible points of the table but the caller's, nearest first, a page at a time. */
	public synchronized JSONObject getNearbyUserList(Map<String, String> p) throws JSONException {
		User me = caller(p);
		Map<Integer, Poi> table = pois.get(str(p, "geotableId"));
		if (me == null || table == null) {
			return fail(me == null ? "用户不存在" : "数据表不存在");
		}
		final double lon;
		final double lat;
		try {
			lon = Double.parseDouble(str(p, "longitude"));
			lat = Double.parseDouble(str(p, "latitude"));
		} catch (NumberFormatException e) {
			return fail("位置错误");
		}
		int gender = intParam(p, "gender", -1);
		List<Poi> found = new ArrayList<Poi>();
		for (Poi poi : table.values()) {
			User user = users.get(poi.userId);
			if (poi.visible && poi.userId != me.id && (gender == -1 || user.gender == gender)) {
				found.add(poi);
			}
		}
		Collections.sort(found, new Comparator<Poi>() {
			public int compare(Poi a, Poi b) {
				return Double.compare(distance(lat, lon, a.latitude, a.longitude),
						distance(lat, lon, b.latitude, b.longitude));
			}
		});
		int from = Math.max(0, intParam(p, "pageIndex", 0)) * PAGE_SIZE;
		JSONArray array = new JSONArray();
		for (int i = from; i < found.size() && i < from + PAGE_SIZE; i++) {
			Poi poi = found.get(i);
			JSONObject o = userJson(users.get(poi.userId), me.id);
			o.put("distance", (int) Math.round(distance(lat, lon, poi.latitude, poi.longitude)));
			array.put(o);
		}
		return ok(array);
	}

	// ---- products, help, suggestions ----

	/** putProduct (the operator's call): productPriId, name, icon, backgroundIcon, downloadUrl, packages, forumUrl, shield. */
	public synchronized JSONObject putProduct(Map<String, String> p) {
		String productId = str(p, "productPriId");
		if (productId.length() == 0) {
			return fail("产品id为空");
		}
		products.put(productId, new HashMap<String, String>(p));
		return ok(null);
	}

	public synchronized JSONObject getGameInfo(Map<String, String> p) throws JSONException {
		Map<String, String> product = products.get(str(p, "productPriId"));
		if (product == null) {
			return fail("产品不存在");
		}
		JSONObject o = new JSONObject();
		o.put("id", str(product, "productPriId"));
		o.put("name", str(product, "name"));
		o.put("icon", str(product, "icon"));
		o.put("backgroundIcon", str(product, "backgroundIcon"));
		o.put("downloadUrl", str(product, "downloadUrl"));
		o.put("packages", str(product, "packages"));
		o.put("forumUrl", str(product, "forumUrl"));
		return ok(o);
	}

	/** isProductShield: shield 1 when the operator shielded the product's community; unknown products are not shielded. */
	public synchronized JSONObject isProductShield(Map<String, String> p) throws JSONException {
		Map<String, String> product = products.get(str(p, "productPriId"));
		JSONObject o = new JSONObject();
		o.put("shield", product == null ? 0 : intParam(product, "shield", 0));
		return ok(o);
	}

	/** putHelp (the operator's call): version, content (html). */
	public synchronized JSONObject putHelp(Map<String, String> p) {
		if (str(p, "version").length() == 0) {
			return fail("版本为空");
		}
		helpPages.put(str(p, "version"), str(p, "content"));
		return ok(null);
	}

	public synchronized JSONObject getHelpInfo(Map<String, String> p) {
		String html = helpPages.get(str(p, "version"));
		if (html == null) {
			return fail("没有该版本的帮助");
		}
		return ok(html);
	}

	public synchronized JSONObject submitSuggestion(Map<String, String> p) throws JSONException {
		if (str(p, "content").trim().length() == 0) {
			return fail("反馈内容为空");
		}
		JSONObject o = new JSONObject();
		o.put("sdkUserPriId", str(p, "sdkUserPriId"));
		o.put("productPriId", str(p, "productPriId"));
		o.put("subject", str(p, "subject"));
		o.put("content", str(p, "content"));
		o.put("time", System.currentTimeMillis());
		suggestions.add(o);
		return ok(null);
	}

	/** suggestions (the operator's call): every suggestion received, oldest first. */
	public synchronized JSONObject suggestions(Map<String, String> p) {
		return ok(new JSONArray(suggestions));
	}
}
