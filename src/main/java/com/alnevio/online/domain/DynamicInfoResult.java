/*
 * Wraps one feed entry and its author for list display. Before calling parseJson, the caller must
 * set a time set shared across the whole list and a NiceDataSqLiteHelper. The shared set makes
 * only the first entry for each day keep its date label. Both references are cleared once parsing
 * ends, and image paths are normalized to a full URL or null.
 */
package com.alnevio.online.domain;

import com.alnevio.online.constant.HttpConstant;
import com.alnevio.online.database.NiceDataSqLiteHelper;
import com.alnevio.online.global.Global;
import com.alnevio.online.utils.StringUtil;

import java.util.Set;

import org.json.JSONObject;

public class DynamicInfoResult extends Domain {
    private static final long serialVersionUID = 1L;
    private UserInfo userInfo;
    private DynamicInfo dynamicInfo;
    private Set<String> timeSet;

    private NiceDataSqLiteHelper niceDataSqLiteHelper = null;

    public void setNiceDataSqLiteHelper(NiceDataSqLiteHelper niceDataSqLiteHelper) {
        this.niceDataSqLiteHelper = niceDataSqLiteHelper;
    }

    public DynamicInfo getDynamicInfo() {
        return dynamicInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    @Override
    public void parseJson(JSONObject jRoot) throws Exception {
        dynamicInfo = new DynamicInfo();
        dynamicInfo.parseJson(jRoot);

        // Two entries both labelled "0503": the first keeps its label and adds it to the set, and
        // the second gets a null showTime. A null set throws NullPointerException.
        if (timeSet.contains(dynamicInfo.showTime)) {
            dynamicInfo.showTime = null;
        } else {
            timeSet.add(dynamicInfo.showTime);
        }

        int sdkUserId = Global.getInstance().getUserInfo().getSdkUserId();
        // Here the like flag depends only on whether a stored record exists; the reply flag is not
        // touched.
        boolean hassNice = niceDataSqLiteHelper.hasData(dynamicInfo.msgId, sdkUserId);

        dynamicInfo.setNice(hassNice);

        // A blank value or the text "null" becomes a real null; any other path gets the server
        // resource prefix.
        if (!StringUtil.isBlank(dynamicInfo.imageUrl) && !dynamicInfo.imageUrl.equals("null")) {
            dynamicInfo.setImageUrl(HttpConstant.SERVER_RESOURCE_SPREFIX + dynamicInfo.imageUrl);
        } else {
            dynamicInfo.imageUrl = null;
        }

        if (!StringUtil.isBlank(dynamicInfo.imageThumbUrl) && !dynamicInfo.imageThumbUrl.equals("null")) {
            dynamicInfo.setImageThumbUrl(HttpConstant.SERVER_RESOURCE_SPREFIX + dynamicInfo.imageThumbUrl);
        } else {
            dynamicInfo.imageThumbUrl = null;
        }

        userInfo = new UserInfo();
        userInfo.parseJson(jRoot);

        // The set and helper are dropped, so each reuse needs fresh setter calls.
        timeSet = null;
        niceDataSqLiteHelper = null;
    }

    public void setDynamicInfo(DynamicInfo dynamicInfo) {
        this.dynamicInfo = dynamicInfo;
    }

    public void setTimeSet(Set<String> timeSet) {
        this.timeSet = timeSet;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public JSONObject buildJson() {
        return null;
    }

}
