/*
 * Every public call builds a base form with newParams, adds its own fields, and hands it to post.
 * post turns HttpUtil's reply text into an Answer, and a parse step (parseUser, parseUserList,
 * parseText or an inline loop) turns that into a RequestResult or a plain boolean or int. Each
 * stage that fails collapses into CODE_FAILED with a message. Global is the shared state: it is
 * read for ids, city and LBS visibility, and getBaiduLBSId writes the LBS data id that
 * createLbsPoi and getNearbyUserList fetch first when it is blank. Each call blocks its thread
 * until HttpUtil finishes or times out.
 */
package com.alnevio.online.utils;

import android.util.Base64;

import com.alnevio.online.constant.HttpConstant;
import com.alnevio.online.domain.GameInfo;
import com.alnevio.online.domain.LBSUserInfo;
import com.alnevio.online.domain.LatestNews;
import com.alnevio.online.domain.MessageCenter;
import com.alnevio.online.domain.RequestResult;
import com.alnevio.online.domain.SNSInfo;
import com.alnevio.online.domain.SdkUser;
import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.global.Global;
import com.alnevio.online.type.BroadCastType;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The web API's calls. Each posts a form to HttpConstant.SERVER_URL + its path; the server answers
 * {"code":1 or 0,"msg":text,"serverTime":millis,"data":...}, and the data is parsed with the
 * domain classes. A request code of 1 is success; 0 is failure, with the server's message or,
 * when the server can't be reached, a network error text.
 * The user, product and project ids come from Global (sdkUserPriId, productPriId, projectId).
 */
public class ConnectionUtil {

	/**
	 * This is the default Answer message, so callers see it whenever HttpUtil.httpPost returns
	 * null, either because the server is unreachable or because it answered with something other
	 * than 200.
	 */
	private static final String NET_ERROR = "网络连接失败，请稍后重试";
	/**
	 * Used when the reply isn't a JSON object, or when filling a domain object from the data
	 * throws.
	 */
	private static final String DATA_ERROR = "数据解析失败";

	/** The answer of one call: its code, message, server time and data. */
	private static class Answer {
		/**
		 * The defaults mean a failure, so post can return a fresh Answer unchanged when there is
		 * no reply text.
		 */
		int code = HttpConstant.CODE_FAILED;
		String msg = NET_ERROR;
		long serverTime;
		/**
		 * Holds whatever opt found: a JSONObject, a JSONArray, a Number, a String,
		 * JSONObject.NULL, or null when the key is absent. Callers test the type with instanceof
		 * before using it.
		 */
		Object data;
	}

	/**
	 * A null value put here is skipped by HttpUtil.encodeParams, so a missing product or project
	 * id drops that field. Callers that put sdkUserPriId later overwrite the one added here.
	 */
	private static Map<String, String> newParams() {
		Map<String, String> params = new HashMap<String, String>();
		Global global = Global.getInstance();
		SdkUser sdkUser = global.getSdkUser();
		if (sdkUser != null) {
			params.put("sdkUserPriId", "" + sdkUser.getSdkUserId());
		}
		params.put("productPriId", global.getProductId());
		params.put("projectId", global.getProjectId());
		return params;
	}

	private static Answer post(String path, Map<String, String> params) {
		Answer answer = new Answer();
		// httpPost gives null on an IOException or a non-200 status.
		String text = HttpUtil.httpPost(HttpConstant.SERVER_URL + path, params);
		if (text == null) {
			return answer;
		}
		try {
			JSONObject root = new JSONObject(text);
			// A reply without "code" counts as a failure. A reply without "msg" replaces NET_ERROR
			// with "".
			answer.code = root.optInt("code", HttpConstant.CODE_FAILED);
			answer.msg = root.optString("msg", "");
			// A missing serverTime falls back to the device clock.
			answer.serverTime = root.optLong("serverTime", System.currentTimeMillis());
			answer.data = root.opt("data");
		} catch (Exception e) {
			// Reached when the text isn't a JSON object, for example an HTML error page.
			answer.code = HttpConstant.CODE_FAILED;
			answer.msg = DATA_ERROR;
		}
		return answer;
	}

