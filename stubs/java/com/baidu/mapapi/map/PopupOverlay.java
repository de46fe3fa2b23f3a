// Stand-in of the Baidu map/location SDK: a popup of bitmaps side by side above a map point.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay extends Overlay {
	MapView mapView;
	PopupClickListener listener;
	Bitmap[] bitmaps;
	GeoPoint point;
	int yOffset;

	public PopupOverlay(MapView mapView, PopupClickListener listener) {
		this.mapView = mapView;
		this.listener = listener;
	}

	public void showPopup(Bitmap[] bitmaps, GeoPoint point, int yOffset) {
		this.bitmaps = bitmaps;
		this.point = point;
		this.yOffset = yOffset;
		mapView.invalidate();
	}

	public void hidePop() {
		bitmaps = null;
		point = null;
		mapView.invalidate();
	}

	public boolean isShowing() {
		return bitmaps != null;
	}

	public Bitmap[] getBitmaps() {
		return bitmaps;
	}

	public GeoPoint getPoint() {
		return point;
	}

	// 点击弹出窗口的第 index 张图（从左起，0 起）
	public boolean tap(int index) {
		if (bitmaps == null || index < 0 || index >= bitmaps.length)
			return false;
		listener.onClickedPopup(index);
		return true;
	}
}
