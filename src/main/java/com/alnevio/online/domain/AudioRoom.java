/*
 * Parses a voice room listing from JSON: its id, name, capacity, online count, conference id, a
 * password flag, and the nested "user" object as the room master. The password itself is never
 * parsed and is set only through setPassword.
 */
package com.alnevio.online.domain;

import com.alnevio.online.utils.JSONUtil;

import org.json.JSONObject;

public class AudioRoom extends Domain {
    private static final long serialVersionUID = 7960914137979838196L;
    private int id;
    private int capacity;
    private int onlineCount;
    private String name;
    private String password;
    private String conferenceId;
    private boolean hasPassword;

    /**
     * Created up front so parseJson can fill it in place, and so getRoomMaster is not null unless
     * a caller passes null to setRoomMaster.
     */
    private UserInfo roomMaster = new UserInfo();

    public int getCapacity() {
        return capacity;
    }

    public String getConferenceId() {
        return conferenceId;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getOnlineCount() {
        return onlineCount;
    }

    public String getPassword() {
        return password;
    }

    public UserInfo getRoomMaster() {
        return roomMaster;
    }

    public boolean hasPassword() {
        return hasPassword;
    }

    @Override
    public void parseJson(JSONObject jRoot) throws Exception {
        id = JSONUtil.getInt(jRoot, "id", 0);
        int passwordStatus = JSONUtil.getInt(jRoot, "passwordStatus", 0);
        // Only the value 1 marks the room as protected; 0, a missing key or any other number gives
        // false.
        if (passwordStatus == 1) {
            hasPassword = true;
        } else {
            hasPassword = false;
        }
        // A missing name falls back to "unknow", while the numeric fields fall back to 0.
        name = JSONUtil.getString(jRoot, "name", "unknow");
        capacity = JSONUtil.getInt(jRoot, "capacity", 0);
        onlineCount = JSONUtil.getInt(jRoot, "onlineCount", 0);
        conferenceId = JSONUtil.getString(jRoot, "conferenceId", "");
        // getJSONObject throws when "user" is missing or is not an object. That exception, and any
        // thrown while parsing the master, is caught, so roomMaster keeps its earlier contents and
        // the rest of the room is still returned.
        try {
            JSONObject JsonTemp = jRoot.getJSONObject("user");
            roomMaster.parseJson(JsonTemp);
        } catch (Exception e) {
        }
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public void setHasPassword(boolean hasPassword) {
        this.hasPassword = hasPassword;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnlineCount(int onlineCount) {
        this.onlineCount = onlineCount;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRoomMaster(UserInfo roomMaster) {
        this.roomMaster = roomMaster;
    }

    @Override
    public JSONObject buildJson() {
        return null;
    }
}
