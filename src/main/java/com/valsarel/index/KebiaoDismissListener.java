/*
 * Click handler that dismisses the AlertDialog it was given; onClick never uses the stored Kebiao.
 */
package com.valsarel.index;

import android.app.AlertDialog;
import android.view.View;

final class KebiaoDismissListener implements View.OnClickListener {
	
	final Kebiao	kebiao;
	private final AlertDialog	dialog;
	
	KebiaoDismissListener(Kebiao kebiao, AlertDialog dialog) {
		this.kebiao = kebiao;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
	
}
