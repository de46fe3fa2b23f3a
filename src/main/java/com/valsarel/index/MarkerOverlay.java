/*
 * Marker layer for BaiduMap. Tapping a marker records it as the selection and shows a three-part
 * popup with its title. Tapping elsewhere on the map hides the popup and drops any pending route
 * request.
 */
package com.valsarel.index;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.valsarel.utils.BitmapLoader;

public final class MarkerOverlay extends ItemizedOverlay{
	final BaiduMap map;
	
	public MarkerOverlay(BaiduMap map, Drawable marker,MapView mapView){
		super(marker,mapView);
		this.map = map;
	}
	
	//处理图标事件
	@Override
	protected boolean onTap(int index) {
		OverlayItem item = getItem(index);
		// selectedIndex is later read by LocationListener, which takes markerPoints at that index
		// as the route end.
		map.selectedItem = item;
		map.selectedIndex = index;
		Log.v("index is", "" + index);
		Log.v("mCurtIndex is", "" + map.selectedIndex);
		map.cacheText.setText(getItem(index).getTitle());
		// The popup is built from bitmaps of the left, info and right views, with the info view
		// already showing the marker title.
		Bitmap[] bmps = new Bitmap[3];
		bmps[0] = BitmapLoader.load(map.popLeft);
		bmps[1] = BitmapLoader.load(map.popInfo);
		bmps[2] = BitmapLoader.load(map.popRight);
		map.popupOverlay.showPopup(bmps, item.getPoint(), 32);
		return true;
	}
	//point是用户点击屏幕上的点的地理坐标
	@Override
	public boolean onTap(GeoPoint point, MapView mapView) {
		if(map.popupOverlay != null){
			map.popupOverlay.hidePop();
			map.routeRequested = false;
			map.mapView.refresh();
		}
		// Returns false so the map tap is not reported as consumed.
		return false;
	}

}
