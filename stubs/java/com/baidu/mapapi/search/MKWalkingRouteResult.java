// Stand-in of the Baidu map/location SDK: the answer of a walking route search.
package com.baidu.mapapi.search;

import java.util.ArrayList;

public class MKWalkingRouteResult {
	MKPlanNode start;
	MKPlanNode end;
	final ArrayList<MKRoutePlan> plans = new ArrayList<MKRoutePlan>();

	public int getNumPlan() {
		return plans.size();
	}

	public MKRoutePlan getPlan(int index) {
		return plans.get(index);
	}

	public MKPlanNode getEnd() {
		return end;
	}
}
