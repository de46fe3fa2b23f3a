/*
 * Receives location fixes and copies them into BaiduMap's locationData for the my-location
 * overlay, centering the map on the first fix only. When a marker is selected and its popup asked
 * for a route, it starts a walking search from the current position to that marker. The result
 * goes to WalkingRouteListener.
 */
package com.valsarel.index;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;

//定位SDK监听函数接口
public final class LocationListener implements BDLocationListener {

	final BaiduMap map;
	
	public LocationListener(BaiduMap map){
		this.map = map;
	}
	//接收位置数据
	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null)
			return;
		map.locationData.latitude = location.getLatitude();
		map.locationData.longitude = location.getLongitude();
		map.locationData.direction = location.getDerect();
		map.locationData.accuracy = location.getRadius();
		map.myLocationOverlay.setData(map.locationData);
		// isFirstLocate is cleared after one centering so that later fixes do not pull the view
		// back.
		if (map.isFirstLocate) {
			map.centerOn(map.locationData);			
			map.isFirstLocate = false;
		}
		Log.v("error code", "" + location.getLocType());
		map.mapView.refresh();
		// routeRequested is set by PopupClickHandler and selectedIndex by MarkerOverlay.onTap. The
		// search is rebuilt on every later fix for as long as these conditions hold.
		if (map.locationData != null && map.mapManager != null && map.selectedIndex >= 0&& map.routeRequested) {
			Log.v("location data", "is not null");
			//设置起点终点
			map.startNode = new MKPlanNode();
			map.endNode = new MKPlanNode();
			// GeoPoint takes microdegrees, so a latitude of 39.9 becomes 39900000.
			map.startNode.pt = new GeoPoint((int) (map.locationData.latitude * 1E6),
					(int) (map.locationData.longitude * 1E6));
			map.endNode.pt = (GeoPoint) map.markerPoints.get(map.selectedIndex);
			map.search = new MKSearch();
			map.search.init(map.mapManager, new WalkingRouteListener(this));
			map.search.walkingSearch(null, map.startNode, null, map.endNode);
			map.mapView.refresh();
		}
	}
	
	//接收POI
	@Override
	public void onReceivePoi(BDLocation location) {
		
	}

}
