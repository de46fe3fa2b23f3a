// Stand-in of the Baidu map/location SDK: sets the centre and zoom of its MapView.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
	final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void setCenter(GeoPoint point) {
		mapView.center = point;
		mapView.invalidate();
	}

	// 移到 point，动画在这里一步完成
	public void animateTo(GeoPoint point) {
		setCenter(point);
	}

	public float setZoom(float zoom) {
		mapView.zoom = Math.max(MapView.MIN_ZOOM, Math.min(MapView.MAX_ZOOM, zoom));
		mapView.invalidate();
		return mapView.zoom;
	}

	public void enableClick(boolean enable) {
		mapView.clickEnabled = enable;
	}
}
