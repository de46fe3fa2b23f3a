/*
 * Clicking the bound view passes the map's own locationData to its centerOn method.
 */
package com.valsarel.index;

import android.view.View;

/**
 *  点击百度地图的监听
 * @ClassName: BaiduMapClickListener
 */

final class BaiduMapClickListener implements View.OnClickListener {

	final BaiduMap map;

	BaiduMapClickListener(BaiduMap baiduMap) {
		this.map = baiduMap;
	}

	@Override
	public final void onClick(View view) {
	    map.centerOn(map.locationData);
	}
}
