/*
 * Clicking the back view finishes the Shoujibao activity.
 */
package com.valsarel.index;

import android.view.View;

/**
 * 返回键监听器
 * @ClassName: ShoujibaoBackListener
 */

final class ShoujibaoBackListener implements View.OnClickListener {

	ShoujibaoBackListener(Shoujibao shoujibao) {
		this.activity = shoujibao;
	}

	final Shoujibao activity;

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
