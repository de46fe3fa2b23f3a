/*
 * Shows a list of payment records for AppConfig.userId and a detail dialog for one record.
 * onCreate builds detailUrl from the intent's "path" extra plus the user id, binds the adapter to
 * payItems, and starts PayInfoLoadTask when the network state allows. Item clicks and the back
 * arrow go to listener classes that receive this activity. showPaymentDialog fills the reused
 * dialogItems list with labelled lines from one CourseDetail, or a notice when it is null, and
 * hands the dialog to the button's listener.
 */
package com.valsarel.index;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.valsarel.AppConfig;
import com.valsarel.CourseDetail;

import valsarel.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayInfo extends Activity {
	private TextView titleView;
	ListView payListView;
	ProgressDialog progressDialog;
	/**
	 * The adapter's source; the xn, yjfy and wjfy values of each map fill the three TextViews of
	 * one row.
	 */
	final List payItems = new ArrayList();
	final List dialogItems = new ArrayList();
	List paymentRows;
	SimpleAdapter adapter;
	String detailUrl;
	private String basePath;
	
	public final void showPaymentDialog(CourseDetail payment) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater inflater = getLayoutInflater();
		View dialog_view = inflater.inflate(R.layout.dialog, null);
		builder.setView(dialog_view);
		TextView book = (TextView) dialog_view.findViewById(R.id.book);
		ListView book_detail_list = (ListView) dialog_view
				.findViewById(R.id.book_detail);
		Button sureButton = (Button) dialog_view.findViewById(R.id.sureButton);

		// dialogItems is a field shared by every dialog, so it is emptied before new lines are
		// added; otherwise a second dialog would also list the previous record.
		dialogItems.clear();

		if (payment == null) {
			book.setText("提示信息：");
			Map item = new HashMap();
			item.put("info", "对不起，您目前没有缴费信息！");
			dialogItems.add(item);
			SimpleAdapter book_detail_adapter = new SimpleAdapter(this,
					dialogItems, R.layout.borrowinfo_item,
					new String[] { "info" }, new int[] { R.id.booktextView });
			book_detail_list.setAdapter(book_detail_adapter);

			AlertDialog dialog = builder.create();
			dialog.show();

			sureButton.setOnClickListener(new PayInfoOkListener(this,dialog));
		} else {
			// The title is the record's getTitle() value followed by the academic-year suffix.
			book.setText(payment.getTitle() + "学年");

			// Each line pairs a label with one CourseDetail getter, and the label, not the
			// getter's name, is what is shown; for example getSubject() fills the student-number
			// line.
			Map item1 = new HashMap();
			item1.put("info", "学号：" + payment.getSubject()); // 学号
			dialogItems.add(item1);

			Map item2 = new HashMap();
			item2.put("info", "姓名：" + payment.getTeacher()); //姓名
			dialogItems.add(item2);

			Map item3 = new HashMap();
			item3.put("info", "学院：" + payment.getRoom()); //学院
			dialogItems.add(item3);

			//专业一项不加入列表
			Map item4 = new HashMap();
			item4.put("info", "专业：" + payment.getWeek()); //专业
			
			item4.clear(); 

			Map item5 = new HashMap();
			item5.put("info", "班级编号：" + payment.getStartTime()); //班级编号
			dialogItems.add(item5);
			
			Map item6 = new HashMap();
			item6.put("info", "专业学费：" + payment.getEndTime()); //专业学费
			dialogItems.add(item6);
			
			Map item7 = new HashMap();
			item7.put("info", "二专业学费：" + payment.getLocation()); //二专业学费
			dialogItems.add(item7);

			Map item8 = new HashMap();
			item8.put("info", "学分学费：" + payment.getCredit()); //学分学费
			dialogItems.add(item8);

			Map item9 = new HashMap();
			item9.put("info", "合计学费：" + payment.getGrade()); //合计学费
			dialogItems.add(item9);

			Map item10 = new HashMap();
			item10.put("info", "住宿费：" + payment.getSemester()); //住宿费
			dialogItems.add(item10);

			Map item11 = new HashMap();
			item11.put("info", "代收费总和：" + payment.getMajor()); //代收费总和
			dialogItems.add(item11);

			Map item12 = new HashMap();
			item12.put("info", "合计费用：" + payment.getCollege());//合计费用
			dialogItems.add(item12);

			Map item13 = new HashMap();
			item13.put("info", "应缴费用：" + payment.getClassName()); //应缴费用
			dialogItems.add(item13);

			Map item14 = new HashMap();
			item14.put("info", "未缴费用：" + payment.getRemark()); //未缴费用
			dialogItems.add(item14);

			// The adapter maps the "info" value of each line to the booktextView of one
			// borrowinfo_item row.
			SimpleAdapter book_detail_adapter = new SimpleAdapter(this,
					dialogItems, R.layout.borrowinfo_item,
					new String[] { "info" }, new int[] { R.id.booktextView });
			book_detail_list.setAdapter(book_detail_adapter);

			AlertDialog dialog = builder.create();
			dialog.show();

			// Records that are not null use PayInfoDialogDismissListener; the null notice uses
			// PayInfoOkListener.
			sureButton
					.setOnClickListener(new PayInfoDialogDismissListener(this,dialog));
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payinfo);
		
		//设置活动主题
		titleView=(TextView) findViewById(R.id.activitytitle);
		titleView.setText("缴费信息");
		
		// 绑定缴费信息列表
		payListView = (ListView) findViewById(R.id.paylist);
		
		// 绑定返回按钮
		ImageView back_ImageView = (ImageView) findViewById(R.id.back_ImageView);
		back_ImageView.setOnClickListener(new PayInfoBackListener(this));
		
		// 获取访问网址
		Intent intent = getIntent();
		basePath = intent.getStringExtra("path");
		// No page parameter is appended, so this screen has one request URL per user.
		detailUrl=basePath+AppConfig.userId;
		
		adapter=new SimpleAdapter(this,payItems,R.layout.payinfolist,
				new String[]{"xn","yjfy","wjfy"},
				new int[]{R.id.payinfo_xn,R.id.payinfo_yjfy,R.id.payinfo_wjfy});
		
		// 检测是否联网，是则开启异步加载线程
		if(AppConfig.networkState==1){
			// Only networkState 1 starts loading; otherwise the list stays empty after the toast.
			new PayInfoLoadTask(this).execute();
		}else{
			Toast.makeText(this, "请连接网络", Toast.LENGTH_SHORT).show();
		}
		// Item clicks go to PayInfoItemClickListener, which receives this activity and so can
		// reach payItems and the public showPaymentDialog.
		payListView.setOnItemClickListener(new PayInfoItemClickListener(this));
	}
}
