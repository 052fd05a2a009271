/*
 * Stand-in for the Baidu location SDK's com.baidu.location.BDLocation (the SDK is not served by
 * any registry). Only the members the app calls.
 */
package com.baidu.location;

/**
 * One location fix as {@link LocationClient} reports it: coordinates and, when the client was
 * asked for addresses, the city. The province is not known to this stand-in and is null.
 */
public class BDLocation {

	private final double latitude;
	private final double longitude;
	private final String city;

	BDLocation(double latitude, double longitude, String city) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.city = city;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getCity() {
		return city;
	}

	public String getProvince() {
		return null;
	}
}
