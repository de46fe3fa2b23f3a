// Stand-in of the Baidu map/location SDK: a route: distance in metres, time in seconds, steps.
package com.baidu.mapapi.search;

import java.util.ArrayList;

public class MKRoute {
	int distance;
	int time;
	final ArrayList<MKStep> steps = new ArrayList<MKStep>();

	public int getDistance() {
		return distance;
	}

	public int getTime() {
		return time;
	}

	public int getNumSteps() {
		return steps.size();
	}

	public MKStep getStep(int index) {
		return steps.get(index);
	}
}
