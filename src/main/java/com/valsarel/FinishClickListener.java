/*
 * View click handler that closes the MessageContent activity it was built with by calling
 * finish().
 */
package com.valsarel;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

	final MessageContent activity;
	
	FinishClickListener(MessageContent activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
