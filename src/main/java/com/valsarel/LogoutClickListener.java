/*
 * Logs out from Settings: sets AppConfig.loginState to 0, clears the stored autoLogin value, opens
 * Login and finishes Settings.
 */
package com.valsarel;

import android.content.Intent;
import android.view.View;

final class LogoutClickListener implements View.OnClickListener {

	final Settings settings;

	LogoutClickListener(Settings settings) {
		this.settings = settings;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		AppConfig.loginState = 0;
		settings.loginStore.setAutoLogin("");
		intent.setClass(settings, Login.class);
		settings.startActivity(intent);
		settings.finish();
	}
}
