/*
 * Parses a game strategy article reference, an id and a title, from JSON; either missing key
 * becomes the empty string.
 */
package com.alnevio.online.domain;

import com.alnevio.online.utils.JSONUtil;

import org.json.JSONObject;

public class GameStrategyInfo extends Domain {
    private static final long serialVersionUID = 1L;
    private String strategyID;
    private String strategyTitle;

    public String getStrategyID() {
        return strategyID;
    }

    public String getStrategyTitle() {
        return strategyTitle;
    }

    @Override
    public void parseJson(JSONObject jRoot) throws Exception {
        this.strategyID = JSONUtil.getString(jRoot, "id", "");
        this.strategyTitle = JSONUtil.getString(jRoot, "title", "");
    }

    public void setStrategyID(String strategyID) {
        this.strategyID = strategyID;
    }

    public void setStrategyTitle(String strategyTitle) {
        this.strategyTitle = strategyTitle;
    }

    @Override
    public JSONObject buildJson() {
        return null;
    }

}
