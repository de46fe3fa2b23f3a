/*
 * Handles the footer button. It shows a spinner dialog, relabels the button, and starts a
 * CardMoreRunnable thread that loads the next page and later cancels this dialog.
 */
package com.valsarel.index;

import android.app.ProgressDialog;
import android.view.View;

final class CardMoreClickListener implements View.OnClickListener {
	
	final CardInfo	cardInfo;
	
	CardMoreClickListener(CardInfo cardInfo) {
		this.cardInfo = cardInfo;
	}
	
	@Override
	public final void onClick(View v) {
		ProgressDialog progressDialog = ProgressDialog.show(cardInfo, "",
				"加载中...", true);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		cardInfo.moreButton.setText("加载中...");
		new Thread(new CardMoreRunnable(this, progressDialog)).start();
	}
}
