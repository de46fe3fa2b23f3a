/*
 * Clicking the back view finishes the StudentScore activity.
 */
package com.valsarel.index;

import android.view.View;

/**
 * 返回键监听器
 * @ClassName: StudentScoreBackListener
 */
final class StudentScoreBackListener implements View.OnClickListener {

	StudentScoreBackListener(StudentScore score) {
		this.score = score;
	}
	
	final StudentScore score;
	
	@Override
	public final void onClick(View view) {
		score.finish();
	}
}
