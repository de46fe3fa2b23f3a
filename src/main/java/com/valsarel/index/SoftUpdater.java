/*
 * Fetches the server's version file when checkUpdate is called. If the file lists a higher version
 * code than the installed package, it offers a download through UpdateConfirmListener. The
 * package-private fields are the shared state of the update flow: DownloadThread writes
 * downloadDir and progress and reads cancelled, the dialog listeners set progressBar,
 * progressDialog and cancelled, and SoftUpdateHandler reads them on the UI thread. A failed fetch
 * and an up-to-date result are each reported with a toast.
 */
package com.valsarel.index;

import com.valsarel.AppConfig;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.valsarel.utils.LoginChecker;
import com.valsarel.utils.StreamUtils;
import com.valsarel.utils.XmlParser;

import valsarel.main.R;

import java.util.HashMap;

public final class SoftUpdater {
	Context context = null;
	String downloadDir;
	HashMap updateInfo;
	/**
	 * Set by CancelDownloadListener and checked by DownloadThread after each written chunk.
	 */
	boolean cancelled = false;
	int progress;
	
	/* 进度条 */
	ProgressBar progressBar;
	/* 进度条对话框 */
	Dialog progressDialog;
	/* 更新处理器 */
	Handler handler = new SoftUpdateHandler(this);
	
	public SoftUpdater(Context context){
		this.context = context;
	}
	
	private static int getVersionCode(Context context){
		// Returns 0 when the package is not found, so any server version above 0 then counts as
		// newer.
		int versionCode = 0;
		try {
			// 获取软件版本号，对应 AndroidManifest.xml 下 android:versionCode
			versionCode = context.
					getPackageManager().getPackageInfo("valsarel.main", 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}
	
	private boolean isUpdateAvailable(){
		int versionCode = getVersionCode(context);
		
		XmlParser xmlParser = new XmlParser();
		
		//从服务器获取配置文件
		try{
			// The fetch and parse run on the calling thread. Any exception is logged and leaves
			// updateInfo unchanged, which is null on a first call.
			String infoLines = StreamUtils.readText(LoginChecker.fetchUrl(AppConfig.serverAddress + "/app_apk/version_new.xml"));
			updateInfo = xmlParser.parse(infoLines);
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		if(updateInfo!=null){
			// version must be a decimal string. For example, a server value of 12 against an
			// installed 11 returns true, while 11 or lower returns false.
			int xmlVersionCode = Integer.valueOf((String)updateInfo.get("version"));
			//xml版本号与现在安装版本号做比较
			if(xmlVersionCode > versionCode){
				return true;
			}
		}
		return false;

	}
	
	public void checkUpdate(){
		if(isUpdateAvailable()){
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(R.string.soft_update_title);
			builder.setMessage((CharSequence) updateInfo.get("soft_update_infodetail"));
			builder.setPositiveButton(R.string.soft_update_updatebtn,
					new UpdateConfirmListener(this));
			builder.setNegativeButton(R.string.soft_update_later,
					new UpdateLaterListener(this));
            builder.create().show();
		} else if(updateInfo == null){
			Toast.makeText(context, "请求数据失败，请稍后再试！", Toast.LENGTH_LONG).show();
		} else{
			Toast.makeText(context, R.string.soft_update_no, Toast.LENGTH_LONG).show();
		}
	}
}
