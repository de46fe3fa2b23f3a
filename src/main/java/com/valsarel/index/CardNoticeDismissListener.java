/*
 * Click handler that dismisses the AlertDialog it was built with; it also holds the CardInfo given
 * when it was made.
 */
package com.valsarel.index;

import android.app.AlertDialog;
import android.view.View;

final class CardNoticeDismissListener implements View.OnClickListener {
	
	final CardInfo	cardInfo;
	private final AlertDialog	dialog;
	
	CardNoticeDismissListener(CardInfo cardInfo, AlertDialog dialog) {
		this.cardInfo = cardInfo;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
	
}
