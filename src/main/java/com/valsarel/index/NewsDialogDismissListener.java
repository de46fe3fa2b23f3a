/*
 * Clicking closes the AlertDialog given to the constructor; the NewsList passed with it is kept in
 * a package-visible field.
 */
package com.valsarel.index;

import android.app.AlertDialog;
import android.view.View;

final class NewsDialogDismissListener implements View.OnClickListener {

	private final AlertDialog newsDialog;
	
	NewsDialogDismissListener(NewsList newsList, AlertDialog dialog) {
		this.newsList = newsList;
		this.newsDialog = dialog;
	}
	
	final NewsList newsList;
	
	@Override
	public final void onClick(View view) {
		newsDialog.dismiss();
	}
}
