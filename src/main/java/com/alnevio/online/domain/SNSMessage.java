/*
 * Plain holder for a message to post: text content, a file path and a location. lat and lon both
 * start at -1 until they are set.
 */
package com.alnevio.online.domain;

public class SNSMessage{

	private double lat = -1;
	private double lon = -1;
	private String content;
	private String filePah;

	public String getContent() {
		return content;
	}

	public String getFilePah() {
		return filePah;
	}

	public double getLat() {
		return lat;
	}

	public double getLon() {
		return lon;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setFilePah(String filePah) {
		this.filePah = filePah;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

}