	/**
	 * The server's message is kept but the code is forced to failed. On a success reply whose data
	 * has the wrong type, callers therefore get a failure that carries the server's success text.
	 */
	private static <T> RequestResult<T> failed(Answer answer) {
		return RequestResult.create(HttpConstant.CODE_FAILED, (T) null, answer.msg);
	}

	private static RequestResult<UserInfo> parseUser(Answer answer) {
		// A success reply with null or non-object data is treated as a failure.
		if (answer.code != HttpConstant.CODE_SUCCESS || !(answer.data instanceof JSONObject)) {
			return failed(answer);
		}
		try {
			UserInfo userInfo = new UserInfo();
			userInfo.parseJson((JSONObject) answer.data);
			return RequestResult.create(HttpConstant.CODE_SUCCESS, userInfo, answer.msg);
		} catch (Exception e) {
			// Any exception while filling the UserInfo replaces the server's message with
			// DATA_ERROR.
			return RequestResult.create(HttpConstant.CODE_FAILED, null, DATA_ERROR);
		}
	}

	private static RequestResult<ArrayList<UserInfo>> parseUserList(Answer answer) {
		// An empty array gives success with an empty list. One element that fails to parse fails
		// the whole list, and no partial list is returned.
		if (answer.code != HttpConstant.CODE_SUCCESS || !(answer.data instanceof JSONArray)) {
			return failed(answer);
		}
		try {
			JSONArray array = (JSONArray) answer.data;
			ArrayList<UserInfo> list = new ArrayList<UserInfo>();
			for (int i = 0; i < array.length(); i++) {
				UserInfo userInfo = new UserInfo();
				userInfo.parseJson(array.getJSONObject(i));
				list.add(userInfo);
			}
			return RequestResult.create(HttpConstant.CODE_SUCCESS, list, answer.msg);
		} catch (Exception e) {
			return RequestResult.create(HttpConstant.CODE_FAILED, null, DATA_ERROR);
		}
	}

	private static RequestResult<String> parseText(Answer answer) {
		if (answer.code != HttpConstant.CODE_SUCCESS) {
			return failed(answer);
		}
		// When data is absent or JSON null, the text is msg. Otherwise the data is turned into
		// text: a number 5 gives "5", and an object gives its JSON text.
		String text = answer.data == null || answer.data == JSONObject.NULL ? answer.msg
				: answer.data.toString();
		return RequestResult.create(HttpConstant.CODE_SUCCESS, text, answer.msg);
	}

	/** The file's bytes in base64, for an upload field. */
	private static String readFileBase64(String path) throws IOException {
		File file = new File(path);
		// The whole file is held in memory. A missing file gives length 0 and then
		// FileNotFoundException from the stream.
		byte[] bytes = new byte[(int) file.length()];
		FileInputStream fis = new FileInputStream(file);
		try {
			int off = 0;
			int len;
			// read may return fewer bytes than asked, so the loop continues from the offset until
			// the buffer is full or the stream ends.
			while (off < bytes.length && (len = fis.read(bytes, off, bytes.length - off)) != -1) {
				off += len;
			}
		} finally {
			fis.close();
		}
		// NO_WRAP keeps line breaks out of the text, so it goes as one form value.
		return Base64.encodeToString(bytes, Base64.NO_WRAP);
	}

	/**
	 * 获取登录用户的信息(以及登记该用户玩的游戏)
	 */
	public static RequestResult<UserInfo> getUserInfo(int sdkUserId) {
		Map<String, String> params = newParams();
		// Replaces the logged-in user's id from newParams with the given one.
		params.put("sdkUserPriId", "" + sdkUserId);
		return parseUser(post(HttpConstant.GET_USER_INFO, params));
	}

