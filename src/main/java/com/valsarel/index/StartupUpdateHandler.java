/*
 * Applies StartupDownloadThread's messages to the UI on the looper of the thread that created
 * StartupUpdater. Message 1 moves the progress bar to owner.progress. Message 2 opens the package
 * installer for the downloaded file. It does so only when the archive's package name and signing
 * certificates match the installed valsarel.main package.
 */
package com.valsarel.index;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

final class StartupUpdateHandler extends Handler{
	final StartupUpdater owner;
		
	StartupUpdateHandler(StartupUpdater owner){
		this.owner = owner;
	}
		
	@Override
	public void handleMessage(Message msg) { 
	    switch (msg.what) { 
	    case 1:
	    	//更新进度条
	        owner.progressBar.setProgress(owner.progress);
	        break;
	    case 2:
	    	//下载完成，安装
	    	File apkFile = new File(owner.downloadDir, new File((String) owner.updateInfo.get("name")).getName());
	    	if(apkFile.exists() && hasInstalledSignature(apkFile)){
	    		Intent intent = new Intent(Intent.ACTION_VIEW);
	            // A file URI with the package-archive MIME type hands the file to the system
	            // installer.
	            intent.setDataAndType(Uri.parse("file://" + apkFile.toString()),
	                    "application/vnd.android.package-archive"); 
	            owner.context.startActivity(intent);
	    	}
	    	break;
	    }
	}
	
	//安装包必须与当前安装的应用包名相同、签名一致
	private boolean hasInstalledSignature(File apkFile){
		PackageManager pm = owner.context.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		// The file is rejected if the archive cannot be parsed, has no signatures, or names
		// another package.
		if(archive == null || archive.signatures == null || !"valsarel.main".equals(archive.packageName)){
			return false;
		}
		try{
			PackageInfo installed = pm.getPackageInfo("valsarel.main", PackageManager.GET_SIGNATURES);
			// Both signature lists become sets, so order is ignored but the certificates must
			// match exactly. An empty installed list fails.
			return installed.signatures != null && installed.signatures.length > 0
					&& new HashSet<Signature>(Arrays.asList(installed.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
		}catch(PackageManager.NameNotFoundException e){
			// Without an installed valsarel.main to compare against, the file is rejected.
			return false;
		}
	}
}
