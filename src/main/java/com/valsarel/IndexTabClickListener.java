/*
 * Main-screen tab handler that switches the TabHost to the "Index" tab and marks only the index
 * tab view as selected, clearing the other two.
 */
package com.valsarel;

import android.view.View;

final class IndexTabClickListener implements View.OnClickListener {
	final MainActivity activity;

	IndexTabClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.tabHost.setCurrentTabByTag("Index");
		activity.messageTab.setSelected(false);
		activity.indexTab.setSelected(true);
		activity.settingsTab.setSelected(false);
	}
}
