/*
 * Clicking the back view finishes the SchoolProfile activity.
 */
package com.valsarel.index;

import android.view.View;

/**
 * 返回键监听器
 * @ClassName: SchoolProfileBackListener
 */
final class SchoolProfileBackListener implements View.OnClickListener {

	SchoolProfileBackListener(SchoolProfile schoolprofile) {
		this.profile = schoolprofile;
	}

	final SchoolProfile profile;

	@Override
	public final void onClick(View view) {
		profile.finish();
	}
}
