/*
 * Shows a paged list of card transactions for AppConfig.userId and a detail dialog for one
 * transaction. onCreate builds the request URL from the intent's "path" extra. It wires the list
 * footer's more button, the back arrow and item clicks to separate listener classes, and starts
 * CardLoadTask only when AppConfig.networkState is 1. Those listeners and the task receive this
 * activity, which gives them access to package-visible fields such as nextPageUrl, page,
 * cardRecords, adapter and progressDialog. showTransactionDialog fills the reused dialogItems list
 * from one ContactCard, or shows a notice when the card is null.
 */
package com.valsarel.index;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.valsarel.AppConfig;
import com.valsarel.ContactCard;

import valsarel.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardInfo extends Activity{
	private TextView titleView;
	ListView cardListView;
	ProgressDialog progressDialog;
	/**
	 * The adapter reads its rows from this list; the fssj, lx, je and ye values of each map fill
	 * one transaction row, so rows appear only as maps are added here.
	 */
	final List cardRecords = new ArrayList();
	final List dialogItems = new ArrayList();
	List<ContactCard> cardRows;
	//一卡通交易记录的Adapter
	SimpleAdapter adapter;
	Handler handler = new Handler();
	String baseUrl;
	String nextPageUrl;
	int page = 1; //已经访问到的信息页数
	Button moreButton;
	private View footerView;
	
	public final void showTransactionDialog(ContactCard contactCard) {

		//绑定Layout里面的ListView
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater inflater = getLayoutInflater();
		View dialog_view = inflater.inflate(R.layout.dialog, null);
		builder.setView(dialog_view);
		TextView book = (TextView) dialog_view.findViewById(R.id.book);
		ListView book_detail_list = (ListView) dialog_view
				.findViewById(R.id.book_detail);
		Button sureButton = (Button) dialog_view.findViewById(R.id.sureButton);
		// dialogItems is a field reused by every call, so it is emptied first; without this a
		// second dialog would show the lines of both cards.
		dialogItems.clear();
		//填充交易详情列表
		if (contactCard == null) {
			book.setText("提示信息：");
			Map item = new HashMap();
			item.put("info","对不起，您目前没有交易信息！");
			dialogItems.add(item);
			SimpleAdapter book_detail_adapter = new SimpleAdapter(CardInfo.this,
					dialogItems, R.layout.borrowinfo_item, new String[] { "info" },
					new int[] { R.id.booktextView });
			book_detail_list.setAdapter(book_detail_adapter);

			AlertDialog dialog = builder.create();
			dialog.show();

			sureButton.setOnClickListener(new CardNoticeDismissListener(this,dialog));
		} else {
			// Each labelled line takes one ContactCard getter in a fixed order, and the label
			// text, not the getter's name, is what the user sees; for example getPhone() fills the
			// 姓名 line.
			book.setText("交易流水：" + contactCard.getName());
			Map item = new HashMap();
			item.put("info", "姓名：" + contactCard.getPhone());
			dialogItems.add(item);
			
			Map item2 = new HashMap();
			item2.put("info", "发生时间：" + contactCard.getEmail());
			dialogItems.add(item2);

			Map item3 = new HashMap();
			item3.put("info", "类型：" + contactCard.getAddress());
			dialogItems.add(item3);
			
			Map item4 = new HashMap();
			item4.put("info", "金额：" + contactCard.getQq());
			dialogItems.add(item4);
			
			Map item5 = new HashMap();
			item5.put("info", "余额：" + contactCard.getCompany());
			dialogItems.add(item5);
			
			Map item6 = new HashMap();
			item6.put("info", "商户：" + contactCard.getJob());
			dialogItems.add(item6);
			
			Map item7 = new HashMap();
			item7.put("info","设备：" + contactCard.getRemark());
			dialogItems.add(item7);
			
			SimpleAdapter book_detail_adapter = new SimpleAdapter(CardInfo.this,
					dialogItems, R.layout.borrowinfo_item, new String[] { "info" },
					new int[] { R.id.booktextView });
			book_detail_list.setAdapter(book_detail_adapter);

			AlertDialog dialog = builder.create();
			dialog.show();

			// The button's listener receives the dialog built above; the null branch attaches
			// CardNoticeDismissListener instead of this class.
			sureButton.setOnClickListener(new CardDismissListener(this,dialog));
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cardinfo);
		
		//设置活动主题
		titleView=(TextView) findViewById(R.id.activitytitle);
		titleView.setText("一卡通");
		
		// 绑定交易记录列表
		cardListView = (ListView) findViewById(R.id.cardlist);
		footerView = this.getLayoutInflater().inflate(R.layout.addmore,null);
        moreButton = (Button)footerView.findViewById(R.id.more);
        
        // The more button lives in this footer, so it appears below the last transaction row.
        cardListView.addFooterView(footerView);
		
		// 绑定返回按钮
		ImageView back_ImageView = (ImageView) findViewById(R.id.back_ImageView);
		back_ImageView.setOnClickListener(new CardFinishListener(this));
		
		// 获取访问网址
		Intent intent = getIntent();
		String path = intent.getStringExtra("path");
		// Example: with path P and userId u, baseUrl is "Pu&page=". The post-increment makes the
		// first nextPageUrl end in "&page=1" and leaves page at 2 for the next request.
		baseUrl = path+AppConfig.userId+"&page=";
		nextPageUrl=baseUrl + page++;
		
		adapter=new SimpleAdapter(this,cardRecords,R.layout.cardinfolist,
				new String[]{"fssj","lx","je","ye"},
				new int[]{R.id.cardinfo_fssj,R.id.cardinfo_lx,R.id.cardinfo_je,R.id.cardinfo_ye});
		
		// 检测是否联网，是则开启异步加载线程
		if(AppConfig.networkState==1){
			// With any other network state no task runs, the list stays empty, and the toast is
			// the only feedback.
			new CardLoadTask(this).execute();
		}else{
			Toast.makeText(this, "请连接网络", Toast.LENGTH_SHORT).show();
		}
		
		cardListView.setOnItemClickListener(new CardItemClickListener(this));
		//更多按钮监听器
		moreButton.setOnClickListener(new CardMoreClickListener(this));
	}

	
}
