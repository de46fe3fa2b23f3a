/*
 * Clicking closes the AlertDialog given to the constructor; the PayInfo passed with it is kept in
 * a package-visible field.
 */
package com.valsarel.index;

import android.app.AlertDialog;
import android.view.View;

final class PayInfoOkListener implements View.OnClickListener {
    PayInfoOkListener(PayInfo payInfo, AlertDialog alertDialog) {
        this.payInfo = payInfo;
        this.dialog = alertDialog;
    }

    final PayInfo payInfo;
    private final AlertDialog dialog;

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