	/**
	 * 获取用户详细信息，relation 是相对当前用户的关系
	 */
	public static RequestResult<UserInfo> getUserInfoDetail(int userId) {
		Map<String, String> params = newParams();
		params.put("friendId", "" + userId);
		return parseUser(post(HttpConstant.GET_USER_INFO_DETAIL, params));
	}

	/**
	 * 修改用户信息。头像是本地文件时上传该文件(base64)，是服务器地址时只传相对路径；
	 * 成功后 userInfo 的头像地址换成服务器上的地址。
	 */
	public static boolean editUser(UserInfo userInfo) {
		Map<String, String> params = newParams();
		params.put("sdkUserPriId", "" + userInfo.getSdkUserId());
		// The nickname is trimmed, so surrounding spaces are not sent.
		params.put("nickName", String.valueOf(userInfo.getNickName()).trim());
		params.put("signature", userInfo.getSign());
		params.put("gender", "" + userInfo.getSex());
		params.put("age", "" + userInfo.getAge());
		params.put("area", userInfo.getArea());
		String headUrl = userInfo.getHeadUrl();
		if (!StringUtil.isBlank(headUrl)) {
			// An avatar already on the server is sent as its relative path. If headUrl is
			// SERVER_RESOURCE_SPREFIX + "head/7.png", then "head" is "head/7.png".
			if (headUrl.startsWith(HttpConstant.SERVER_RESOURCE_SPREFIX)) {
				params.put("head", headUrl.substring(HttpConstant.SERVER_RESOURCE_SPREFIX.length()));
			} else if (new File(headUrl).isFile()) {
				try {
					params.put("headImage", readFileBase64(headUrl));
					params.put("headImageName", new File(headUrl).getName());
				} catch (IOException e) {
					LogUtil.d("editUser: can't read " + headUrl + ": " + e);
					// An unreadable file ends the call before any request is made.
					return false;
				}
			}
		}
		Answer answer = post(HttpConstant.EDIT_USER, params);
		if (answer.code != HttpConstant.CODE_SUCCESS) {
			return false;
		}
		// The prefix is put back so userInfo holds a full address. A success reply without "head"
		// leaves headUrl as it was.
		if (answer.data instanceof JSONObject) {
			String head = ((JSONObject) answer.data).optString("head", "");
			if (!StringUtil.isBlank(head)) {
				userInfo.setHeadUrl(HttpConstant.SERVER_RESOURCE_SPREFIX + head);
			}
		}
		return true;
	}

	/**
	 * 绑定第三方帐号
	 */
	public static RequestResult<String> bindSNSAcount(SNSInfo snsInfo) {
		Map<String, String> params = newParams();
		params.put("snsType", "" + snsInfo.getSnsType().getType());
		params.put("uid", snsInfo.getUid());
		params.put("accessToken", snsInfo.getAccessToken());
		params.put("expiresTime", "" + snsInfo.getExpiresTime());
		return parseText(post(HttpConstant.BIND_SNS_ACOUNT, params));
	}

	/**
	 * 好友列表(当前用户关注的用户)
	 */
	public static RequestResult<ArrayList<UserInfo>> getFreindInfoList() {
		return parseUserList(post(HttpConstant.GET_FRIEND_LIST, newParams()));
	}

	/**
	 * 按用户id取用户信息
	 */
	public static RequestResult<ArrayList<UserInfo>> getInfoById(List<Long> userIds) {
		Map<String, String> params = newParams();
		StringBuilder ids = new StringBuilder();
		// Joins the ids with commas: [3, 8, 15] gives "3,8,15", and an empty list gives "".
		for (Long id : userIds) {
			if (ids.length() > 0) {
				ids.append(',');
			}
			ids.append(id);
		}
		params.put("ids", ids.toString());
		return parseUserList(post(HttpConstant.GET_INFO_BY_ID, params));
	}

