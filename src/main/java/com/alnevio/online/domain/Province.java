/*
 * Province record with an id and a name, plus column-name constants for a local t_province table.
 * parseJson reads nothing, so values arrive only through the setters.
 */
package com.alnevio.online.domain;

import org.json.JSONObject;

/**
 * 省份信息
 * 
 */
public class Province extends Domain {

	/** RECORD ID */
	public static final String M_ID = "t_id";
	/** PROVINCE ID */
	public static final String M_PROVINCE_ID = "t_province_id";
	/** PROVINCE NAME */
	public static final String M_PROVINCE_NAME = "t_province_name";
	/** TABLE NAME */
	public static final String TABLE_NAME = "t_province";

	private static final long serialVersionUID = 1L;
	private String provinceId;
	private String provinceName;

	@Override
	public JSONObject buildJson() {
		return null;
	}

	/**
	 * Get Province ID.
	 * 
	 * @return 省份ID
	 */
	public String getProvinceId() {
		return provinceId;
	}

	public String getProvinceName() {
		return provinceName;
	}

	@Override
	public void parseJson(JSONObject jsonObject) {
	}

	/**
	 * Set province ID.
	 * 
	 * @param provinceId
	 *            省份ID
	 */
	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	@Override
	public String toString() {
		// Returns just the name, so a province converted to text shows its name, or null if
		// setProvinceName was never called.
		return provinceName;
	}

}
