/*
 * Stores the selected spinner position as kebiao.selectedWeek (the third entry gives 2) and then
 * calls refreshSchedule; an empty selection does nothing.
 */
package com.valsarel.index;

import android.view.View;
import android.widget.AdapterView;

final class WeekSelectedListener implements AdapterView.OnItemSelectedListener {
	
	final Kebiao	kebiao;
	
	WeekSelectedListener(Kebiao kebiao) {
		this.kebiao = kebiao;
	}
	
	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		kebiao.selectedWeek = position;
		kebiao.refreshSchedule();
	}
	
	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
	
}
