/*
 * Shows the school profile as a list of text paragraphs. onCreate starts a worker thread that
 * downloads xxgk.xml from AppConfig.serverAddress. The thread parses each content element into an
 * ApiResponse (id as code, rows text as message) and turns it into a formatted map in items. It
 * then switches to the UI thread to build the SimpleAdapter and attach it.
 */
package com.valsarel.index;

import com.valsarel.AppConfig;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.valsarel.ApiResponse;
import com.valsarel.utils.LoginChecker;

import valsarel.main.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 
 * @ClassName: SchoolProfile
 * @Description: 学校概况
 * 
 */
public class SchoolProfile extends Activity {

	private TextView titleView;
	
	private ListView listView;
	private SimpleAdapter adapter;

	/**
	 * Filled on the worker thread and read by the adapter only after runOnUiThread, so it is not
	 * touched by both threads at once.
	 */
	final List items = new ArrayList(); 

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schoolprofile);
		
		titleView = (TextView) findViewById(R.id.activitytitle_sp);
		listView = (ListView) findViewById(R.id.lv_sp);
		
		titleView.setText("学校概况");
	
		ImageView btn = (ImageView) findViewById(R.id.back_ImageView);
		btn.setOnClickListener(new SchoolProfileBackListener(this));
		// 网络请求不能在主线程中进行：在后台线程中读取，再回到主线程显示
		new Thread() {
			// Written on the worker thread before runOnUiThread and read inside the posted
			// runnable.
			boolean failed;

			@Override
			public void run() {
				// try-with-resources closes the stream even when parsing throws.
				try (InputStream in = LoginChecker.fetchUrl(AppConfig.serverAddress + "/xxgk.xml")) {
					List<ApiResponse> resultList = new ArrayList<ApiResponse>();
					DocumentBuilder builder =DocumentBuilderFactory.newInstance().newDocumentBuilder();
					Document doc = builder.parse(in, "UTF-8");
					Element root = doc.getDocumentElement();
					// Matches every content element below the root, at any depth, in document
					// order.
					NodeList contents = root.getElementsByTagName("content");
					for (int i = 0; i < contents.getLength(); i++){
						Element content = (Element)contents.item(i);
						// A missing or non-numeric id attribute throws and sends the whole load to
						// the catch block.
						int id = new Integer(content.getAttribute("id"));
						ApiResponse response = new ApiResponse();
						response.setCode(id);
						NodeList children =content.getChildNodes();
						for (int j = 0; j < children.getLength(); j++){
							Node item = children.item(j);
							// Uses the first child node's value of the "rows" element. If a
							// content element has several rows children, the last one wins; if it
							// has none, the message stays unset.
							if (item.getNodeType() == Node.ELEMENT_NODE && "rows".equals(item.getNodeName()))
								response.setMessage(item.getFirstChild().getNodeValue());
						}
						resultList.add(response);
					}
					for (ApiResponse response:resultList) {
						final Map map =new HashMap();
						int contentId = response.getCode();
						// Ids 11 through 19 are indented with eight spaces, for example id 12
						// gives "        text". Every other id, such as 5 or 20, is prefixed with
						// "*". Between them the two conditions cover every int, so each response
						// adds exactly one map.
						if (10 < contentId && contentId < 20){
							map.put("content","        " + response.getMessage());
						}else if (contentId <= 10 || contentId > 19) {
							map.put("content", "*" + response.getMessage());
						}
						items.add(map);
					}
				} catch (Exception e) {
					e.printStackTrace();
					failed = true;
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The adapter is still built after a failure, so the list shows whatever
						// items were added before the exception, often none.
						if (failed)
							Toast.makeText(SchoolProfile.this, "请求数据失败，请稍后再试！", Toast.LENGTH_SHORT).show();
						adapter = new SimpleAdapter(SchoolProfile.this,items,R.layout.schoolprofile_item, new String[] {"content"}, new int[] {R.id.schoolprofile_content});
						listView.setAdapter(adapter);
					}
				});
			}
		}.start();

	}
}
