/*
 * Supplies list rows from activity.plugins and chooses each row's button label and color. A row
 * whose position is in unpermittedIndices shows the out-of-permission label. Otherwise the
 * plugin's name is searched in Index.plugins to decide whether it is installed. An installed
 * plugin shows uninstall if the installed version is at least the listed one, or update if not. A
 * plugin that is not installed shows installing while its position is in downloadingPositions, and
 * install otherwise.
 */
package com.valsarel.plugin;

import com.valsarel.Index;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import valsarel.main.R;

import java.util.ArrayList;

final class PluginListAdapter extends BaseAdapter{
  final PlugingListActivity activity;

  PluginListAdapter(PlugingListActivity activity){
      this.activity = activity;
  }
  
    public final int getCount() {
        return activity.plugins.size();
    }

    /**
     * getItem and getItemId return fixed values, because rows read activity.plugins directly by
     * position.
     */
    public final Object getItem(int position) {
        return null;
    }

    public final long getItemId(int position) {
        return 0;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            // When convertView is reused, every field and the button label is set again below, so
            // nothing from the previous row is left behind.
            convertView = LayoutInflater.from(activity).inflate(R.layout.plugin_list_item_layout, null);
        }
        
        ImageView icon = (ImageView)convertView.findViewById(R.id.plugin_icon);
        TextView name = (TextView)convertView.findViewById(R.id.plugin_name);
        TextView size = (TextView)convertView.findViewById(R.id.plugin_size);
        LoadDown_Or_UnInstall_Button button = (LoadDown_Or_UnInstall_Button)convertView.findViewById(R.id.loaddown_Or_UnInstallButton);
        
        String iconName = ((AppInfo)(activity.plugins.get(position))).name;
        Drawable iconDrawable = ((AppInfo)(activity.plugins.get(position))).icon;
        String iconEnglishName = ((AppInfo)(activity.plugins.get(position))).englishName;
        String iconSize = ((AppInfo)(activity.plugins.get(position))).size;
        String iconVersion = ((AppInfo)(activity.plugins.get(position))).version;
        
        icon.setImageDrawable(iconDrawable);
        name.setText(iconName);
        size.setText(iconSize);
        button.setEnglishName(iconEnglishName);
        button.setSize(iconSize);
        
        boolean isUnpermitted = false;
        for(Integer temp: (ArrayList<Integer>) PlugingListActivity.unpermittedIndices){
            if(position==temp.intValue()){
                isUnpermitted=true;
                break;
            }
        }
        
        if(isUnpermitted==true){
            button.setText("权限外");
            button.setBackgroundColor(activity.getResources().getColor(R.color.uninstall));
        }
        else{
            boolean notInstalled=true;
            // The search starts at index 2, so the first two entries of Index.plugins never mark a
            // row as installed.
            for(int i=2; i<Index.plugins.size(); i++){
                if(((AppInfo)(Index.plugins.get(i))).name.equals(iconName)){
                    notInstalled = false;
                    break;
                }
            }
          
            if(notInstalled==false){
                boolean isNewest=false;
                for(AppInfo temp: (ArrayList<AppInfo>) Index.plugins){
                    // Versions are compared as integers, and both must parse. For example,
                    // installed "3" against listed "2" gives uninstall. An empty installed version
                    // never counts as newest, so it gives update.
                    if(temp.name.equals(iconName) && !temp.version.equals("") && (Integer.parseInt(temp.version)>=Integer.parseInt(iconVersion))){
                        isNewest=true;
                        break;
                    }
                }
              
                if(isNewest){
                    button.setText("卸载");
                    button.setBackgroundColor(activity.getResources().getColor(R.color.uninstall));
                }
                else{
                    button.setText("更新");
                    button.setBackgroundColor(activity.getResources().getColor(R.color.updata));
                }
            }
            else if(notInstalled==true){
                boolean isInstalling = false;
                for(Float temp: (ArrayList<Float>) PlugingListActivity.downloadingPositions){
                    // Positions are stored as Float, so the int position is widened for the
                    // comparison.
                    if(temp.floatValue()==position){
                        isInstalling =true;
                        break;
                    }
                }
                
                if(isInstalling){
                    button.setText("安装中");
                }
                else{
                    button.setText("安装");
                }
                button.setBackgroundColor(activity.getResources().getColor(R.color.install));
            }
        }
        
      // A new listener bound to this position replaces any listener left from a reused row.
      button.setOnClickListener(new PluginButtonListener(activity, position));
      return convertView;
    }

}
