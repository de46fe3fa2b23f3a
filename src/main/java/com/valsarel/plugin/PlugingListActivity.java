/*
 * Screen listing downloadable plugins. onCreate resets the shared static lists, wires the back
 * image and starts LoadListTask, which later fills plugins, buttons, downloadStates and adapter.
 * The static downloadingPositions and unpermittedIndices are shared with the adapter, the
 * listeners and DownloadTask, and are recreated on each onCreate. uninstallPlugin deletes a
 * plugin's APK and removes its entry from the Index and SplashActivity lists.
 */
package com.valsarel.plugin;

import com.valsarel.AppConfig;
import com.valsarel.Index;
import com.valsarel.SplashActivity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import valsarel.main.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class PlugingListActivity extends Activity {
    ListView listView = null;
    ArrayList plugins = null;
    /**
     * Holds positions as Float; a position is added when a download starts and removed on success,
     * failure or uninstall.
     */
    static ArrayList downloadingPositions = null;
    LoadDown_Or_UnInstall_Button[] buttons;
    PluginListAdapter adapter;
    ProgressDialog progressDialog;
    static ArrayList unpermittedIndices = null;
    HashMap iconCache = null;
    LoadListTask loadListTask = null;
    String xmlContent = "";
    Boolean []downloadStates;
    /**
     * Running downloads; PluginButtonListener allows an update only while this is below 5.
     */
    int downloadCount = 0;
    /**
     * Both values are copied from AppConfig when the activity is constructed, so later changes
     * there are not seen by this instance.
     */
    int permissionMode = AppConfig.loginState;
    int permissionLevel = AppConfig.userType;
    
    
    
    /**
     * Returns false with no changes if the APK file is absent. Otherwise it deletes the file,
     * resets the button to install, and removes the first Index.plugins entry with that English
     * name. It returns true even when no entry matched.
     */
    public final boolean uninstallPlugin(String englishName, int position){
        File file = new File(AppConfig.pluginDirectory+englishName+".apk");
        if(file.exists())  {
            file.delete();

            buttons[position].setText("安装");
            buttons[position].setBackgroundColor(getResources().getColor(R.color.install));
            
            for(AppInfo temp: (ArrayList<AppInfo>) Index.plugins){
                String name = temp.englishName;
                // Entries with an empty English name are skipped.
                if(name.equals("")){
                    continue;
                }

                if(name.equals(englishName)){
                    // The break after this removal keeps the for-each iterator from advancing past
                    // a modified list.
                    Index.plugins.remove(temp);
                    SplashActivity.pluginList.remove(temp);
                   
                    // Checks for 12 after a removal, while DownloadTask checks for 13 after an
                    // insert.
                    if(Index.plugins.size() == 12){
                        Index.refreshIndicators();
                    }
                    
                    Index.featureAdapter.notifyDataSetChanged();
                    Index.shortcutAdapter.notifyDataSetChanged();
                    downloadingPositions.remove(Float.valueOf(position));
                    adapter.notifyDataSetChanged();
                    
                    break;
                }
            }
            
            return true;
        }  
        
        return false;
    }
    
    /**
     * Applies the same rule as BackButtonListener; any exception is swallowed.
     */
    public void onBackPressed() {
        try{
            if(downloadingPositions.size()==0){
                finish();
            }
            else{
                Toast.makeText(this, "请下载完后再退出", 1000).show();
            }
        }
        catch(Exception e){
            
        }
    }
    
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plugin_list_layout);
        
        downloadingPositions = new ArrayList();
        unpermittedIndices = new ArrayList();
        plugins = new ArrayList();
        iconCache = new HashMap();
        
        ImageView back = (ImageView)(findViewById(R.id.back_ImageView));
        back.setOnClickListener(new BackButtonListener(this));

        loadListTask = new LoadListTask(this);
        loadListTask.execute(new String[0]);
    }
    
    /**
     * Redraws rows so their labels reflect installs or removals made while the screen was hidden.
     */
    protected void onRestart() {
        adapter.notifyDataSetChanged();
        super.onRestart();
    }
}
