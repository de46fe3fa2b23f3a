/*
 * Reacts to popup clicks. Only the first popup section, index 0, requests a route by setting
 * routeRequested, so that the next LocationListener fix starts a walking search.
 */
package com.valsarel.index;

import android.util.Log;
import android.widget.Toast;

import com.baidu.mapapi.map.PopupClickListener;

final class PopupClickHandler implements PopupClickListener{
	final BaiduMap map;
	
	PopupClickHandler(BaiduMap map){
		this.map = map;
	}
	
	public void onClickedPopup(int index) {
		if(index == 0){
			map.routeRequested = true;
			Log.v("isPopClick", "" + map.routeRequested);
			// The previous route overlay is removed and the popup hidden before a new route
			// arrives.
			map.mapView.getOverlays().remove(map.routeOverlay);
			map.popupOverlay.hidePop();
			map.mapView.refresh();

			Toast.makeText(map.getApplication(), "正在获取数据..", Toast.LENGTH_SHORT).show();
		}
	}
}
