/*
 * Cancels a startup-triggered download by closing the progress dialog and setting StartupUpdater's
 * cancelled flag, which StartupDownloadThread checks after each chunk.
 */
package com.valsarel.index;

import android.content.DialogInterface;

final class StartupCancelListener implements DialogInterface.OnClickListener{
	final StartupUpdater owner;
			
	StartupCancelListener(StartupUpdater owner){
		this.owner = owner;
	}
		
	public void onClick(DialogInterface dialog, int i) {
		dialog.dismiss();
		// 设置取消状态
		owner.cancelled = true;
	}
}
