/*
 * Holds one entry parsed from a server JSON object. parseJson copies the values into its own
 * fields and into the inherited gameId and name, and prefixes image paths with the server resource
 * root. It also turns the millisecond endTime into a display date string. The isGetIn flag is
 * never read from JSON, so it stays false until setGetIn is called.
 */
package com.alnevio.online.domain;

import com.alnevio.online.constant.HttpConstant;
import com.alnevio.online.utils.JSONUtil;
import com.alnevio.online.utils.StringPropertiesUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class GragnoInfo extends UserGame {

	private static final long serialVersionUID = 1L;
	private int status = 0;
	private String interfaceUrl;// 接口地址
	private String icon;// Icon图片地址
	private String backgroundIcon;// 背景图片地址
	private String title;
	private String exchangeCode;// 兑换码
	private String endTime;
	private int gragnoId;
	private boolean isGetIn = false;

	public String getBackgroundIcon() {
		return backgroundIcon;
	}

	@Override
	public JSONObject buildJson() {
		return null;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getExchangeCode() {
		return exchangeCode;
	}

	public int getGragnoId() {
		return gragnoId;
	}

	public String getIcon() {
		return icon;
	}

	public String getInterfaceUrl() {
		return interfaceUrl;
	}

	public int getStatus() {
		return status;
	}

	public String getTitle() {
		return title;
	}

	public boolean isGetIn() {
		return isGetIn;
	}

	@Override
	public void parseJson(JSONObject gragnoJson) throws Exception {
		// The third argument of each JSONUtil lookup is the default passed in: -1 for the id, and
		// the text "unknow" for the product name and title.
		gragnoId = JSONUtil.getInt(gragnoJson, "id", -1);
		gameId = JSONUtil.getString(gragnoJson, "productId", null);
		name = JSONUtil.getString(gragnoJson, "productName", "unknow");
		title = JSONUtil.getString(gragnoJson, "title", "unknow");
		// The resource prefix is prepended unconditionally, so if the lookup yields its "" default
		// the icon becomes the bare prefix.
		icon = HttpConstant.SERVER_RESOURCE_SPREFIX
				+ JSONUtil.getString(gragnoJson, "icon", "");
		backgroundIcon = HttpConstant.SERVER_RESOURCE_SPREFIX
				+ JSONUtil.getString(gragnoJson, "backgroundIcon", "");
		interfaceUrl = JSONUtil.getString(gragnoJson, "interfaceUrl", "");
		long endTimeLongValue = JSONUtil.getLong(gragnoJson, "endTime", -1);
		// Any negative value, including the -1 default passed for a missing key, shows as
		// "unknow". Zero is not negative, so it is formatted like any other timestamp.
		if (endTimeLongValue < 0) {
			endTime = "unknow";
		} else {
			String defaultFormat = StringPropertiesUtil
					.getString("year_month_day");
			// The localized resource supplies the layout and the three placeholders receive the
			// pattern letters, so a resource of "%s-%s-%s" would give "yyyy-MM-dd". new Date reads
			// the value as milliseconds since the epoch, and SimpleDateFormat renders it in the
			// default time zone.
			String timeFormat = String.format(defaultFormat, "yyyy", "MM", "dd");
			SimpleDateFormat endTimeFormat = new SimpleDateFormat(timeFormat);
			Date endDate = new Date(endTimeLongValue);
			endTime = endTimeFormat.format(endDate);
		}
		exchangeCode = JSONUtil.getString(gragnoJson, "activeCode", "");
		status = JSONUtil.getInt(gragnoJson, "status", 0);
	}

	public void setBackgroundIcon(String backgroundIcon) {
		this.backgroundIcon = backgroundIcon;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setExchangeCode(String exchangeCode) {
		this.exchangeCode = exchangeCode;
	}

	public void setGetIn(boolean isGetIn) {
		this.isGetIn = isGetIn;
	}

	public void setGragnoId(int gragnoId) {
		this.gragnoId = gragnoId;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setInterfaceUrl(String interfaceUrl) {
		this.interfaceUrl = interfaceUrl;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
