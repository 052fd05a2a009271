/*
 * Wraps one broadcast item and its author, both parsed from the same JSON object. Before calling
 * parseJson, the caller must call setServerTime and setNiceDataSqLiteHelper. The helper supplies
 * the current user's locally stored like and reply state, and it is dropped once parsing ends.
 * Image paths are normalized to either a full URL or null.
 */
package com.alnevio.online.domain;

import com.alnevio.online.constant.HttpConstant;
import com.alnevio.online.database.NiceDataSqLiteHelper;
import com.alnevio.online.global.Global;
import com.alnevio.online.utils.StringUtil;
import com.alnevio.online.utils.TimeUtil;

import org.json.JSONObject;

public class BroadCastResult extends Domain {
    private static final long serialVersionUID = 1L;
    private long serverTime;
    private UserInfo userInfo;
    private BroadCastInfo broadCastInfo;

    private NiceDataSqLiteHelper niceDataSqLiteHelper = null;

    public void setNiceDataSqLiteHelper(NiceDataSqLiteHelper niceDataSqLiteHelper) {
        this.niceDataSqLiteHelper = niceDataSqLiteHelper;
    }

    public BroadCastInfo getBroadCastInfo() {
        return broadCastInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    @Override
    public void parseJson(JSONObject jRoot) throws Exception {
        // Global must already hold the logged-in user; its id picks that user's stored like and
        // reply state.
        int sdkUserId = Global.getInstance().getUserInfo().getSdkUserId();

        broadCastInfo = new BroadCastInfo();
        broadCastInfo.parseJson(jRoot);

        // If setServerTime was never called, serverTime is 0 when it is passed to convertTime
        // along with the publish time.
        broadCastInfo.setShowTime(TimeUtil.convertTime(serverTime, broadCastInfo.pushTime));

        // A null helper throws NullPointerException here. If no stored record exists, both flags
        // stay false.
        NiceData niceData = niceDataSqLiteHelper.getNiceData(broadCastInfo.msgId, sdkUserId);
        if (niceData != null) {
            broadCastInfo.setNice(niceData.isNice());
            broadCastInfo.setReply(niceData.isReply());
        }

        // A blank value or the literal text "null" both become a real null. Anything else gets the
        // prefix, so "img/a.png" becomes the prefix followed by "img/a.png".
        if (!StringUtil.isBlank(broadCastInfo.imageUrl) && !broadCastInfo.imageUrl.equals("null")) {
            broadCastInfo.setImageUrl(HttpConstant.SERVER_RESOURCE_SPREFIX + broadCastInfo.imageUrl);
        } else {
            broadCastInfo.imageUrl = null;
        }

        if (!StringUtil.isBlank(broadCastInfo.imageThumbUrl) && !broadCastInfo.imageThumbUrl.equals("null")) {
            broadCastInfo.setImageThumbUrl(HttpConstant.SERVER_RESOURCE_SPREFIX + broadCastInfo.imageThumbUrl);
        } else {
            broadCastInfo.imageThumbUrl = null;
        }

        userInfo = new UserInfo();
        // The author is read from the same root object as the broadcast, not from a nested one.
        userInfo.parseJson(jRoot);

        // The reference is cleared, so parsing again requires setting the helper again first.
        niceDataSqLiteHelper = null;
    }

    public void setBroadCastInfo(BroadCastInfo broadCastInfo) {
        this.broadCastInfo = broadCastInfo;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public JSONObject buildJson() {
        return null;
    }

}
