/*
 * Downloads one plugin APK in the background, checks free external storage against the size text
 * on its button, and writes the file into AppConfig.pluginDirectory. doInBackground takes a String
 * array holding the list position and English name. The position indexes the activity's
 * downloadStates and buttons arrays, which LoadListTask sized. On the UI thread, onPostExecute
 * either reads the archive's label to build an AppInfo, installs it and inserts it into
 * Index.plugins and SplashActivity.pluginList, or marks the button for retry. Both paths decrement
 * the activity's downloadCount, which PluginButtonListener incremented.
 */
package com.valsarel.plugin;

import com.valsarel.AppConfig;
import com.valsarel.Index;
import com.valsarel.SplashActivity;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.StatFs;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

final class DownloadTask extends AsyncTask {
  final PlugingListActivity activity;
  /**
   * List position of the plugin; -1 until downloadApk parses it from the first argument.
   */
  private int pluginIndex = -1;
  /**
   * Stays null when the stream is null, storage is short, or an exception occurs before the file
   * is created.
   */
  File apkFile = null;
  /**
   * Cleared only when free space is short; onPostExecute then shows the storage message instead of
   * installing.
   */
  boolean downloadSucceeded = true;
  String englishName = "";
  
  DownloadTask(PlugingListActivity activity){
      super();
      this.activity = activity;
  }
  
  /**
   * Runs on the worker thread. Expects strings[0] to be a decimal position and strings[1] the
   * English name, and returns that name so onPostExecute can rebuild the file path.
   */
  private String downloadApk(String... strings) {
      HttpURLConnection conn = null;
      InputStream is = null;
      FileOutputStream fos = null;
      
      pluginIndex = Integer.parseInt(strings[0]);
      englishName = strings[1];
      
      try {
          // Set before connecting, so onPostExecute takes its success branch unless a catch block
          // clears the flag.
          activity.downloadStates[pluginIndex] = true;
          System.out.println("URL:" + AppConfig.pluginServerAddress + "/Download/APK/"+englishName+".apk");
          conn = (HttpURLConnection)(new URL(AppConfig.pluginServerAddress + "/Download/APK/"+englishName+".apk")).openConnection();
            
          // Only the connection attempt is limited to 5000 ms; no read timeout is set.
          conn.setConnectTimeout(5000);
          conn.connect();
          is = conn.getInputStream();
            
          if (is != null) {  
                String size = activity.buttons[pluginIndex].getSize();
                long available = 0;
                long need = 0;
 
                //计算SD卡可用空间(KB)
                File path = Environment.getExternalStorageDirectory();   
                StatFs stat = new StatFs(path.getPath());   
                long blockSize = stat.getBlockSize();   
                long availableBlocks = stat.getAvailableBlocks();
                // Free space in KB: block size times free blocks, divided by 1024. For example,
                // 4096-byte blocks with 1000 free give 4000.
                available = blockSize*availableBlocks/1024;
 
                // The size text must end in K or M, and the number is taken after the last colon,
                // or from the start if there is none. For example, "350K" gives need = 350. Any
                // other unit leaves need at 0, so any free space passes.
                if(size.substring(size.length()-1, size.length()).equals("K")){
                    need = Integer.parseInt(size.substring(size.lastIndexOf(":")+1, size.length()-1));
                }
                else if(size.substring(size.length()-1, size.length()).equals("M")){
                    // Megabytes are rounded up by adding 1 and truncating, then converted to KB.
                    // For example, 2.5M gives (long)3.5 = 3, times 1024 = 3072.
                    need = ( (long)(Double.parseDouble(size.substring(size.lastIndexOf(":")+1, size.length()-1))+1.0 ) ) *1024;
                }
              
                boolean isEnough = false;
                if (available>=need){
                    isEnough=true;
                }
              
                if(isEnough==true){
                    // mkdir creates only the last directory level, not missing parents.
                    File dirFile = new File(AppConfig.pluginDirectory);
                    if(!dirFile.exists()){
                        dirFile.mkdir();
                    }
                    apkFile = new File(AppConfig.pluginDirectory, englishName+".apk");
                    
                    downloadSucceeded = true;              
                    fos = new FileOutputStream(apkFile);  
                    // Copies in 1 KB chunks until read returns -1 at end of stream; an existing
                    // file of the same name is overwritten.
                    byte[] buffer = new byte[1024];
                    int len = is.read(buffer);
                    while(len!=-1){
                        fos.write(buffer, 0, len);
                        len = is.read(buffer);
                    }
                    
                    // The finally block closes these streams again and ignores any IOException.
                    is.close();
                    fos.flush();
                    fos.close();
                }
                else{
                    downloadSucceeded = false;
                }
            }
        } 
        catch (MalformedURLException e) {  
            activity.downloadStates[pluginIndex] = false;
            System.out.println("malformed");
            
            if(apkFile!=null && apkFile.exists()){
                apkFile.delete();
            }
            PlugingListActivity.downloadingPositions.remove(Float.valueOf(pluginIndex));
        }
        catch(IOException e){
            System.out.println("IO");
            activity.downloadStates[pluginIndex] = false;
            
            if(apkFile!=null && apkFile.exists()){
                apkFile.delete();
            }
            PlugingListActivity.downloadingPositions.remove(Float.valueOf(pluginIndex));
        }
        catch (Exception e) {
            System.out.println("other");
            activity.downloadStates[pluginIndex] = false;
            if(apkFile!=null && apkFile.exists()){
                apkFile.delete();
            }
            PlugingListActivity.downloadingPositions.remove(Float.valueOf(pluginIndex));
        }
        finally {
            try { if (is != null) is.close(); } catch (IOException e) {}
            try { if (fos != null) fos.close(); } catch (IOException e) {}
            if (conn != null) conn.disconnect();
        }
      
        return englishName;
    }

