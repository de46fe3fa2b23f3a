// Stand-in of the Baidu map/location SDK: the layer showing my position.
package com.baidu.mapapi.map;

public class MyLocationOverlay extends Overlay {
	MapView mapView;
	LocationData data;
	boolean compass = false;

	public MyLocationOverlay(MapView mapView) {
		this.mapView = mapView;
	}

	public void setData(LocationData data) {
		this.data = data;
	}

	public void enableCompass() {
		compass = true;
	}
}