	/**
	 * 按昵称搜索用户；direction 为 1 时取 lastUserId 之后的一页，否则取第一页
	 */
	public static RequestResult<ArrayList<UserInfo>> searchUserByNickName(String nickName,
			int lastUserId, int direction) {
		Map<String, String> params = newParams();
		params.put("nickName", nickName);
		params.put("lastUserId", "" + lastUserId);
		params.put("direction", "" + direction);
		return parseUserList(post(HttpConstant.SEARCH_USER_BY_NICKNAME, params));
	}

	/**
	 * 推荐好友
	 */
	public static RequestResult<ArrayList<UserInfo>> getRecommendedFriend() {
		return parseUserList(post(HttpConstant.GET_RECOMMENDED_FRIEND, newParams()));
	}

	/**
	 * 关注(加好友)
	 */
	public static RequestResult<String> attentionfriend(int friendId) {
		Map<String, String> params = newParams();
		params.put("friendId", "" + friendId);
		return parseText(post(HttpConstant.ATTENTION_FRIEND, params));
	}

	/**
	 * 批量关注，ids 以逗号分隔，如 "7,9,"
	 */
	public static RequestResult<String> batchFollowFriend(String friendIds) {
		Map<String, String> params = newParams();
		// The text is sent as given, with no trimming or checks.
		params.put("friendIds", friendIds);
		return parseText(post(HttpConstant.BATCH_FOLLOW_FRIEND, params));
	}

	/**
	 * 取消关注
	 */
	public static RequestResult<String> cancelFollow(int friendId) {
		Map<String, String> params = newParams();
		params.put("friendId", "" + friendId);
		return parseText(post(HttpConstant.CANCEL_FOLLOW, params));
	}

	/**
	 * 最新动态(别人赞了、回复了我的动态，关注了我)；action 0 取最新一页，1 取 msgId 之后的一页
	 */
	public static RequestResult<ArrayList<LatestNews>> getLatestNewsList(String msgId, int action) {
		Map<String, String> params = newParams();
		params.put("msgId", msgId);
		params.put("action", "" + action);
		Answer answer = post(HttpConstant.GET_LATEST_NEWS_LIST, params);
		if (answer.code != HttpConstant.CODE_SUCCESS || !(answer.data instanceof JSONArray)) {
			return failed(answer);
		}
		try {
			JSONArray array = (JSONArray) answer.data;
			ArrayList<LatestNews> list = new ArrayList<LatestNews>();
			for (int i = 0; i < array.length(); i++) {
				LatestNews news = new LatestNews();
				// The reply's serverTime is set on each item before parseJson, so the whole page
				// shares one time.
				news.setServerTime(answer.serverTime);
				news.parseJson(array.getJSONObject(i));
				list.add(news);
			}
			return RequestResult.create(HttpConstant.CODE_SUCCESS, list, answer.msg);
		} catch (Exception e) {
			return RequestResult.create(HttpConstant.CODE_FAILED, null, DATA_ERROR);
		}
	}

	/**
	 * 发布广播，可带一张图片(本地文件)；成功时结果是新广播的 JSON
	 */
	public static RequestResult<JSONObject> publishBroad(BroadCastType type, String productId,
			String content, String imagePath) {
		Map<String, String> params = newParams();
		params.put("type", "" + type.getType());
		// Overwrites the productPriId that newParams added with the given one.
		params.put("productPriId", productId);
		params.put("content", content);
		// A null city from Global is dropped from the form.
		params.put("city", Global.getInstance().getCity());
		if (!StringUtil.isBlank(imagePath)) {
			try {
				params.put("image", readFileBase64(imagePath));
				params.put("imageName", new File(imagePath).getName());
			} catch (IOException e) {
				// The exception's message is returned instead of NET_ERROR, and no request is
				// sent.
				return RequestResult.create(HttpConstant.CODE_FAILED, null, e.getMessage());
			}
		}
		Answer answer = post(HttpConstant.PUBLISH_BROAD, params);
		if (answer.code != HttpConstant.CODE_SUCCESS || !(answer.data instanceof JSONObject)) {
			return failed(answer);
		}
		// The JSON object is returned as it is, not turned into a domain class.
		return RequestResult.create(HttpConstant.CODE_SUCCESS, (JSONObject) answer.data, answer.msg);
	}

