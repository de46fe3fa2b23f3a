// Stand-in of the Baidu map/location SDK: one step of a route, with its text.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKStep {
	final GeoPoint point;
	final String content;

	MKStep(GeoPoint point, String content) {
		this.point = point;
		this.content = content;
	}

	public String getContent() {
		return content;
	}
}
