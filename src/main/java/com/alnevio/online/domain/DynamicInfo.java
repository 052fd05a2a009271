/*
 * A feed entry that reuses the broadcast parsing, then takes its id from "id", replaces showTime
 * with a day-and-month label, and maps the numeric "type" to an ActionType. actionId always ends
 * up equal to the parsed msgId.
 */
package com.alnevio.online.domain;

import com.alnevio.online.type.ActionType;
import com.alnevio.online.utils.JSONUtil;
import com.alnevio.online.utils.StringPropertiesUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class DynamicInfo extends BroadCastInfo {
    private static final long serialVersionUID = 1L;
    private ActionType actionType = ActionType.BROADCAST;
    private String actionId;

    public String getActionId() {
        return actionId;
    }

    public ActionType getActionType() {
        return actionType;
    }

    @Override
    public void parseJson(JSONObject jRoot) throws Exception {
        // The superclass fills content and the counts. Its msgId, taken from "broadMsgid", is
        // overwritten just below.
        super.parseJson(jRoot);
        this.msgId = JSONUtil.getString(jRoot, "id", "");
        pushTime = JSONUtil.getLong(jRoot, "publishTime", 0);
        imageUrl = JSONUtil.getString(jRoot, "icon", null);
        imageThumbUrl = JSONUtil.getString(jRoot, "breIcon", null);

        // pushTime is read as epoch milliseconds and formatted in the device's default time zone.
        // For 5 March the label starts with "0503", followed by the localized "month" text.
        Date date = new Date(pushTime);
        SimpleDateFormat sdf = new SimpleDateFormat("ddMM" + StringPropertiesUtil.getString("month"));
        showTime = sdf.format(date);


        // 2 maps to GAME and 3 to UNKNOW. Every other value, including -1 when "type" is missing,
        // maps to BROADCAST.
        int type = JSONUtil.getInt(jRoot, "type", -1);
        if (type == 2) {
            actionType = ActionType.GAME;
        } else if (type == 3) {
            actionType = ActionType.UNKNOW;
        } else {
            actionType = ActionType.BROADCAST;
        }
        this.actionId = this.msgId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public void setActionType(ActionType actionType) {
        this.actionType = actionType;
    }

    @Override
    public JSONObject buildJson() {
        return null;
    }

}
