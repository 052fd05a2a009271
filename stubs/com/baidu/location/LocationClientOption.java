/*
 * Stand-in for the Baidu location SDK's com.baidu.location.LocationClientOption (the SDK is not
 * served by any registry). Only the members the app calls.
 */
package com.baidu.location;

/**
 * How a {@link LocationClient} locates: the scan interval and whether fixes carry an address.
 */
public class LocationClientOption {

	boolean openGps;
	String coorType;
	int scanSpan;
	String addrType;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	/** Milliseconds between fixes while started; below 1000 the client locates once. */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	/** "all" makes each fix carry its address (the city). */
	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}
}
