/*
 * Pager adapter that serves the prebuilt views in Index.pages, adding each to the container when
 * shown and removing it when destroyed.
 */
package com.valsarel;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public final class IndexPagerAdapter extends PagerAdapter {
	
	final Index indexActivity;

	public IndexPagerAdapter(Index activity) {
		indexActivity = activity;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public final int getCount() {
		return Index.pages.size();
	}

	@Override
	public final int getItemPosition(Object object) {
		// Returning POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged
		// instead of reusing old positions.
		return POSITION_NONE;
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		try {
			// Adds the view only if it has no parent, because adding a view that is already
			// attached throws.
			if (((View) Index.pages.get(position)).getParent() == null) {
				container.addView((View) Index.pages.get(position));
			}
		} catch (Exception e) {
			
		}
		return Index.pages.get(position);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
