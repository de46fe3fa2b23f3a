/*
 * Switches the main TabHost to the "Settings" tab and marks only the settings tab view as
 * selected, clearing the other two.
 */
package com.valsarel;

import android.view.View;

final class SettingsTabClickListener implements
		View.OnClickListener {
	final MainActivity activity;

	SettingsTabClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.tabHost.setCurrentTabByTag("Settings");
		activity.messageTab.setSelected(false);
		activity.indexTab.setSelected(false);
		activity.settingsTab.setSelected(true);
	}
}
