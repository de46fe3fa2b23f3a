/*
 * Click handler that closes the CardInfo activity by calling finish() on it, whichever view was
 * clicked.
 */
package com.valsarel.index;

import android.view.View;

final class CardFinishListener implements View.OnClickListener {
	
	final CardInfo	cardInfo;

	CardFinishListener(CardInfo cardInfo) {
		this.cardInfo = cardInfo;
	}
	
	@Override
	public final void onClick(View v) {
		cardInfo.finish();
	}
	
}
