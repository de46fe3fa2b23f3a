/*
 * Clears the walking route from the map by removing the route overlay from the map view, and hides
 * the marker popup when one exists.
 */
package com.valsarel.index;

import android.view.View;

final class ClearOverlayClickListener implements View.OnClickListener {
	final BaiduMap map;
	
	ClearOverlayClickListener(BaiduMap map){
		this.map = map;
	}
	public void onClick(View v) {
		map.mapView.getOverlays().remove(map.routeOverlay);
		if (map.popupOverlay != null) {
			map.popupOverlay.hidePop();
		}
	}
}
