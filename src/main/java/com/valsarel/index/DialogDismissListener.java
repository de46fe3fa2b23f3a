/*
 * Closes the course detail dialog built by CellClickListener when that dialog's confirm button is
 * pressed.
 */
package com.valsarel.index;

import android.app.AlertDialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener{
	final CellClickListener owner;
	private final AlertDialog dialog;
	
	DialogDismissListener(CellClickListener owner,AlertDialog dialog){
		this.owner = owner;
		this.dialog = dialog;
	}
	public void onClick(View v) {
		dialog.dismiss();
	}
}
