/*
 * Click handler that dismisses the AlertDialog it was built with; it also keeps the BorrowInfo
 * passed in at construction.
 */
package com.valsarel.index;

import android.app.AlertDialog;
import android.view.View;

final class BorrowDetailDismissListener implements View.OnClickListener {
	
	final BorrowInfo	borrowInfo;
	private final AlertDialog	dialog;
	
	BorrowDetailDismissListener(BorrowInfo borrowInfo, AlertDialog dialog) {
		this.borrowInfo = borrowInfo;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
