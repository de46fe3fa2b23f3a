/*
 * Inflates the feedback layout and attaches a FeedbackSubmitListener, constructed with this
 * activity, to the submit button; onCreate itself sends nothing and only reads the text field
 * once.
 */
package com.valsarel.index;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import valsarel.main.R;

public class Feedback extends Activity {
	
	// Called when the activity is first created.
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		//反馈部分相关组件
		Button feedbacksubmitbtn = (Button) findViewById(R.id.feedbacksubmitbtn);
		EditText et_feedback =(EditText) findViewById(R.id.et_feedback);
		//读取输入内容（此处未使用）
		String feedbackinput = et_feedback.getText().toString();
		//提交按钮事件
		feedbacksubmitbtn.setOnClickListener(new FeedbackSubmitListener(this));
	}
}
