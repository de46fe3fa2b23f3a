/*
 * Hosts the Index, Message and Settings screens as tabs. onCreate stamps AppConfig.today as
 * yyyy-MM-dd, makes sure the message database exists and deletes messages whose deadline has
 * arrived. When loginState is 1 it also starts CheckNewMessagesTask. It then adds the three tabs,
 * opens Index and marks the matching radio button selected. AppConfig.today must be set before the
 * cleanup, because deleteExpiredMessages parses it.
 */
package com.valsarel;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.valsarel.database.MessageDao;
import com.valsarel.database.MessageDbHelper;
import com.valsarel.database.MessageStore;
import com.valsarel.utils.BadgeView;

import valsarel.main.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MainActivity extends TabActivity {
	TabHost tabHost;
	//判断消息时间过期必须的变量
	MessageInfo message = null;
	/*dateformat,日期格式，程序获取一个日期，格式化为yyyy-MM-dd格式*/
	String timeString = null;
	static boolean newMessagesStored = false;
	Date todayDate = null;
	/**
	 * Same pattern as deleteExpiredMessages, so AppConfig.today and stored deadlines compare as
	 * whole days.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
	String responseText;
	MessageStore messageStore;
	private RadioGroup tabGroup;

	/*菜单*/
	RadioButton messageTab;/*第一选项*/
	RadioButton indexTab;/*第二索引*/
	RadioButton settingsTab;/*第三选项*/
	BadgeView badgeView;
	//删除数据库中截止日期已过的消息
	private MessageStore deleteExpiredMessages(Context context) {
		// Each queryAll row is a map keyed by column. "deadline" must be a yyyy-MM-dd string, and
		// "msgid" identifies the row to delete.
		MessageStore store = new MessageDao(context);
		//查询所有条目，将其封装为List的形式
		List<Map<String, Object>> msgList = store.queryAll();
		Date deadline = null;
		for (int i = 0; i < msgList.size(); i++) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
			try {
				//msgList列表中的截至日期(deadline)属性
				deadline = format.parse((String) msgList.get(i).get("deadline"));
				// today is reparsed on each pass. A row is deleted when today is not before its
				// deadline, so a deadline equal to today is removed while one dated the next day
				// is kept.
				todayDate = format.parse(AppConfig.today);//得到当前时间	
			} 
			catch (ParseException e) 
			{
				e.printStackTrace();
			}
			//如果当前时间不在截止日期之前，就删除该条信息
			if (!todayDate.before(deadline)) {
				//按msgid删除，返回是否删除成功
				boolean deleted = store.delete(new Object[]{msgList.get(i).get("msgid")});
				System.out.println("DBdeleteflag--------->"+deleted);
			}
		}
		// The same store is handed back to onCreate.
		return store;
	}
	@Override
	/*tabActivity是一个活动的容器，可以将各个活动封装成一个tab标签tab Label*/
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.main);
		tabGroup = (RadioGroup) findViewById(R.id.radioGroup);
		messageTab = (RadioButton) findViewById(R.id.radioBtn1);
		indexTab = (RadioButton) findViewById(R.id.radioBtn2);
		settingsTab = (RadioButton) findViewById(R.id.radioBtn3);
		// The badge is anchored to the message tab button.
		badgeView = new BadgeView(this,messageTab);
		/*获取系统当前时间*/
		AppConfig.today = dateFormat.format(new Date()); 
		//创建数据库，模式为可写的
		new MessageDbHelper(this).getWritableDatabase().close(); 
		/********删除过期的消息********/
		messageStore = deleteExpiredMessages(this);
		
		//登录后检测是否有新消息
		if (AppConfig.loginState == 1) {
			System.out.println("将消息写入表中");
			// Only a logged-in user (loginState 1) triggers the new-message check.
			new CheckNewMessagesTask(this).execute();
		}
		
		messageTab.setOnClickListener(new MainTabClickListener(this));
		indexTab.setOnClickListener(new IndexTabClickListener(this));
		settingsTab.setOnClickListener(new SettingsTabClickListener(this));
		
		final ImageView view = new ImageView(this);
		Drawable reddot = getResources().getDrawable(R.drawable.reddot);
		
		view.setImageDrawable(reddot);
		/*继承tabActivity后，调用getTabHost可得到一个TabHost*/
		tabHost = getTabHost();
		// Tabs are added in the order Index, Message, Settings, and setCurrentTabByTag opens
		// Index.
		tabHost.addTab(tabHost.newTabSpec( "Index") .setIndicator( "Index") .setContent(new Intent( this, Index.class )));
		tabHost.addTab(tabHost.newTabSpec( "Message") .setIndicator( "Message") .setContent(new Intent( this, Message.class )));
		tabHost.addTab(tabHost.newTabSpec( "Settings") .setIndicator( "Settings") .setContent(new Intent( this, Settings.class )));
		tabHost.setCurrentTabByTag( "Index");
		// Selection state is set by hand so the radio buttons match the tab opened above.
		messageTab.setSelected( false );
		indexTab.setSelected( true );
		settingsTab.setSelected( false );
		messageStore.isClosed();
	}
}
