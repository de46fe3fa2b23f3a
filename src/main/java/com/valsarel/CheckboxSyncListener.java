/*
 * Keeps the two login checkboxes consistent: after a click leaves the auto-login box checked, the
 * remember box is checked too, while unchecking auto-login leaves the remember box as it is.
 */
package com.valsarel;

import android.view.View;

final class CheckboxSyncListener implements View.OnClickListener {
	  CheckboxSyncListener(Login login) {
	    this.loginActivity = login;
	  }
	  
	  final Login loginActivity;
	  
	  @Override
	  public final void onClick(View view) {
	    if (!this.loginActivity.autoLoginBox.isChecked()) {
	      return;
	    }
	    this.loginActivity.rememberBox.setChecked(true);
	  }
}
