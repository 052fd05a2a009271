/*
 * Maps one game object from server JSON onto the inherited imageUrl, name and gameId, plus its own
 * summary text. companyName is never read from JSON and only changes through setCompanyName.
 */
package com.alnevio.online.domain;

import com.alnevio.online.constant.HttpConstant;
import com.alnevio.online.utils.JSONUtil;

import org.json.JSONObject;

/**
 * 热门游戏（游戏图标、游戏名称、游戏简介、游戏公司、）
 */
public class HotGame extends UserGame {

	private static final long serialVersionUID = 1L;
	private String describe;
	private String companyName;

	@Override
	public JSONObject buildJson() {
		return null;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getDescribe() {
		return describe;
	}

	@Override
	public void parseJson(JSONObject gameJson) {
		// The icon is prefixed with the server resource root, and the id comes from the
		// "productPriId" key rather than "id".
		imageUrl = HttpConstant.SERVER_RESOURCE_SPREFIX
				+ JSONUtil.getString(gameJson, "icon", "");
		name = JSONUtil.getString(gameJson, "name", "");
		describe = JSONUtil.getString(gameJson, "summary", "");
		gameId = JSONUtil.getString(gameJson, "productPriId", "");
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

}
