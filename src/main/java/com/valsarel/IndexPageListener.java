/*
 * Reacts to page changes on the index pager by updating two dot indicators and bouncing off the
 * first and last pages, so those edge pages are never left selected.
 */
package com.valsarel;

import android.support.v4.view.ViewPager;

import valsarel.main.R;

final class IndexPageListener implements ViewPager.OnPageChangeListener {
	final Index indexActivity;

	IndexPageListener(Index activity) {
		this.indexActivity = activity;
	}
	
	@Override
	public final void onPageScrollStateChanged(int state) {}
	
	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
	
	@Override
	public final void onPageSelected(int position) {
		// Indicators change only when there are more than 12 plugins, with page 1 lighting the
		// left dot and page 2 the right one.
		if (Index.plugins.size() > 12)
			switch (position) {
				case 1:
					Index.indicators[0].setBackgroundResource(R.drawable.page_indicator_focused_l1);
					Index.indicators[1].setBackgroundResource(R.drawable.page_indicator_r1);
					break;
				case 2:
					Index.indicators[0].setBackgroundResource(R.drawable.page_indicator_l1);
					Index.indicators[1].setBackgroundResource(R.drawable.page_indicator_focused_r1);
					break;
			}

		// With four pages, selecting page 0 jumps to 1 and selecting page 3 jumps to 2, so only
		// the middle pages stay visible.
		if (position <= 0) {
			Index.pager.setCurrentItem(1);
		}
		if (position >= Index.pages.size() - 1) {
			Index.pager.setCurrentItem(Index.pages.size() - 2);
		}
	}	
}
