/*
 * Closes the startup update prompt without downloading and leaves StartupUpdater's state
 * unchanged.
 */
package com.valsarel.index;

import android.content.DialogInterface;

final class StartupLaterListener implements DialogInterface.OnClickListener{
	final StartupUpdater owner;
		
	StartupLaterListener(StartupUpdater owner){
		this.owner = owner;
	}
	public void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
    }
}
