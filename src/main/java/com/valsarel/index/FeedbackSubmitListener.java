/*
 * Submit handler that shows a thank-you toast and then finishes the Feedback activity; it reads no
 * input from the screen.
 */
package com.valsarel.index;

import android.view.View;
import android.widget.Toast;

final class FeedbackSubmitListener implements View.OnClickListener {
	
	final Feedback	feedback;
	
	FeedbackSubmitListener(Feedback feedback) {
		this.feedback = feedback;
	}
	
	@Override
	public final void onClick(View v) {
		Toast.makeText(feedback, "谢谢您宝贵的意见!", Toast.LENGTH_SHORT).show();
		feedback.finish();
	}
	
}
