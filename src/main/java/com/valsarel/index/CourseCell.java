/*
 * Builds one timetable cell view for a course. The constructor inflates the cell layout into this
 * LinearLayout, keeps the NewsItem, and attaches a CellClickListener that later reads that item
 * and fills the detail dialog. The five dialog TextView fields are assigned by that listener, not
 * here.
 */
package com.valsarel.index;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valsarel.NewsItem;

import valsarel.main.R;

//课表每个对象的设置
public final class CourseCell extends LinearLayout {
	Context context = null;
	TextView cellText;
	ScrollView cellParent;
	TextView courseNameView;
	TextView teacherView;
	TextView classroomView;
	TextView periodView;
	TextView weeksView;
	NewsItem courseInfo;

	//在构造函数中载入布局与监听器
	public CourseCell(Context context,NewsItem course) {
		super(context);
		this.context = context;
		this.courseInfo = course;

		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as the root attaches the layout as a child, which lets the
		// findViewById calls below find its views.
		layoutInflater.inflate(R.layout.cell, this);
		cellText = (TextView) findViewById(R.id.cell_textview);
		// setTextSize with a plain number uses scaled pixels, so this is 10sp.
		cellText.setTextSize(10);
		cellParent = (ScrollView) findViewById(R.id.cell_parent);
		cellText.setOnClickListener(new CellClickListener(this));
	}

	//设置课表的背景颜色
	public void setCellBackground(int backgroundId){
		this.cellParent.setBackgroundResource(backgroundId);
	}
	
	//设置要显示的文字
	public void setCellText(String str){
		this.cellText.setText(str);
	}
}
