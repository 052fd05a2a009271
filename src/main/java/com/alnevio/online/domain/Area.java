/*
 * Holds one area row: an id, a name and a parent id. The constants give the table name "t_area"
 * and its column names. parseJson is empty, so every field is filled through the setters.
 */
package com.alnevio.online.domain;

import org.json.JSONObject;

public class Area extends Domain {
    public static final String TABLE_NAME = "t_area";
    public static final String M_ID = "t_id";
    public static final String M_AREA_ID = "t_area_id";
    public static final String M_AREA_NAME = "t_area_name";
    public static final String M_CITY_ID = "t_city_id";
    private static final long serialVersionUID = 1L;
    private String areaId;
    private String fatherId;
    private String areaName;

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    /**
     * Intentionally does nothing; values come only through the setters.
     */
    @Override
    public void parseJson(JSONObject jRoot) {
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    @Override
    public JSONObject buildJson() {
        return null;
    }

    public String getFatherId() {
        return fatherId;
    }

    public void setFatherId(String fatherId) {
        this.fatherId = fatherId;
    }

    /**
     * Returns just the area name, so it yields null until setAreaName has been called.
     */
    @Override
    public String toString() {
        return areaName;
    }
}
