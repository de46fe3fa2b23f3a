/*
 * Button that also carries a plugin's English name and size text. PluginListAdapter sets these for
 * each row, and PluginButtonListener and DownloadTask read them back.
 */
package com.valsarel.plugin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class LoadDown_Or_UnInstall_Button extends Button {    
    String englishName = "";
    /**
     * Empty until the adapter sets it; DownloadTask parses this text for its free-space check.
     */
    String size = "";
    
    public LoadDown_Or_UnInstall_Button(Context context){
        super(context);
    }
    
    public LoadDown_Or_UnInstall_Button(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public final String getEnglishName(){
        return englishName;
    }
    
    public final void setEnglishName(String englishName){
        this.englishName = englishName;
    }
    
    public final String getSize(){
        return size;
    }
    
    public final void setSize(String size){
        this.size = size;
    }
}
