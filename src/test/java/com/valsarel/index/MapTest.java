/*
 * Tests the BaiduMap activity, opened from Index's tile 2 as a user would open it. Robolectric's
 * shadow LocationManager supplies the GPS fixes. setUp enables GPS and gives a first fix. moveTo
 * queues a new fix, and nextFix advances main looper time by 5 s so the app's location updates and
 * route requests run. The tests cover markers, the popup, route search and clearing, and the route
 * list activity's header units and rows.
 */
package com.valsarel.index;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.valsarel.IndexTest;
import com.valsarel.TestHost;

import valsarel.main.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The campus map, opened from the Index tile as a user would, with the phone's GPS. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {
	/**
	 * In the same order as markerPoints and the marker overlay's items.
	 */
	static final String[] NAMES = { "信科", "数字图书馆", "逸夫楼", "第三教学楼", "第四教学楼", "第二教学楼", "第七教学楼", "第八教学楼" };
	LocationManager locationManager;

	@Before
	public void setUp() throws Exception {
		TestHost.setUp();
		locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// First fix; the map centres on this point when it opens.
		moveTo(29.535912, 106.610345);
	}

	void moveTo(double lat, double lng) {
		Location loc = new Location(LocationManager.GPS_PROVIDER);
		loc.setLatitude(lat);
		loc.setLongitude(lng);
		loc.setAccuracy(12);
		loc.setTime(System.currentTimeMillis());
		shadowOf(locationManager).simulateLocation(loc);
	}

	/** Index's map tile (position 2), then the started map; the first fix arrives. */
	BaiduMap openMap() throws Exception {
		// IndexTest.tap returns the Intent that tapping tile 2 started.
		Intent next = IndexTest.tap(TestHost.home(), 2);
		assertEquals(BaiduMap.class.getName(), next.getComponent().getClassName());
		BaiduMap map = Robolectric.buildActivity(BaiduMap.class, next).setup().get();
		// Delivers the first fix before the test looks at the map.
		shadowOf(Looper.getMainLooper()).idle();
		return map;
	}

	static void assertAt(GeoPoint p, double lat, double lng) {
		// The cast truncates to whole E6 units, e.g. 29.535912 becomes 29535912.
		assertEquals((int) (lat * 1e6), p.getLatitudeE6());
		assertEquals((int) (lng * 1e6), p.getLongitudeE6());
	}

	static void nextFix() {
		// Advances the looper clock by 5 s and runs every task due in that span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
	}

	/** Taps building i, then "去这里" in its popup, and waits for the next fix and the route. */
	static void routeTo(BaiduMap map, int i) {
		map.mapView.tap((GeoPoint) map.markerPoints.get(i));
		// Popup item 0 is 去这里, which asks for a route from the current position.
		map.popupOverlay.tap(0);
		nextFix();
	}

	@Test
	public void markersAndMyPosition() throws Exception {
		BaiduMap map = openMap();
		assertTrue(map.mapView.getOverlays().contains(map.markerOverlay));
		assertEquals(8, map.markerPoints.size());
		for (int i = 0; i < 8; i++) {
			assertSame(map.markerPoints.get(i), map.markerOverlay.getItem(i).getPoint());
			assertEquals(NAMES[i], map.markerOverlay.getItem(i).getTitle());
		}
		assertAt(map.mapView.getMapCenter(), 29.535912, 106.610345);
		// 之后的定位不再移动地图，"myloc" 回到最新位置
		map.mapView.getController().animateTo((GeoPoint) map.markerPoints.get(7));
		moveTo(29.5371, 106.6123);
		nextFix();
		// The later fix leaves the centre at marker 7, where animateTo put it.
		assertAt(map.mapView.getMapCenter(), 29.540826, 106.617623);
		map.findViewById(R.id.myloc).performClick();
		// myloc recentres on the newest fix.
		assertAt(map.mapView.getMapCenter(), 29.5371, 106.6123);
	}

	@Test
	public void closedMapStopsLocating() throws Exception {
		ActivityController<BaiduMap> map = Robolectric.buildActivity(BaiduMap.class, IndexTest.tap(TestHost.home(), 2)).setup();
		shadowOf(Looper.getMainLooper()).idle();
		map.pause().stop().destroy();
		moveTo(29.5371, 106.6123);
		nextFix();
		// After destroy the stored location stays at the first fix, so the later fix was not
		// delivered.
		assertEquals(29.535912, map.get().locationData.latitude, 0);
	}

	@Test
	public void tapMarkerShowsPopup() throws Exception {
		BaiduMap map = openMap();
		map.mapView.tap((GeoPoint) map.markerPoints.get(1));
		assertTrue(map.popupOverlay.isShowing());
		assertSame(map.markerPoints.get(1), map.popupOverlay.getPoint());
		assertEquals("数字图书馆", ((TextView) map.popInfo.findViewById(R.id.textcache)).getText().toString());
		// Tapping a point away from every marker hides the popup.
		map.mapView.tap(new GeoPoint(29530000, 106600000));
		assertFalse(map.popupOverlay.isShowing());
	}

	@Test
	public void popupAsksForRoute() throws Exception {
		BaiduMap map = openMap();
		map.mapView.tap((GeoPoint) map.markerPoints.get(3));
		map.popupOverlay.tap(0);
		assertFalse(map.popupOverlay.isShowing());
		assertEquals("正在获取数据..", ShadowToast.getTextOfLatestToast());
		nextFix();
		// The route starts at the current fix and ends at the tapped marker.
		assertAt(map.startNode.pt, 29.535912, 106.610345);
		assertSame(map.markerPoints.get(3), map.endNode.pt);
		assertTrue(map.mapView.getOverlays().contains(map.routeOverlay));
		assertSame(map.route, map.routeOverlay.getRoute());
		assertEquals(map.route.getDistance(), map.routeDistance);
		assertEquals(map.route.getTime(), map.routeTime);
		assertEquals(map.route.getNumSteps(), map.routeSteps.size());
		for (int i = 0; i < map.routeSteps.size(); i++) {
			// RountContent is the key the app uses for each step's text.
			assertEquals(map.route.getStep(i).getContent(), ((HashMap) map.routeSteps.get(i)).get("RountContent"));
		}
		// 一次请求只查一次路线
		Object route = map.route;
		nextFix();
		assertSame(route, map.route);
	}

	@Test
	public void moreInfoListsRoute() throws Exception {
		BaiduMap map = openMap();
		map.findViewById(R.id.moreinfo).performClick();
		// With no route yet, moreinfo only toasts and starts no activity.
		assertEquals("无法得到相关数据，请稍后重试", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(map).getNextStartedActivity());
		routeTo(map, 6);
		map.findViewById(R.id.moreinfo).performClick();
		BaiduMapListView list = Robolectric.buildActivity(BaiduMapListView.class,
				shadowOf(map).getNextStartedActivity()).setup().get();
		int t = map.routeTime;
		assertEquals(map.routeDistance + ".0米", text(list, R.id.t_listview1_dis));
		// Minutes are t / 60 plus one when the remainder is over 30 s; 1799 s is 29 min 59 s,
		// shown as 30.
		assertEquals((t / 60 + (t % 60 > 30 ? 1 : 0)) + "分钟", text(list, R.id.t_listview1_tim));
		ListView rows = (ListView) list.findViewById(R.id.imaplistview);
		// The extra row is the list's header.
		assertEquals(1 + map.route.getNumSteps(), rows.getAdapter().getCount());
		for (int i = 0; i < map.route.getNumSteps(); i++) {
			assertEquals(map.route.getStep(i).getContent(),
					((TextView) rows.getAdapter().getView(i + 1, null, rows)).getText().toString());
		}
	}

	static String text(BaiduMapListView list, int id) {
		return ((TextView) list.headerView.findViewById(id)).getText().toString();
	}

	/** Header rules: metres up to 3000, kilometres above; minutes rounded up past 30 s, hours when there are. */
	@Test
	public void listHeaderUnits() throws Exception {
		// Each pair is {distance m, time s}. 3000 stays in metres and 3001 becomes 3.001 km. 3630
		// s is 1 h with a 30 s remainder, which does not round up.
		int[][] cases = { { 3000, 1799 }, { 3001, 3630 } };
		String[][] shown = { { "3000.0米", "30分钟" }, { "3.001公里", "1小时 0分钟 " } };
		for (int i = 0; i < cases.length; i++) {
			Bundle bundle = new Bundle();
			bundle.putInt("time", cases[i][1]);
			bundle.putInt("distance", cases[i][0]);
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaiduMapListView.class);
			intent.putExtra("map", bundle);
			// An empty step list, so only the header is under test.
			intent.putExtra("listvalues", new ArrayList());
			BaiduMapListView list = Robolectric.buildActivity(BaiduMapListView.class, intent).setup().get();
			assertEquals(shown[i][0], text(list, R.id.t_listview1_dis));
			assertEquals(shown[i][1], text(list, R.id.t_listview1_tim));
		}
	}

	@Test
	public void clearRemovesRoute() throws Exception {
		BaiduMap map = openMap();
		routeTo(map, 0);
		assertTrue(map.mapView.getOverlays().contains(map.routeOverlay));
		map.mapView.tap((GeoPoint) map.markerPoints.get(0));
		assertTrue(map.popupOverlay.isShowing());
		// cls removes the route overlay and also hides the open popup.
		map.findViewById(R.id.cls).performClick();
		assertFalse(map.mapView.getOverlays().contains(map.routeOverlay));
		assertFalse(map.popupOverlay.isShowing());
	}
}
