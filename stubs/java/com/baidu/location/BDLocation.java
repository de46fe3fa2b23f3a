// Stand-in of the Baidu map/location SDK: one position fix.
package com.baidu.location;

import android.location.Location;

public class BDLocation {
	// 定位结果类型：GPS 定位、网络定位
	public static final int TypeGpsLocation = 61;
	public static final int TypeNetWorkLocation = 161;

	private double latitude;
	private double longitude;
	private float direction;
	private float radius;
	private int locType;

	BDLocation(Location location, int locType) {
		latitude = location.getLatitude();
		longitude = location.getLongitude();
		direction = location.getBearing();
		radius = location.getAccuracy();
		this.locType = locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	// 方向（度）
	public float getDerect() {
		return direction;
	}

	// 精度半径（米）
	public float getRadius() {
		return radius;
	}

	public int getLocType() {
		return locType;
	}
}
