/*
 * Subtype of UserGame with no fields of its own; its parseJson ignores the given JSON object
 * entirely.
 */
package com.alnevio.online.domain;

import org.json.JSONObject;

/**
 * APP推荐
 */
public class RecommendGame extends UserGame {

	private static final long serialVersionUID = 1L;

	@Override
	public JSONObject buildJson() {
		return null;
	}

	@Override
	public void parseJson(JSONObject jobj) {

	}

}
