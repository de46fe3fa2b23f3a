/*
 * Click handler that closes the BorrowInfo activity by calling finish() on it, whichever view was
 * clicked.
 */
package com.valsarel.index;

import android.view.View;

final class BorrowFinishListener implements View.OnClickListener {
	
	final BorrowInfo	borrowInfo;
	
	BorrowFinishListener(BorrowInfo borrowInfo) {
		this.borrowInfo = borrowInfo;
	}
	
	@Override
	public final void onClick(View v) {
		borrowInfo.finish();
	}
	
}
