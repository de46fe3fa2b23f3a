/*
 * Click handler that finishes the BaiduMapListView activity passed to its public constructor.
 */
package com.valsarel.index;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {

	final BaiduMapListView activity;

	public CloseClickListener(BaiduMapListView activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
