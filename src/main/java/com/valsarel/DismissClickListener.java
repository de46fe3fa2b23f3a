/*
 * View click handler that dismisses the AlertDialog passed in; onClick does not use the Message
 * reference it also keeps.
 */
package com.valsarel;

import android.app.AlertDialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {

	final Message message;
	private final AlertDialog dialog;

	DismissClickListener(Message message, AlertDialog dialog) {
		this.message = message;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