	/**
	 * 赞一条广播；成功时结果是该广播新的赞数
	 */
	public static RequestResult<Integer> praiseBroad(String broadMsgId, boolean isReply) {
		Map<String, String> params = newParams();
		params.put("broadMsgid", broadMsgId);
		params.put("isReply", isReply ? "1" : "0");
		Answer answer = post(HttpConstant.PRAISE_BROAD, params);
		// The data must be a JSON number. intValue turns 12.0 into 12.
		if (answer.code != HttpConstant.CODE_SUCCESS || !(answer.data instanceof Number)) {
			return failed(answer);
		}
		return RequestResult.create(HttpConstant.CODE_SUCCESS, ((Number) answer.data).intValue(),
				answer.msg);
	}

	/**
	 * 系统消息；action "0" 取最新一页，"1" 取 msgId 之后的一页
	 */
	public static RequestResult<ArrayList<MessageCenter>> getSysMsgList(String msgId, String action) {
		Map<String, String> params = newParams();
		params.put("msgId", msgId);
		// action is sent as text here, while getLatestNewsList takes an int.
		params.put("action", action);
		Answer answer = post(HttpConstant.GET_SYS_MSG_LIST, params);
		if (answer.code != HttpConstant.CODE_SUCCESS || !(answer.data instanceof JSONArray)) {
			return failed(answer);
		}
		try {
			JSONArray array = (JSONArray) answer.data;
			ArrayList<MessageCenter> list = new ArrayList<MessageCenter>();
			for (int i = 0; i < array.length(); i++) {
				MessageCenter messageCenter = new MessageCenter();
				messageCenter.setServerTime(answer.serverTime);
				messageCenter.parseJson(array.getJSONObject(i));
				list.add(messageCenter);
			}
			return RequestResult.create(HttpConstant.CODE_SUCCESS, list, answer.msg);
		} catch (Exception e) {
			return RequestResult.create(HttpConstant.CODE_FAILED, null, DATA_ERROR);
		}
	}

	/**
	 * 本产品附近的人所在的数据表id；成功时存入 Global
	 */
	public static RequestResult<String> getBaiduLBSId() {
		RequestResult<String> result = parseText(post(HttpConstant.GET_LBS_ID, newParams()));
		// Global is only updated on success, so a failure leaves any earlier id in place.
		if (result.getRequestCode() == HttpConstant.CODE_SUCCESS) {
			Global.getInstance().setLbsDataId(result.getResultObject());
		}
		return result;
	}

	/**
	 * 上传用户的位置；是否出现在附近的人里取 Global 的 lbsVisible
	 */
	public static boolean createLbsPoi(double longitude, double latitude, String city,
			UserInfo userInfo) {
		Global global = Global.getInstance();
		// The id is fetched only when Global has none. Once stored, later calls skip this request.
		// If the fetch fails, no position is sent.
		if (StringUtil.isBlank(global.getLbsDataId())
				&& getBaiduLBSId().getRequestCode() != HttpConstant.CODE_SUCCESS) {
			return false;
		}
		Map<String, String> params = newParams();
		// The user id comes from the given userInfo, not from Global's logged-in user.
		params.put("sdkUserPriId", "" + userInfo.getSdkUserId());
		params.put("geotableId", global.getLbsDataId());
		params.put("longitude", "" + longitude);
		params.put("latitude", "" + latitude);
		params.put("city", city);
		params.put("visible", global.isLbsVisible() ? "1" : "0");
		// Only the reply code is checked, and the data is ignored.
		return post(HttpConstant.CREATE_LBS_POI, params).code == HttpConstant.CODE_SUCCESS;
	}

