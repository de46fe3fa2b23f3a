// Stand-in of the Baidu map/location SDK: the layer showing a route.
package com.baidu.mapapi.map;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.baidu.mapapi.search.MKRoute;

public class RouteOverlay extends Overlay {
	Activity activity;
	MapView mapView;
	MKRoute route;
	Drawable endMarker;

	public RouteOverlay(Activity activity, MapView mapView) {
		this.activity = activity;
		this.mapView = mapView;
	}

	public void setData(MKRoute route) {
		this.route = route;
	}

	public MKRoute getRoute() {
		return route;
	}

	// 终点图标
	public void setEnMarker(Drawable marker) {
		endMarker = marker;
	}
}
