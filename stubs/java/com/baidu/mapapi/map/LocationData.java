// Stand-in of the Baidu map/location SDK: my position as the map shows it.
package com.baidu.mapapi.map;

public class LocationData {
	public double latitude;
	public double longitude;
	// 方向（度）
	public float direction;
	// 精度半径（米）
	public float accuracy;
}
