/*
 * Runs the message list screen. onCreate opens the database, loads every row through
 * MessageDao.queryAll into the static messages list and, when networkState is 1, starts
 * LoadMessagesTask. onResume re-queries and reattaches messageAdapter, so the list shows rows
 * written while the screen was away. showNoMessageDialog is a static helper that shows a one-line
 * no-messages dialog on a given Message instance.
 */
package com.valsarel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.valsarel.database.MessageDao;
import com.valsarel.database.MessageDbHelper;
import com.valsarel.database.MessageStore;

import valsarel.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Message extends Activity {
	//消息Activity，该类采用ListView承载消息Item实现消息的管理

	/*******************************variables*******************************/
	ProgressDialog progressDialog;
	private long lastBackPressTime = 0;
	/*数据库添加与删除的类*/
	MessageStore store;
	/**
	 * Shared static list, replaced by a fresh queryAll result in onCreate and on every onResume.
	 */
	static List<Map> messages=new ArrayList();;/*用来存放从数据库获取的消息*/
	ListView messageList;
	/**
	 * Set to false while the network load starts, so the first onResume after creation skips the
	 * empty toast; onResume then resets it to true.
	 */
	private boolean showEmptyToast=true;
	MessageListAdapter messageAdapter;
	/*******************************variables*******************************/
	
	//显示暂无消息的提示对话框
	static void showNoMessageDialog(Message message) {
		List list = new ArrayList();
		AlertDialog.Builder builder = new AlertDialog.Builder(message);
		View view = message.getLayoutInflater().inflate(R.layout.dialog, null);
		builder.setView(view);
		TextView titleView = (TextView) view.findViewById(R.id.book);
		ListView infoList = (ListView) view.findViewById(R.id.book_detail);
		Button sureButton = (Button) view.findViewById(R.id.sureButton);
		// The button ends up visible; the list is a fresh one holding a single row.
		sureButton.setVisibility(View.INVISIBLE);
		list.clear();
		sureButton.setVisibility(View.VISIBLE);
		titleView.setText("提示信息：");
		Map map = new HashMap();
		map.put("info", "您暂时没有消息！");
		list.add(map);
		// SimpleAdapter maps the "info" key of each row to booktextView in borrowinfo_item.
		infoList.setAdapter(new SimpleAdapter(message, list, R.layout.borrowinfo_item, new String[]{"info"},
				new int[]{R.id.booktextView}));
		AlertDialog dialog = builder.create();
		dialog.show();
		// The listener gets the created dialog so it can dismiss it.
		sureButton.setOnClickListener(new DismissClickListener(message, dialog));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message);
		messageList=(ListView)findViewById(R.id.message);/*消息列表(一个listTextView)*/
		/*连接(创建)数据库*/
		new MessageDbHelper(this).getWritableDatabase(); 
		//实例化封装的数据库
		store=new MessageDao(this);
		//查询数据库中所有的message,是从数据库中获取的信息，一个List类型
		messages=store.queryAll();
		System.out.println("oldlist---"+messages);
		messageAdapter=new MessageListAdapter(this);
		//网络连接，这里为从服务端获取数据做准备
		if (AppConfig.networkState == 1) {
			// LoadMessagesTask receives this activity, so it can reach store, messages and the
			// list.
			new LoadMessagesTask(this).execute();
			showEmptyToast=false;
		}else {
			Toast.makeText(this, "请连接网络", Toast.LENGTH_SHORT).show();
		}
		//点击List中的某一项，打开接受到的新的面板
		messageList.setOnItemClickListener(new MessageItemClickListener(this));
		store.isClosed();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//如果按下返回键
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// Same exit rule as Index: a second press within 3000 ms exits, while a later one
			// shows the toast again.
			if (System.currentTimeMillis() - lastBackPressTime > 3000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				this.finish();
				System.exit(0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onRestart() {
	    super.onRestart();
	}
	
	//界面在前面的时候，刷新ListView
	@Override
	protected void onResume() {
	    super.onResume();
	    // onResume also runs right after onCreate, so this query is what the list first shows.
	    messages=store.queryAll();
	    System.out.println("刷新list");
	    messageList.setAdapter(messageAdapter);
	    if (showEmptyToast && messages.isEmpty()) {
			Toast.makeText(Message.this, "您暂时没有新消息", Toast.LENGTH_SHORT).show();
		}
	    // Resetting the flag means later resumes with an empty table do show the toast.
	    showEmptyToast=true;
	}
	
}
