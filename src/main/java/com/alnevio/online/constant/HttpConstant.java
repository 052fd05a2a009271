package com.alnevio.online.constant;

/**
 * SERVER_RESOURCE_SPREFIX copies SERVER_URL once, when the class loads, so setting SERVER_URL
 * later does not change it. The default URL ends in "/", so the call paths below are appended to
 * it directly. TIME_OUT is 10 000 ms.
 */
public class HttpConstant {

	/**
	 * The web API's address, from the setting "social.web.url" (a system property); it defaults
	 * to the web API stand-in on this machine.
	 */
	public static String SERVER_URL = System.getProperty("social.web.url", "http://127.0.0.1:8090/");

	/** Prefix of the server's relative resource paths (images, audio, files). */
	public static String SERVER_RESOURCE_SPREFIX = SERVER_URL;

	/** 请求超时(毫秒) */
	public static final int TIME_OUT = 10 * 1000;

	/** 请求成功 */
	public static final int CODE_SUCCESS = 1;
	/** 请求失败 */
	public static final int CODE_FAILED = 0;

	/** The call paths, relative to SERVER_URL; every call is a form POST answering JSON. */
	public static final String GET_USER_INFO = "socialservice/getUserInfo.do";
	/**
	 * Each path is appended to SERVER_URL as it stands when the call is made.
	 */
	public static final String GET_USER_INFO_DETAIL = "socialservice/getUserInfoDetail.do";
	public static final String EDIT_USER = "socialservice/editUser.do";
	public static final String BIND_SNS_ACOUNT = "socialservice/bindSNSAcount.do";
	public static final String GET_FRIEND_LIST = "socialservice/getFriendList.do";
	public static final String GET_INFO_BY_ID = "socialservice/getInfoById.do";
	public static final String SEARCH_USER_BY_NICKNAME = "socialservice/searchUserByNickName.do";
	public static final String GET_RECOMMENDED_FRIEND = "socialservice/getRecommendedFriend.do";
	public static final String ATTENTION_FRIEND = "socialservice/attentionFriend.do";
	public static final String BATCH_FOLLOW_FRIEND = "socialservice/batchFollowFriend.do";
	public static final String CANCEL_FOLLOW = "socialservice/cancelFollow.do";
	public static final String GET_LATEST_NEWS_LIST = "socialservice/getLatestNewsList.do";
	public static final String PUBLISH_BROAD = "socialservice/publishBroad.do";
	public static final String PRAISE_BROAD = "socialservice/praiseBroad.do";
	public static final String GET_SYS_MSG_LIST = "socialservice/getSysMsgList.do";
	public static final String GET_LBS_ID = "socialservice/getLbsId.do";
	public static final String CREATE_LBS_POI = "socialservice/createLbsPoi.do";
	public static final String GET_NEARBY_USER_LIST = "socialservice/getNearbyUserList.do";
	public static final String GET_GAME_INFO = "socialservice/getGameInfo.do";
	public static final String GET_HELP_INFO = "socialservice/getHelpInfo.do";
	public static final String SUBMIT_SUGGESTION = "socialservice/submitSuggestion.do";
	public static final String IS_PRODUCT_SHIELD = "socialservice/isProductShield.do";
	/** InitFragment posts this one to a fixed address of its own. */
	public static final String UPDATE_LAST_GAME_TIME = "socialservice/updateLastGameTime.do";
}
