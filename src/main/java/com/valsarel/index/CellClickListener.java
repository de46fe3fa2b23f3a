/*
 * Opens a detail dialog when a CourseCell's text is tapped, and fills its five text views from the
 * cell's NewsItem. The looked-up views are stored back in the CourseCell's fields, which stay
 * empty until the first tap. The dialog's confirm button gets a DialogDismissListener that closes
 * it.
 */
package com.valsarel.index;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import valsarel.main.R;

final class CellClickListener implements View.OnClickListener{
	
	final CourseCell owner;
	
	CellClickListener(CourseCell owner){
		this.owner = owner;
	}
	
	public void onClick(View view) {
		//创建对话框并调用布局进行设置字体等等
		AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
		//获取布局填充器
		final LayoutInflater inflater = LayoutInflater.from(owner.context);
		// The layout is inflated with a null parent because the dialog supplies the container when
		// setView is applied.
		final View dialogView = inflater.inflate(R.layout.c_dialog, null);
		builder.setView(dialogView);
		Button sureButton = (Button) dialogView.findViewById(R.id.kebiao_sureButton);
		//课程名称
		owner.courseNameView = (TextView) dialogView.findViewById(R.id.text1);
		//课程老师
		owner.teacherView = (TextView) dialogView.findViewById(R.id.text2);
		//上课教室
		owner.classroomView = (TextView) dialogView.findViewById(R.id.text3);
		//节数
		owner.periodView = (TextView) dialogView.findViewById(R.id.text4);
		//周数
		owner.weeksView = (TextView) dialogView.findViewById(R.id.text5);
		owner.courseNameView.setText(owner.courseInfo.getHeadline());
		owner.teacherView.setText(owner.courseInfo.getViews());
		owner.classroomView.setText(owner.courseInfo.getPublishDate());
		// The period line joins two fields with a dash and a unit, so values 3 and 4 show as
		// "3--4节".
		owner.periodView.setText(owner.courseInfo.getSummary()+"--"+owner.courseInfo.getCoverImage()+"节");
		owner.weeksView.setText(owner.courseInfo.getPublisher());
		final AlertDialog dialog = builder.create();
		dialog.show();
		// The created dialog is handed over so the confirm button can dismiss this same instance.
		sureButton.setOnClickListener(new DialogDismissListener(this,dialog));
	}
}