	/**
	 * 附近的人，由近到远；sex 为 -1 时不限性别(0 男 1 女)，pageIndex 从 0 开始
	 */
	public static RequestResult<ArrayList<LBSUserInfo>> getNearbyUserList(double longitude,
			double latitude, int sex, int pageIndex) {
		Global global = Global.getInstance();
		if (StringUtil.isBlank(global.getLbsDataId())) {
			RequestResult<String> idResult = getBaiduLBSId();
			if (idResult.getRequestCode() != HttpConstant.CODE_SUCCESS) {
				// The failure carries the id request's message, and the nearby search is not sent.
				return RequestResult.create(HttpConstant.CODE_FAILED, null, idResult.getErrMsg());
			}
		}
		Map<String, String> params = newParams();
		// Read again after getBaiduLBSId may have stored the id.
		params.put("geotableId", global.getLbsDataId());
		params.put("longitude", "" + longitude);
		params.put("latitude", "" + latitude);
		params.put("gender", "" + sex);
		params.put("pageIndex", "" + pageIndex);
		Answer answer = post(HttpConstant.GET_NEARBY_USER_LIST, params);
		if (answer.code != HttpConstant.CODE_SUCCESS || !(answer.data instanceof JSONArray)) {
			return failed(answer);
		}
		try {
			JSONArray array = (JSONArray) answer.data;
			ArrayList<LBSUserInfo> list = new ArrayList<LBSUserInfo>();
			for (int i = 0; i < array.length(); i++) {
				LBSUserInfo userInfo = new LBSUserInfo();
				userInfo.parseJson(array.getJSONObject(i));
				list.add(userInfo);
			}
			return RequestResult.create(HttpConstant.CODE_SUCCESS, list, answer.msg);
		} catch (Exception e) {
			return RequestResult.create(HttpConstant.CODE_FAILED, null, DATA_ERROR);
		}
	}

	/**
	 * 游戏信息(论坛地址、下载地址、包名)
	 */
	public static RequestResult<GameInfo> getGameInfo(String productId) {
		Map<String, String> params = newParams();
		params.put("productPriId", productId);
		Answer answer = post(HttpConstant.GET_GAME_INFO, params);
		if (answer.code != HttpConstant.CODE_SUCCESS || !(answer.data instanceof JSONObject)) {
			return failed(answer);
		}
		// This call has no try block, so an unchecked exception thrown by parseJson reaches the
		// caller instead of becoming DATA_ERROR.
		GameInfo gameInfo = new GameInfo();
		gameInfo.parseJson((JSONObject) answer.data);
		return RequestResult.create(HttpConstant.CODE_SUCCESS, gameInfo, answer.msg);
	}

	/**
	 * 使用帮助(html)
	 */
	public static RequestResult<String> getHelpInfo(String version) {
		Map<String, String> params = newParams();
		params.put("version", version);
		return parseText(post(HttpConstant.GET_HELP_INFO, params));
	}

	/**
	 * 提交意见反馈；返回请求码，1 成功，0 失败
	 */
	public static int submitSuggestion(String subject, String content) {
		Map<String, String> params = newParams();
		params.put("subject", subject);
		params.put("content", content);
		// Only the code is returned. An unreachable server gives CODE_FAILED, and its message is
		// lost.
		return post(HttpConstant.SUBMIT_SUGGESTION, params).code;
	}

	/**
	 * 社区是否对本产品开放：服务器答复该产品没有被屏蔽时为 true；请求失败时为 false
	 */
	public static boolean isProductShield() {
		Answer answer = post(HttpConstant.IS_PRODUCT_SHIELD, newParams());
		// A missing "shield" counts as 1: {"shield":0} gives true, while {} or {"shield":1} gives
		// false.
		return answer.code == HttpConstant.CODE_SUCCESS && answer.data instanceof JSONObject
				&& ((JSONObject) answer.data).optInt("shield", 1) == 0;
	}
}
