/*
 * Clicking the back view finishes the TrafficInformation activity.
 */
package com.valsarel.index;

import android.view.View;

final class TrafficInformationBackListener implements View.OnClickListener {

	TrafficInformationBackListener(TrafficInformation trafficInformation) {
		this.activity = trafficInformation;
	}

	final TrafficInformation activity;

	@Override
	public final void onClick(View view) {
		activity.finish();
	}

}
