/*
 * Closes the manual update prompt without downloading and leaves SoftUpdater's state unchanged.
 */
package com.valsarel.index;

import android.content.DialogInterface;

final class UpdateLaterListener implements DialogInterface.OnClickListener{
	final SoftUpdater owner;
	
	UpdateLaterListener(SoftUpdater owner){
		this.owner = owner;
	}
	public void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
    }
}