  /**
   * The varargs array is the String[] passed to execute, so the cast holds for callers that pass a
   * String[].
   */
  protected final Object doInBackground(Object... ss) {
    return downloadApk((String [])ss);
  }

  protected final void onPostExecute(Object obj) {
      String englishName = (String)obj;
      
      // True on success and when storage was short; false only after a caught exception.
      if(activity.downloadStates[pluginIndex]==true){
          // Frees a slot counted against the five-download limit that PluginButtonListener applies
          // to updates.
          --activity.downloadCount;
          AppInfo appInfo = new AppInfo();
          PackageManager pm = activity.getPackageManager();
          
          // 空间不足时没有下载文件
          PackageInfo pkgInfo = (apkFile != null) ? pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_ACTIVITIES) : null; 
          // Without package info, such as no file or an unreadable archive, appInfo keeps a null
          // name and package.
          if(pkgInfo != null){
              ApplicationInfo applicationInfo = pkgInfo.applicationInfo;  
              // Pointing both source paths at the archive lets loadLabel resolve the label from
              // the APK that is not yet installed.
              applicationInfo.sourceDir     = apkFile.getAbsolutePath();  
              applicationInfo.publicSourceDir = apkFile.getAbsolutePath();  
              
              String label = applicationInfo.loadLabel(pm).toString();
              // The label must have at least two hyphens in the form name-englishName-version. For
              // example, "Map-map-3" gives name "Map", englishName "map" and version "3".
              appInfo.name = label.substring(0,label.indexOf("-"));
              appInfo.englishName = label.substring(label.indexOf("-")+1,label.lastIndexOf("-"));
              appInfo.version = label.substring(label.lastIndexOf("-")+1,label.length());
              appInfo.packageName = pkgInfo.packageName;
              // The icon comes from the cache that LoadListTask filled, keyed by name.
              appInfo.icon = (Drawable)activity.iconCache.get(appInfo.name);
          }  
          
          if(downloadSucceeded){
              // The path joins pluginDirectory and the file name with no separator, so it matches
              // apkFile only when pluginDirectory ends with one.
              new TheApplication().installPlugin(AppConfig.pluginDirectory+englishName+".apk");

              // Inserting at index 9 requires both shared lists to hold at least nine entries.
              Index.plugins.add(9, appInfo);
              SplashActivity.pluginList.add(9, appInfo);

              activity.adapter.notifyDataSetChanged();
          }
          else{
              Toast.makeText(activity, "存储空间不足", 1000).show();
          }
                
          String newName = appInfo.name;
          if(Index.whitelist.contains(newName)){
              Index.whitelist.remove(newName);
          }        

          Index.featureAdapter.notifyDataSetChanged();
          Index.shortcutAdapter.notifyDataSetChanged();
          
          // The check is for 13 entries after an insert, while PlugingListActivity.uninstallPlugin
          // checks for 12 after a removal.
          if(Index.plugins.size() == 13){
              Index.refreshIndicators();
              Index.pagerAdapter.notifyDataSetChanged();
          }
          // Only the success branch removes the position here; on failure, the catch block in
          // downloadApk has already removed it.
          PlugingListActivity.downloadingPositions.remove(Float.valueOf(pluginIndex));
      }
      else{
          --activity.downloadCount;
          
          // PluginButtonListener treats the retry label the same as install.
          activity.buttons[pluginIndex].setText("重试");
          File afile = new File(AppConfig.pluginDirectory+englishName+".apk");
          // The existence check uses apkFile, but deletion uses the rebuilt path; both name the
          // same file only when pluginDirectory ends with a separator.
          if(apkFile != null && apkFile.exists()){
              afile.delete();
          }
      }
  }
}
