/*
 * Fills the message fields inherited from MessageInfo from a broadcast JSON object, and adds like
 * ("nice") and reply counts. The isNice and isReply flags are never read from JSON and must be set
 * by the caller, as BroadCastResult does from local data.
 */
package com.alnevio.online.domain;

import com.alnevio.online.utils.JSONUtil;

import org.json.JSONObject;

public class BroadCastInfo extends MessageInfo {
    private static final long serialVersionUID = 1L;
    private int niceCount;
    private int replyCount;

    private boolean isNice;
    private boolean isReply;

    public int getNiceCount() {
        return niceCount;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public boolean isNice() {
        return isNice;
    }

    public boolean isReply() {
        return isReply;
    }

    @Override
    public void parseJson(JSONObject jRoot) throws Exception {
        msgId = JSONUtil.getString(jRoot, "broadMsgid", "");
        content = JSONUtil.getString(jRoot, "content", "");
        // The image fields default to null rather than the empty string and are kept as the server
        // sent them. Adding the resource prefix is left to the result wrappers.
        imageUrl = JSONUtil.getString(jRoot, "icon", null);
        imageThumbUrl = JSONUtil.getString(jRoot, "breIcon", null);
        pushTime = JSONUtil.getLong(jRoot, "publishTime", 0);
        niceCount = JSONUtil.getInt(jRoot, "niceCount", 0);
        // The reply count comes from the "backCount" key.
        replyCount = JSONUtil.getInt(jRoot, "backCount", 0);
    }

    public void setNice(boolean isNice) {
        this.isNice = isNice;
    }

    public void setNiceCount(int niceCount) {
        this.niceCount = niceCount;
    }

    public void setReply(boolean isReply) {
        this.isReply = isReply;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    @Override
    public JSONObject buildJson() {
        return null;
    }

}
