/*
 * Settings click handler that deliberately does nothing; onClick ignores the click.
 */
package com.valsarel;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {

	final Settings settings;

	NoOpClickListener(Settings settings) {
		this.settings = settings;
	}

	@Override
	public final void onClick(View v) {
		// 没有操作
	}
}
