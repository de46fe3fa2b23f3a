/*
 * Switches the TrafficInformation pager to page 2, the middle tab, when its header is tapped.
 */
package com.valsarel.index;

import android.view.View;

final class SecondTabClickListener implements View.OnClickListener{
	final TrafficInformation owner;
	
	SecondTabClickListener(TrafficInformation owner){
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.pager.setCurrentItem(2);
		
	}
}
