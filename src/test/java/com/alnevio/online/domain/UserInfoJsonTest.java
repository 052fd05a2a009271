package com.alnevio.online.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alnevio.online.constant.HttpConstant;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserInfoJsonTest {

	@Test
	public void nearbyUserParsedFromTheWebApisJson() throws Exception {
		LBSUserInfo user = new LBSUserInfo();
		user.parseJson(new JSONObject("{\"sdkUserPriId\":42,\"nickName\":\"小明\",\"signature\":null,"
				+ "\"head\":\"upload/42.png\",\"age\":18,\"vip\":0,\"relation\":1,\"snsList\":[\"x\"],"
				+ "\"productList\":[{\"id\":\"7\",\"icon\":\"icon/7.png\"}],\"distance\":1500}"));

		assertEquals(42, user.getSdkUserId());
		assertEquals("小明", user.getNickName().toString());
		assertEquals("", user.getSign());
		assertEquals(HttpConstant.SERVER_RESOURCE_SPREFIX + "upload/42.png", user.getHeadUrl());
		assertEquals(-1, user.getSex());
		assertEquals(18, user.getAge());
		assertNull(user.getArea());
		assertFalse(user.isVip());
		assertTrue(user.isFriend());
		assertTrue(user.getSnsList().isEmpty());
		assertEquals(1, user.getGameList().size());
		assertEquals(HttpConstant.SERVER_RESOURCE_SPREFIX + "icon/7.png", user.getGameList().get(0).getImageUrl());
		assertEquals(1500, user.getDistance());
	}
}
