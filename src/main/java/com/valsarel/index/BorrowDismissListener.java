/*
 * Click handler that dismisses the AlertDialog it was given; onClick never uses the stored
 * BorrowInfo.
 */
package com.valsarel.index;

import android.app.AlertDialog;
import android.view.View;

final class BorrowDismissListener implements View.OnClickListener {
	
	final BorrowInfo	borrowInfo;
	private final AlertDialog	dialog;
	
	BorrowDismissListener(BorrowInfo borrowInfo, AlertDialog dialog) {
		this.borrowInfo = borrowInfo;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
