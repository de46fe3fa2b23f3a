// Stand-in of the Baidu map/location SDK: a layer of markers; MapView.tap calls onTap(index) on a hit item, onTap(point, mapView) otherwise.
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

public class ItemizedOverlay extends Overlay {
	Drawable defaultMarker;
	MapView mapView;
	ArrayList<OverlayItem> items = new ArrayList<OverlayItem>();

	public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		this.defaultMarker = defaultMarker;
		this.mapView = mapView;
	}

	public void addItem(OverlayItem item) {
		items.add(item);
	}

	public ArrayList<OverlayItem> getAllItem() {
		return new ArrayList<OverlayItem>(items);
	}

	public OverlayItem getItem(int index) {
		return items.get(index);
	}

	// 点中第 index 个标注
	protected boolean onTap(int index) {
		return false;
	}

	// 点中地图上没有标注的地方
	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}
}
