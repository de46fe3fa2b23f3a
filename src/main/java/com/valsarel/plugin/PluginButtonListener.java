/*
 * Handles a row button: after checking for an active network, it acts on the button's current
 * label. The uninstall label calls uninstallPlugin and reports the result. Install or retry starts
 * a DownloadTask at once. Update first uninstalls and then downloads, but only while downloadCount
 * is below five.
 */
package com.valsarel.plugin;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

final class PluginButtonListener implements View.OnClickListener {
  final PlugingListActivity activity;
  /**
   * Row index this listener was created for; it indexes the activity's buttons array and
   * downloadingPositions entries.
   */
  int position = -1;

  PluginButtonListener(PlugingListActivity activity, int pos) {
      this.activity = activity;
      position = pos;
  }
    
  public final void onClick(View v) {
    ConnectivityManager manager = (ConnectivityManager)activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = manager.getActiveNetworkInfo();
    boolean networkAvailable = (info != null) ? info.isAvailable() : false;
    
    if(networkAvailable){
      // Stores the clicked view so DownloadTask can read its size and later set the retry text.
      activity.buttons[position] = (LoadDown_Or_UnInstall_Button)v;
      String englishName = activity.buttons[position].getEnglishName();
      String state = activity.buttons[position].getText().toString();
    
      if(state.equals("卸载")){
          boolean isSucceed = activity.uninstallPlugin(englishName, position);
          if(isSucceed){
              Toast.makeText(activity, "卸载成功", Toast.LENGTH_SHORT).show();
          }
          else{
              Toast.makeText(activity, "卸载失败", Toast.LENGTH_SHORT).show();
          }
      }
      else if(state.equals("安装") || state.equals("重试")){
          // Install and retry are not subject to the five-download limit that applies to updates.
          ++activity.downloadCount;
          activity.buttons[position].setText("安装中");
          // Keeps the back button blocked and the adapter showing the installing label until the
          // task removes the position.
          PlugingListActivity.downloadingPositions.add(Float.valueOf(position));
          new DownloadTask(activity).execute(new String[]{String.valueOf(position), englishName});
      }
      else if(state.equals("更新")){
          if(activity.downloadCount < 5){
              // The uninstall result is ignored; the download starts either way.
              activity.uninstallPlugin(englishName, position);
              ++activity.downloadCount;
              activity.buttons[position].setText("安装中");
              PlugingListActivity.downloadingPositions.add(Float.valueOf(position));
              new DownloadTask(activity).execute(new String[]{String.valueOf(position), englishName});
          }
          else{
              Toast.makeText(activity,"等待其他下载任务完成后再下载", Toast.LENGTH_SHORT).show();
          }
      }
    }
    else{
        Toast.makeText(activity, "网络不可用，请检查网络！", 500).show();
    }
  }
}
