/*
 * Shows a paged list of news titles; the list URL, the article URL and the header text come from
 * the launching intent. onCreate builds the first page URL, adds the more-button footer and binds
 * the adapter to the newsList field. It starts NewsLoadTask only when AppConfig.networkState is 1.
 * Item clicks, the back arrow and the more button go to separate listener classes that receive
 * this activity. showRequestFailedDialog is static, takes the activity explicitly, and shows a
 * one-line failure notice.
 */
package com.valsarel.index;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.valsarel.AppConfig;

import valsarel.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsList extends Activity {
	String path;
	private String articlePath;
	String title;
	private TextView titleView;
	ListView newsListView;
	ProgressDialog progressDialog;
	/**
	 * The adapter's source list; the "title" value of each map becomes the text of one row.
	 */
	final List newsList = new ArrayList();
	List newsRows;
	//新闻列表的Adapter
	SimpleAdapter adapter;
	Handler handler = new Handler();
	String pagePath;
	int page = 1;
	Button moreButton;
	private View footerView;
	
	//请求数据失败时的提示对话框
	static void showRequestFailedDialog(NewsList activity) {
		// A fresh local list on every call, so nothing from an earlier dialog carries over.
		List dialogItems = new ArrayList();
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		View dialog_view = activity.getLayoutInflater().inflate(R.layout.dialog, null);
		builder.setView(dialog_view);
		TextView book = (TextView) dialog_view.findViewById(R.id.book);
		ListView book_detail_list = (ListView) dialog_view
				.findViewById(R.id.book_detail);
		Button sureButton = (Button) dialog_view.findViewById(R.id.sureButton);
		// The button is hidden and then shown again right away, so it ends up visible.
		sureButton.setVisibility(View.INVISIBLE);
		dialogItems.clear();
		sureButton.setVisibility(View.VISIBLE);
		book.setText("提示信息：");
		Map item = new HashMap();
		item.put("info", "请求数据失败，请稍后再试！");
		dialogItems.add(item);
		SimpleAdapter book_detail_adapter = new SimpleAdapter(activity,
				dialogItems, R.layout.borrowinfo_item, new String[] { "info" },
				new int[] { R.id.booktextView });
		book_detail_list.setAdapter(book_detail_adapter);
		AlertDialog dialog = builder.create();
		dialog.show();
		sureButton.setOnClickListener(new NewsDialogDismissListener(activity, dialog));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newslist);
		
		//获得父Activity传来的访问网址、文章网址及活动标题
		Intent intent = getIntent();
		path = intent.getStringExtra("path");//新闻列表网址
		// The first page number, 1, is appended straight to path, and the post-increment leaves
		// page at 2 for the next request.
		pagePath=path+page++;
		System.out.println("path="+pagePath);
		articlePath=intent.getStringExtra("articlepath");//文章详细内容网址
		title=intent.getStringExtra("activitytitle");//活动标题（新闻列表表头）
		
		//绑定活动标题
		titleView=(TextView) findViewById(R.id.activitytitle);
		titleView.setText(title);
		
		//绑定Layout里面的ListView
		newsListView = (ListView) findViewById(R.id.newslist);
		footerView = this.getLayoutInflater().inflate(R.layout.shoujibao_addmore,null);
        moreButton = (Button)footerView.findViewById(R.id.more);
        
        newsListView.addFooterView(footerView);
        
        //为返回按钮绑定事件
        ImageView back_ImageView = (ImageView) findViewById(R.id.back_ImageView);
        back_ImageView.setOnClickListener(new NewsListBackListener(this));
        
		// 生成新闻列表的Adapter
		adapter=new SimpleAdapter(this,newsList,R.layout.newslist_item,new String[] {"title"}, new int[] {R.id.newslist_item_textView});
		
		// 检测是否联网，是则开启异步加载线程
		if(AppConfig.networkState==1){
			// Any networkState other than 1 skips loading, so only the toast appears and the list
			// stays empty.
			new NewsLoadTask(this).execute();
		}else{
			Toast.makeText(this, "请连接网络", Toast.LENGTH_SHORT).show();
		}
		
        // 为ListView的每一项绑定监听
		newsListView.setOnItemClickListener(new NewsItemClickListener(this));
        //更多按钮监听器
		moreButton.setOnClickListener(new NewsRefreshListener(this));
	}
}
