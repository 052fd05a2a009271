/*
 * A game entry for the friends list, parsed from JSON into the inherited image, name and game id
 * fields plus a summary. companyName is never parsed.
 */
package com.alnevio.online.domain;

import com.alnevio.online.constant.HttpConstant;
import com.alnevio.online.utils.JSONUtil;

import org.json.JSONObject;

public class FriendGame extends UserGame {
    private static final long serialVersionUID = 1L;
    private String describe;
    private String companyName;

    public String getCompanyName() {
        return companyName;
    }

    public String getDescribe() {
        return describe;
    }

    @Override
    public void parseJson(JSONObject jRoot) {
        // The prefix is added even when "icon" is missing, so the URL is then just the prefix.
        this.imageUrl = HttpConstant.SERVER_RESOURCE_SPREFIX + JSONUtil.getString(jRoot, "icon", "");
        this.name = JSONUtil.getString(jRoot, "name", "");
        this.describe = JSONUtil.getString(jRoot, "summary", "");
        // The game id comes from "productPriId".
        this.gameId = JSONUtil.getString(jRoot, "productPriId", "");
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    @Override
    public JSONObject buildJson() {
        return null;
    }

}
