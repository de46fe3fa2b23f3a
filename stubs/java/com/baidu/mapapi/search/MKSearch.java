// Stand-in of the Baidu map/location SDK: the route service, computing a walking route and answering on the main looper.
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKSearch {
	// 步行速度（米/秒）
	static final double WALK_SPEED = 1.2;
	static final double EARTH_RADIUS = 6371000;

	BMapManager manager;
	MKSearchListener listener;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.manager = manager;
		this.listener = listener;
		return true;
	}

	/**
	 * 步行路线：先沿起点的纬线东西向走到终点的经度（拐角），再沿经线南北向走到终点。
	 * 结果稍后在主线程交给 onGetWalkingRouteResult，error 为 0。
	 */
	public int walkingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		// The route is worked out here from the two points alone, and no request is sent. The SDK
		// instead asks Baidu's route service for it.
		final MKWalkingRouteResult result = new MKWalkingRouteResult();
		result.start = start;
		result.end = end;
		GeoPoint corner = new GeoPoint(start.pt.getLatitudeE6(), end.pt.getLongitudeE6());
		GeoPoint[] points = { start.pt, corner, end.pt };
		MKRoute route = new MKRoute();
		String lastDir = null;
		double total = 0;
		for (int i = 0; i < 2; i++) {
			double d = haversine(points[i], points[i + 1]);
			if (Math.round(d) == 0)
				continue;
			String dir = i == 0
					? (end.pt.getLongitudeE6() > start.pt.getLongitudeE6() ? "东" : "西")
					: (end.pt.getLatitudeE6() > start.pt.getLatitudeE6() ? "北" : "南");
			String turn = "从起点";
			if (lastDir != null) {
				// 东转北、西转南为左转
				boolean left = lastDir.equals("东") == dir.equals("北");
				turn = left ? "左转，" : "右转，";
			}
			route.steps.add(new MKStep(points[i], turn + "向" + dir + "步行" + Math.round(d) + "米"));
			lastDir = dir;
			total += d;
		}
		route.steps.add(new MKStep(end.pt, "到达终点"));
		route.distance = (int) Math.round(total);
		route.time = (int) Math.round(total / WALK_SPEED);
		MKRoutePlan plan = new MKRoutePlan();
		plan.routes.add(route);
		result.plans.add(plan);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onGetWalkingRouteResult(result, 0);
			}
		});
		return 0;
	}

	// 两点间的大圆距离（米）
	public static double haversine(GeoPoint a, GeoPoint b) {
		double lat1 = Math.toRadians(a.getLatitudeE6() / 1e6);
		double lat2 = Math.toRadians(b.getLatitudeE6() / 1e6);
		double dLat = lat2 - lat1;
		double dLng = Math.toRadians((b.getLongitudeE6() - a.getLongitudeE6()) / 1e6);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(h));
	}
}
