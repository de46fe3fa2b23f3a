/*
 * Handles the update button of the manual update prompt. It replaces the prompt with a download
 * dialog that holds a progress bar, then starts DownloadThread to fetch the package.
 */
package com.valsarel.index;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import valsarel.main.R;

final class UpdateConfirmListener implements DialogInterface.OnClickListener{
	
	final SoftUpdater owner;
	
	UpdateConfirmListener(SoftUpdater owner){
		this.owner = owner;
	}
	
	public void onClick(DialogInterface dialog, int i) {
		dialog.dismiss();
	    // 显示下载对话框
    	AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
    	builder.setTitle(R.string.soft_updating);
    	// 给下载对话框增加进度条
    	final LayoutInflater inflater = LayoutInflater.from(owner.context);
    	View v = inflater.inflate(R.layout.softupdate_progress, null);
    	// progressBar must be set before the thread starts, since SoftUpdateHandler writes to it
    	// on every progress message.
    	owner.progressBar = (ProgressBar) v.findViewById(R.id.update_progress);
    	builder.setView(v);
    	// 取消更新
    	builder.setNegativeButton(R.string.soft_update_cancel, new CancelDownloadListener(owner));
    	// progressDialog is stored on the owner so DownloadThread can dismiss it when run ends. It
    	// is shown before the thread starts.
    	owner.progressDialog = builder.create();
    	owner.progressDialog.show();
    	// 下载文件
    	new DownloadThread(owner).start();
	}
}
