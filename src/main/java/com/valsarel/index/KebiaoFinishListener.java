/*
 * Click handler that closes the Kebiao activity by calling finish() on it.
 */
package com.valsarel.index;

import android.view.View;

final class KebiaoFinishListener implements View.OnClickListener {
	
	final Kebiao	kebiao;
	
	KebiaoFinishListener(Kebiao kebiao) {
		this.kebiao = kebiao;
	}
	
	@Override
	public final void onClick(View v) {
		kebiao.finish();
	}
	
}
