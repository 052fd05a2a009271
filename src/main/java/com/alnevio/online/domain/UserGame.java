/*
 * One game in a user's game list. parseJson reads the id and turns the "icon" path into a full URL
 * by adding the server resource prefix. When the icon is blank, imageUrl keeps its earlier value,
 * which is null on a new object.
 */
package com.alnevio.online.domain;

import com.alnevio.online.constant.HttpConstant;
import com.alnevio.online.utils.JSONUtil;
import com.alnevio.online.utils.StringUtil;

import org.json.JSONObject;

public class UserGame extends Domain {

	private static final long serialVersionUID = 1L;
	protected String gameId;
	protected String name;
	protected String imageUrl;

	@Override
	public JSONObject buildJson() {
		return null;
	}

	public String getGameId() {
		return gameId;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getName() {
		return name;
	}

	@Override
	public void parseJson(JSONObject jsonObject) throws Exception {
		gameId = JSONUtil.getString(jsonObject, "id", "");
		String icon =  JSONUtil.getString(jsonObject, "icon", null);
		
		if(!StringUtil.isBlank(icon)){
			imageUrl = HttpConstant.SERVER_RESOURCE_SPREFIX + icon;
		}
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setName(String name) {
		this.name = name;
	}
	
}
