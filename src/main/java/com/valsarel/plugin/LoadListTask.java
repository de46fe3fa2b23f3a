/*
 * Loads the plugin catalog from the server while a modal progress dialog shows, then builds the
 * list. On the worker thread it fetches Item.xml, turns each item element into an AppInfo and
 * downloads each icon. It records items blocked by the user's permission settings in
 * unpermittedIndices and appends items that have icons to activity.plugins. onPostExecute sizes
 * the buttons and downloadStates arrays to the plugin count and attaches a PluginListAdapter. The
 * network-error text in xmlContent marks both a fetch failure and any parsing exception.
 */
package com.valsarel.plugin;

import com.valsarel.AppConfig;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.ListView;
import android.widget.Toast;

import valsarel.main.R;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

final class LoadListTask extends AsyncTask {
  final PlugingListActivity activity;

  LoadListTask(PlugingListActivity activity){
    super();
    this.activity = activity;
  }
  
    /**
     * Runs on the UI thread before the background work; onPostExecute dismisses this dialog.
     */
    protected final void onPreExecute() {
        activity.progressDialog = ProgressDialog.show(activity, "", "加载中...", true);
    }
    
    private String fetchPluginList() {
        XmlFetcher xmlFetcher;

        try{
            xmlFetcher = new XmlFetcher();
            activity.xmlContent = xmlFetcher.fetchXml(AppConfig.pluginServerAddress + "/Download/XML/Item.xml");
            // Compares against the same text the catch block stores; on a match, no items are
            // parsed.
            if(!activity.xmlContent.equals("请检查网络设置")){
                Document doc = xmlFetcher.parseXml(activity.xmlContent);
                NodeList items = doc.getElementsByTagName("item");
                
                // Index i counts every item element, including those later dropped for lacking an
                // icon.
                for (int i = 0; i < items.getLength(); i++) {
                    Node item = items.item(i);
                    AppInfo appInfo = new AppInfo();
                    
                    NodeList nl = item.getChildNodes();
                    for (int j = 0; j < nl.getLength(); j++) {
                        Node node = nl.item(j);
                        String nodeName = node.getNodeName();
                     
                        if (nodeName.equals("icon")) {
                             // Each icon is fetched synchronously inside the loop, so load time
                             // grows with the item count. The first child is the text node holding
                             // the URL.
                             appInfo.icon = DrawableLoader.loadDrawableFromUrl(node.getFirstChild().getNodeValue());
                        } 
                        else if (nodeName.equals("name")) {
                            appInfo.name = node.getFirstChild().getNodeValue();
                            
                            // Mode 0 uses restrictedPluginsE; mode 1 uses restrictedPluginsD at
                            // level 1 and noPlugins at level 2. Cloning leaves the AppConfig
                            // arrays unchanged.
                            String []restrictedPlugins = null;
                            if(activity.permissionMode == 0){
                                restrictedPlugins = AppConfig.restrictedPluginsE.clone();
                            }
                            else if(activity.permissionMode == 1){
                                if(activity.permissionLevel == 1){
                                    restrictedPlugins = AppConfig.restrictedPluginsD.clone();
                                }
                                else if(activity.permissionLevel == 2){
                                    restrictedPlugins = AppConfig.noPlugins.clone();
                                }
                            }
                  
                            boolean isRestricted = false;
                            for(String temp: restrictedPlugins){
                                if(temp.equals(appInfo.name)){
                                    isRestricted =true;
                                    break;
                                }
                            }
                            
                            if(isRestricted==true)
                                activity.unpermittedIndices.add(Integer.valueOf(i));
                        } 
                        else if(nodeName.equals("size")) {
                            appInfo.size = node.getFirstChild().getNodeValue();
                        } 
                        else if(nodeName.equals("packageName")) {
                            appInfo.packageName = node.getFirstChild().getNodeValue();
                        }
                        else if(nodeName.equals("englishName")){
                            appInfo.englishName = node.getFirstChild().getNodeValue();
                        }
                        else if(nodeName.equals("version")){
                            appInfo.version = node.getFirstChild().getNodeValue();
                        }
                    }
                    
                    // Cached by name even when the icon is null, so DownloadTask can later look up
                    // the icon of a newly installed plugin.
                    activity.iconCache.put(appInfo.name, appInfo.icon);
                    
                    // Items whose icon failed to load never reach activity.plugins.
                    if(appInfo.icon == null){
                         continue;
                    }
                    else{
                         activity.plugins.add(appInfo);
                    }
                }
            }
        }
        catch (Exception e) {
            activity.xmlContent = "请检查网络设置";
        }

        // The result is unused; the outcome reaches onPostExecute through activity fields.
        return null;
    }

    protected final Object doInBackground(Object... params) {
        return fetchPluginList();
    }

    protected final void onPostExecute(Object result) {
        activity.progressDialog.dismiss();
        
        // Only the error text is checked, so a catalog with zero items still gets an empty
        // adapter.
        if(activity.xmlContent.equals("请检查网络设置")){
            Toast.makeText(activity, "网络不可用，请检查网络！", Toast.LENGTH_SHORT).show();
        }
        else{
            activity.listView = (ListView)activity.findViewById(R.id.plugin_listView);
            // PluginButtonListener fills the buttons entries on click, and DownloadTask reads both
            // arrays by position.
            activity.buttons = new LoadDown_Or_UnInstall_Button[activity.plugins.size()];
            activity.downloadStates = new Boolean[activity.plugins.size()];
           
            activity.adapter = new PluginListAdapter(activity);
            activity.listView.setAdapter(activity.adapter);
        }
    }
}
