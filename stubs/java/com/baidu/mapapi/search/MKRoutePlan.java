// Stand-in of the Baidu map/location SDK: one plan of a route result, holding its routes.
package com.baidu.mapapi.search;

import java.util.ArrayList;

public class MKRoutePlan {
	final ArrayList<MKRoute> routes = new ArrayList<MKRoute>();

	public MKRoute getRoute(int index) {
		return routes.get(index);
	}
}
