/*
 * Handles the cancel button of the download dialog by closing it and setting SoftUpdater's
 * cancelled flag, which ends DownloadThread's copy loop after its current chunk.
 */
package com.valsarel.index;

import android.content.DialogInterface;

final class CancelDownloadListener implements DialogInterface.OnClickListener{
	final SoftUpdater owner;
	
	CancelDownloadListener(SoftUpdater owner){
		this.owner = owner;
	}
	
	public void onClick(DialogInterface dialog, int i) {
		dialog.dismiss();
		// 设置取消状态
		owner.cancelled = true;
	}
}
