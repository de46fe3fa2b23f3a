/*
 * Clicking closes the AlertDialog given to the constructor; the PayInfo passed with it is kept in
 * a package-visible field.
 */
package com.valsarel.index;

import android.app.AlertDialog;
import android.view.View;

final class PayInfoDialogDismissListener implements View.OnClickListener {
	private final AlertDialog payDialog;
    PayInfoDialogDismissListener(PayInfo payInfo, AlertDialog dialog) {
        this.payInfo = payInfo;
		this.payDialog = dialog;
    }

    final PayInfo payInfo;

    @Override
    public final void onClick(View view) {
    	payDialog.dismiss();
    }
}
