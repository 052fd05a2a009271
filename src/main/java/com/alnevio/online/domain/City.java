/*
 * Holds one city row: an id, a name and a parent id. The constants give the table name "t_city"
 * and its column names. parseJson is empty, so values arrive only through the setters.
 */
package com.alnevio.online.domain;

import org.json.JSONObject;

public class City extends Domain {
    public static final String TABLE_NAME = "t_city";
    public static final String M_ID = "t_id";
    public static final String M_PROVINCE_ID = "t_province_id";
    public static final String M_CITY_ID = "t_city_id";
    public static final String M_CITY_NAME = "t_city_name";

    private static final long serialVersionUID = 1L;
    private String cityId;
    private String cityName;

    private String fatherId;

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    /**
     * Intentionally empty; city data is never parsed from JSON here.
     */
    @Override
    public void parseJson(JSONObject jRoot) {
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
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
     * Returns just the city name, which is null until setCityName has been called.
     */
    @Override
    public String toString() {
        return cityName;
    }
}
