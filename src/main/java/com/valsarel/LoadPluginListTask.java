/*
 * First splash step. It fetches an XML item list from the server and fills the SplashActivity's
 * static iconMap and versionMap, keyed by item name, then starts InitSplashTask, which reads those
 * maps. The constructor replaces both maps with new empty ones, so a failed fetch leaves them
 * empty rather than holding old entries.
 */
package com.valsarel;

import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.valsarel.plugin.DrawableLoader;
import com.valsarel.plugin.XmlFetcher;

import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

final class LoadPluginListTask extends AsyncTask<String, Integer, String> {
	final SplashActivity activity;

	public LoadPluginListTask(SplashActivity activity) {
		this.activity = activity;

		activity.iconMap = new HashMap();
		activity.versionMap = new HashMap();
	}

	private String loadPluginList() {
		try {
			XmlFetcher fetch = new XmlFetcher();
			activity.xmlContent = fetch.fetchXml(AppConfig.serverAddress + "/Download/XML/Item.xml");
			
			// An empty reply, or the fetcher's network-error text, skips parsing and leaves both
			// maps empty.
			if (activity.xmlContent.equals("请检查网络设置") || activity.xmlContent.equals("")) {
				//没取到值，不做其他处理
			} else {
				Document doc = fetch.parseXml(activity.xmlContent);
				NodeList itemNode = doc.getElementsByTagName("item");
				// Declared outside the item loop, so an item that lacks a child keeps the value
				// from the item before it.
				String appsName = null, appsVersion = null;
				Drawable appsIcon = null;

				for (int i = 0; i < itemNode.getLength(); i++) {
					Node item = itemNode.item(i);
					NodeList list = item.getChildNodes();
					for (int j = 0; j < list.getLength(); j++) {
						Node node = list.item(j);
						String nodeName = node.getNodeName();
							// 获得节点名称
							if (nodeName.equals("name")) {
								appsName = node.getFirstChild().getNodeValue();
							} else if (nodeName.equals("version")) {
								appsVersion = node.getFirstChild().getNodeValue();
							} else if (nodeName.equals("icon")) {
								// Each icon is downloaded here on the worker thread as its node is
								// read.
								appsIcon = DrawableLoader.loadDrawableFromUrl(node.getFirstChild()
												.getNodeValue());
							}
					}

					activity.iconMap.put(appsName, appsIcon);
					activity.versionMap.put(appsName, appsVersion);
				}
			}
		} catch (Exception e) {

		}

		// Exceptions are swallowed above, so the chain always goes on to InitSplashTask with
		// whatever the maps hold.
		return null;
	}

	@Override
	protected String doInBackground(String... arg0) {
		return loadPluginList();
	}

	@Override
	protected void onPostExecute(String result) {
		// Runs InitSplashTask next whether or not the fetch worked; the loading dialog is
		// dismissed at the end of that task.
		new InitSplashTask(activity).execute("");
	}

	@Override
	protected void onPreExecute() {
		activity.progressDialog = ProgressDialog.show(activity, "", "加载中...", true);
	}
}
