/*
 * Moves the TrafficInformation pager to page 1, the first real tab, when its tab header is tapped.
 */
package com.valsarel.index;

import android.view.View;

final class FirstTabClickListener implements View.OnClickListener{
	final TrafficInformation owner;
	
	FirstTabClickListener(TrafficInformation owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View view) {
		owner.pager.setCurrentItem(1);
    	
	}
}
