package com.alnevio.online.domain;

import com.alnevio.online.utils.JSONUtil;

import org.json.JSONObject;

/**
 * A nearby user of the LBS list: the user's profile as UserInfo parses it, and the distance from
 * the own location in metres (key "distance").
 */
public class LBSUserInfo extends UserInfo {

	private static final long serialVersionUID = 1L;

	private int distance;

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	@Override
	public void parseJson(JSONObject jsonObject) throws Exception {
		super.parseJson(jsonObject);
		// Read after the base fields, with 0 passed as the default.
		this.distance = JSONUtil.getInt(jsonObject, "distance", 0);
	}
}
