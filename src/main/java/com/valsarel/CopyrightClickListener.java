package com.valsarel;

import android.view.View;
import android.widget.Toast;

final class CopyrightClickListener implements View.OnClickListener {

	final Settings settings;

	CopyrightClickListener(Settings settings) {
		this.settings = settings;
	}

	@Override
	public final void onClick(View v) {
		// Settings serves as the toast's Context, so it must be a Context subtype.
		Toast.makeText(settings, "版权所有：示例机构",
				Toast.LENGTH_LONG).show();
	}
}
