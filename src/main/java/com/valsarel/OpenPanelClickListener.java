/*
 * Settings click handler that creates a SoftUpdater for the Settings activity and starts its
 * update check.
 */
package com.valsarel;

import android.view.View;

import com.valsarel.index.SoftUpdater;

final class OpenPanelClickListener implements View.OnClickListener {

	final Settings settings;

	OpenPanelClickListener(Settings settings) {
		this.settings = settings;
	}

	@Override
	public final void onClick(View v) {
		new SoftUpdater(settings).checkUpdate();
	}
}
