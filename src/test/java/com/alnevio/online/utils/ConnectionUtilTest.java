/*
 * Calls the web API through ConnectionUtil against the server that CommunityRun.start brings up,
 * logging in as different users to check what one writes and another reads. Covered are a profile
 * edit with an uploaded head image, publishing, praising and the author's latest news, nickname
 * search with the follow flag, and the results when the server has been stopped. setUp also sets
 * the product id that publishBroad passes, and tearDown stops the run.
 */
package com.alnevio.online.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alnevio.CommunityRun;
import com.alnevio.online.domain.LatestNews;
import com.alnevio.online.domain.RequestResult;
import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.global.Global;
import com.alnevio.online.type.BroadCastType;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The web API calls (ConnectionUtil over HttpUtil) against the web API stand-in on a free port.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionUtilTest {

	private CommunityRun run;

	@Before
	public void setUp() throws Exception {
		run = CommunityRun.start();
		// Matches the product id "1024" passed to publishBroad below.
		Global.getInstance().setProductId("1024");
	}

	@After
	public void tearDown() {
		run.stop();
	}

	/**
	 * Leaves userId logged in, so the last call decides who makes the next request.
	 */
	private void setNickName(int userId, String nickName) {
		UserInfo userInfo = CommunityRun.logInToWebApi(userId);
		userInfo.setNickName(nickName);
		assertTrue(ConnectionUtil.editUser(userInfo));
	}

	@Test
	public void profileEditedWithHeadImageIsReadBackByAnotherUser() throws Exception {
		// A few bytes that the download of the head URL must return unchanged.
		byte[] image = { 'G', 'I', 'F', '8', '9', 'a', 1, 2, 3 };
		File head = File.createTempFile("head", ".gif");
		head.deleteOnExit();
		FileOutputStream fos = new FileOutputStream(head);
		fos.write(image);
		fos.close();

		UserInfo userInfo = CommunityRun.logInToWebApi(7);
		// A user who has not edited a profile yet has sex -1.
		assertEquals(-1, userInfo.getSex());
		userInfo.setNickName("小明");
		userInfo.setSex(1);
		userInfo.setAge(20);
		userInfo.setArea("北京市");
		userInfo.setSign("你好");
		// A local file path; editUser uploads it and replaces headUrl with a URL on the server, as
		// the next assertion checks.
		userInfo.setHeadUrl(head.getPath());
		assertTrue(ConnectionUtil.editUser(userInfo));
		assertTrue(userInfo.getHeadUrl().startsWith(run.web.getUrl()));

		// Read as user 8, so the profile is seen by someone other than its author.
		CommunityRun.logInToWebApi(8);
		UserInfo read = ConnectionUtil.getUserInfoDetail(7).getResultObject();
		assertEquals("小明", read.getNickName().toString());
		assertEquals(1, read.getSex());
		assertEquals(20, read.getAge());
		assertEquals("北京市", read.getArea());
		assertEquals("你好", read.getSign());
		assertEquals(userInfo.getHeadUrl(), read.getHeadUrl());
		InputStream is = HttpUtil.getInputStreamFromUrl(read.getHeadUrl(), 6000);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// Reads byte by byte until -1 marks the end of the stream.
		for (int b; (b = is.read()) != -1;) {
			bos.write(b);
		}
		is.close();
		assertArrayEquals(image, bos.toByteArray());
	}

	@Test
	public void newsPostPraisedShowsInTheAuthorsLatestNews() throws Exception {
		setNickName(8, "小红");
		CommunityRun.logInToWebApi(7);
		RequestResult<JSONObject> published = ConnectionUtil.publishBroad(
				BroadCastType.GAME_BROADCAST, "1024", "今天开新服", null);
		// Code 1 is success; the reply carries the new post's id under "broadMsgid".
		assertEquals(1, published.getRequestCode());
		String broadMsgId = published.getResultObject().getString("broadMsgid");

		CommunityRun.logInToWebApi(8);
		RequestResult<Integer> praised = ConnectionUtil.praiseBroad(broadMsgId, false);
		assertEquals(1, praised.getRequestCode());
		// The result object is the praise count after the call: 1 after the first praise.
		assertEquals(Integer.valueOf(1), praised.getResultObject());
		// a second praise by the same user is not counted again
		assertEquals(Integer.valueOf(1), ConnectionUtil.praiseBroad(broadMsgId, false).getResultObject());

		CommunityRun.logInToWebApi(7);
		ArrayList<LatestNews> news = ConnectionUtil.getLatestNewsList("0", 0).getResultObject();
		assertEquals(1, news.size());
		assertEquals("2", news.get(0).getMessageType());
		assertEquals("今天开新服", news.get(0).getContent());
		// The news entry names the praiser, user 8, and the nickname set for that user.
		assertEquals("8", news.get(0).getSdkUserId());
		assertEquals("小红", news.get(0).getNickName());
		// nothing after the last one
		assertTrue(ConnectionUtil.getLatestNewsList(news.get(0).getMsgId(), 1).getResultObject().isEmpty());
	}

	@Test
	public void searchByNickNameFindsMatchesAndShowsWhoIsFollowed() {
		setNickName(7, "小明");
		setNickName(9, "大明");
		setNickName(8, "小红");
		// User 8, logged in last by setNickName, follows 9; the search below runs as 8.
		assertEquals(1, ConnectionUtil.attentionfriend(9).getRequestCode());

		RequestResult<ArrayList<UserInfo>> result = ConnectionUtil.searchUserByNickName("明", 0, 0);
		assertEquals(1, result.getRequestCode());
		ArrayList<UserInfo> found = result.getResultObject();
		// "明" matches 小明 and 大明 but not 小红; they come back as 7 then 9, and only 9 is followed by
		// user 8.
		assertEquals(2, found.size());
		assertEquals(7, found.get(0).getSdkUserId());
		assertFalse(found.get(0).isFriend());
		assertEquals(9, found.get(1).getSdkUserId());
		assertTrue(found.get(1).isFriend());
	}

	@Test
	public void requestsToAStoppedServerFailWithCodeZero() {
		CommunityRun.logInToWebApi(7);
		// Every call after this has no server to reach.
		run.web.stop();

		RequestResult<UserInfo> result = ConnectionUtil.getUserInfoDetail(7);
		// A failed request gives code 0, a null result and a non-blank error message.
		assertEquals(0, result.getRequestCode());
		assertNull(result.getResultObject());
		assertFalse(StringUtil.isBlank(result.getErrMsg()));
		assertFalse(ConnectionUtil.editUser(new UserInfo()));
		assertEquals(0, ConnectionUtil.submitSuggestion("", "意见"));
		// A download from the stopped server gives null, not an exception.
		assertNull(HttpUtil.getInputStreamFromUrl(run.web.getUrl() + "upload/head/1.gif", 2000));
	}
}
