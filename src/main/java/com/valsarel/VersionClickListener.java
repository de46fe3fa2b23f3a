/*
 * Settings click handler that shows the current version text in a long toast, with the Settings
 * activity as its context.
 */
package com.valsarel;

import android.view.View;
import android.widget.Toast;

final class VersionClickListener implements View.OnClickListener {

	final Settings settings;

	VersionClickListener(Settings settings) {
		this.settings = settings;
	}

	@Override
	public final void onClick(View v) {
		Toast.makeText(settings, "当前版本：V2.0",
				Toast.LENGTH_LONG).show();
	}
}
