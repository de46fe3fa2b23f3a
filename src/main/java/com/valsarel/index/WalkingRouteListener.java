/*
 * Receives Baidu map search callbacks for a LocationListener and acts only on walking-route
 * results; every other callback is empty. On a non-null result it takes the first route of the
 * first plan and draws it as a RouteOverlay with an end marker on the owner's map view. It then
 * clears routeRequested and refreshes the map.
 */
package com.valsarel.index;

import android.util.Log;

import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;

import valsarel.main.R;

final class WalkingRouteListener implements MKSearchListener {
	
	final LocationListener owner;
	
	WalkingRouteListener(LocationListener owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onGetAddrResult(MKAddrInfo info, int error) {
	}

	@Override
	public final void onGetBusDetailResult(MKBusLineResult result, int error) {
	}

	@Override
	public final void onGetDrivingRouteResult(MKDrivingRouteResult result,
			int error) {
	}

	@Override
	public final void onGetPoiDetailSearchResult(int type, int error) {
	}

	@Override
	public final void onGetPoiResult(MKPoiResult result, int type, int error) {
	}

	@Override
	public final void onGetShareUrlResult(MKShareUrlResult result, int type,
			int error) {
	}

	@Override
	public final void onGetSuggestionResult(MKSuggestionResult result, int error) {
	}

	@Override
	public final void onGetTransitRouteResult(MKTransitRouteResult result,
			int error) {
	}

	@Override
	public final void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {
		// The error code is not checked. Only a null result skips drawing, and a null route from
		// getRoute(0) also skips it.
		if (res != null) {
			Log.v("rount number has", ""+res.getNumPlan());
			Log.v("the end point is", ""+res.getEnd().name);
			// 第一个计划和路线
			owner.map.route = res.getPlan(0).getRoute(0);
			if (owner.map.route != null) {
				owner.map.routeOverlay = new RouteOverlay(owner.map, owner.map.mapView);
				owner.map.routeOverlay.setData(owner.map.route);
				owner.map.showRoute(owner.map.route);
				// 终点图标
				owner.map.routeOverlay.setEnMarker(owner.map.getResources().getDrawable(R.drawable.st_point));
				// The overlay is added to the map view's overlays after its data and end marker
				// are set, and the refresh() afterwards redraws the view with it.
				owner.map.mapView.getOverlays().add(owner.map.routeOverlay);
				// routeRequested is reset to false only after a route is drawn; a null route
				// leaves it unchanged.
				owner.map.routeRequested = false;
				Log.v("isPopClick", ""+owner.map.routeRequested);
				// 刷新
				owner.map.mapView.refresh();
			}
		}


	}
}
