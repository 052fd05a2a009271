/*
 * Turns an advertisement JSON object into display fields. The icon path gets the server resource
 * prefix when it is not blank, "linkurl" becomes actionId, and the numeric "targetAction" code is
 * mapped to an ActionType. content is never filled by parsing, and buildJson produces nothing.
 */
package com.alnevio.online.domain;

import com.alnevio.online.constant.HttpConstant;
import com.alnevio.online.type.ActionType;
import com.alnevio.online.utils.JSONUtil;
import com.alnevio.online.utils.StringUtil;

import org.json.JSONObject;

public class AdvInfo extends Domain {
    private static final long serialVersionUID = 1L;
    private String iconUrl;
    private String actionId;
    private String content;
    private ActionType actionType;

    public String getActionId() {
        return actionId;
    }

    public ActionType getActionType() {
        return actionType;
    }

    public String getContent() {
        return content;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public void parseJson(JSONObject jRoot) {
        // A missing icon stays as the empty string and is left without the prefix.
        iconUrl = JSONUtil.getString(jRoot, "icon", "");
        actionId = JSONUtil.getString(jRoot, "linkurl", "");
        if (!StringUtil.isBlank(iconUrl)) {
            iconUrl = HttpConstant.SERVER_RESOURCE_SPREFIX + iconUrl;
        }
        // Codes 0 to 5 map to UNKNOW, RECHARGE, GRAB_NO, APPSTORE, GAME and WEB in that order. Any
        // other value, including -1 when the key is missing, leaves actionType unchanged, which is
        // null on a fresh instance.
        int actionType2 = JSONUtil.getInt(jRoot, "targetAction", -1);
        if (actionType2 == 0) {
            this.actionType = ActionType.UNKNOW;
        }
        if (actionType2 == 1) {
            this.actionType = ActionType.RECHARGE;
        }
        if (actionType2 == 2) {
            this.actionType = ActionType.GRAB_NO;
        }
        if (actionType2 == 3) {
            this.actionType = ActionType.APPSTORE;
        }
        if (actionType2 == 4) {
            this.actionType = ActionType.GAME;
        }
        if (actionType2 == 5) {
            this.actionType = ActionType.WEB;
        }
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public void setActionType(ActionType actionType) {
        this.actionType = actionType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    @Override
    public JSONObject buildJson() {
        return null;
    }

}
