/*
 * Clicking closes the AlertDialog given to the constructor; the StudentScore passed with it is
 * kept in a package-visible field.
 */
package com.valsarel.index;

import android.app.AlertDialog;
import android.view.View;

final class StudentScoreDialogListener implements View.OnClickListener {

	private final AlertDialog dialog;
	
	StudentScoreDialogListener(StudentScore score, AlertDialog dialog) {
		this.score = score;
		this.dialog = dialog;
	}
	
	final StudentScore score;
	
	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
