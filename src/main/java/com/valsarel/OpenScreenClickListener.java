/*
 * Click handler that starts the activity class it was given, using the Settings activity both as
 * the Intent's context and as the activity that starts it.
 */
package com.valsarel;

import android.content.Intent;
import android.view.View;

final class OpenScreenClickListener implements View.OnClickListener {

	final Settings settings;
	final Class<?> screen;

	OpenScreenClickListener(Settings settings, Class<?> screen) {
		this.settings = settings;
		this.screen = screen;
	}

	@Override
	public final void onClick(View v) {
		settings.startActivity(new Intent(settings, screen));
	}
}
