/*
 * Closes the plugin list when the back image is tapped, but only once the shared
 * downloadingPositions list is empty; otherwise it shows a wait-for-downloads message.
 */
package com.valsarel.plugin;

import android.view.View;
import android.widget.Toast;

final class BackButtonListener implements View.OnClickListener {
  final PlugingListActivity activity;
  
  BackButtonListener(PlugingListActivity activity){
      this.activity = activity;
  }

    public final void onClick(View v) {
        if(PlugingListActivity.downloadingPositions.size()==0){
            activity.finish();
        }
        else{
            Toast.makeText(activity, "请下载完后再退出", 1000).show();
        }
    }
}
