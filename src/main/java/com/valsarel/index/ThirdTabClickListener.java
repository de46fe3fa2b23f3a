/*
 * Switches the TrafficInformation pager to page 3, the last real tab, when its header is tapped.
 */
package com.valsarel.index;

import android.view.View;

final class ThirdTabClickListener implements View.OnClickListener{
	final TrafficInformation owner;
	
	ThirdTabClickListener(TrafficInformation owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View view) {
		owner.pager.setCurrentItem(3);
	}
}
