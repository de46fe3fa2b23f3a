// Stand-in of the Baidu map/location SDK: the map view, keeping its overlays, centre and zoom; tap(point) is a finger's tap on the map.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
	static final float MIN_ZOOM = 3, MAX_ZOOM = 19;
	// 手指点中标注的半径（像素）
	static final int TOUCH_PX = 20;

	GeoPoint center;
	float zoom = 12;
	boolean clickEnabled = false;
	boolean zoomControls = false;
	final ArrayList<Overlay> overlays = new ArrayList<Overlay>();
	final MapController controller = new MapController(this);

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBuiltInZoomControls(boolean on) {
		zoomControls = on;
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public GeoPoint getMapCenter() {
		return center;
	}

	public float getZoomLevel() {
		return zoom;
	}

	public void refresh() {
		invalidate();
	}

	/**
	 * These do nothing here; the SDK's map pauses and resumes its rendering.
	 */
	public void onPause() {
	}

	public void onResume() {
	}

	public void destroy() {
		overlays.clear();
	}

	/**
	 * 点击地图上的 point：从最上层起，每个 ItemizedOverlay 上离 point 最近、在手指半径内的标注得到
	 * onTap(index)；没有点中标注的得到 onTap(point, this)。有一层返回 true 就停下。
	 */
	public boolean tap(GeoPoint point) {
		if (!clickEnabled)
			return false;
		// 当前缩放下每像素的米数：18 级为 1 米
		double radius = TOUCH_PX * Math.pow(2, 18 - zoom);
		for (int i = overlays.size() - 1; i >= 0; i--) {
			if (!(overlays.get(i) instanceof ItemizedOverlay))
				continue;
			ItemizedOverlay overlay = (ItemizedOverlay) overlays.get(i);
			int hit = -1;
			double best = radius;
			for (int j = 0; j < overlay.items.size(); j++) {
				double d = MKSearch.haversine(point, overlay.items.get(j).getPoint());
				if (d <= best) {
					best = d;
					hit = j;
				}
			}
			if (hit >= 0 ? overlay.onTap(hit) : overlay.onTap(point, this))
				return true;
		}
		return false;
	}
}
