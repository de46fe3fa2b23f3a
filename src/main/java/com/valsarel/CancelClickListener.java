/*
 * Dialog button handler that cancels the dialog it belongs to; onClick does not use the stored
 * MainTabClickListener reference.
 */
package com.valsarel;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {

	final MainTabClickListener owner;

	CancelClickListener(MainTabClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
