/*
 * Shows a single message. onCreate reads the msgid and title extras from the launching intent and,
 * when networkState is 1, starts LoadMessageContentTask; otherwise only a toast appears. The back
 * image finishes the screen through FinishClickListener.
 */
package com.valsarel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import valsarel.main.R;

public class MessageContent extends Activity {
	//消息内容Activity，该类在消息ListView中被点击Item时打开查看消息内容
	/*******************************variables*******************************/
	TextView titleView;
	TextView contentView;
	ProgressDialog progressDialog;
	String responseText=null;/*服务端返回的文本*/
	/**
	 * These defaults are overwritten in onCreate, and getStringExtra gives null for a missing
	 * extra, so msgId or titleText can end up null.
	 */
	String msgId="7";
	String titleText="标题";
	String contentText="内容";
	private String departmentText="部门";
	private String timeText="时间";
	JsonResult message=null;/*服务端返回*/
	/*******************************variables*******************************/
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.messagecontent);
		titleView=(TextView)findViewById(R.id.title);
		contentView=(TextView)findViewById(R.id.content);
		// Lets long message text scroll inside the TextView.
		contentView.setMovementMethod(ScrollingMovementMethod.getInstance());	
		/*退出界面*/
		ImageView backButton = (ImageView) this.findViewById(R.id.back_ImageView);
		backButton.setOnClickListener(new FinishClickListener(this));
		/*获取从消息界面传过来的消息id和标题*/
		Intent intent=this.getIntent(); //获取已有的intent对象      
		msgId=intent.getStringExtra("msgid");
		titleText=intent.getStringExtra("title");
		// Content loads only in networkState 1. Otherwise only a toast is shown.
		if (AppConfig.networkState == 1) {
			new LoadMessageContentTask(this).execute();
		}else {
			Toast.makeText(this, "请连接网络", Toast.LENGTH_SHORT).show();
		}
	}
	
}
