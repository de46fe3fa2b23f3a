/*
 * Adapter for the first plugin grid page, showing at most the first twelve entries of
 * Index.plugins at matching positions. Each cell shows the plugin's icon and name, and an update
 * badge when Index.containsWhitelisted reports the name. The whitelist is filled by PluginLoadTask
 * before the grids are built.
 */
package com.valsarel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsarel.plugin.AppInfo;

import valsarel.main.R;

public final class PluginGridAdapter extends BaseAdapter {
	
	final Index indexActivity;

	public PluginGridAdapter(Index activity) {
		indexActivity = activity;
	}

	@Override
	public final int getCount() {
		// Count is min(size, 12): with 20 plugins this grid shows 12 and the overflow grid shows
		// the other 8.
		if (Index.plugins.size() <= 12)
			return Index.plugins.size();
		return 12;
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position itself and a constant id, since the listeners look plugins up by
		// position.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return 0L;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		// Reuses the recycled cell when given one and inflates a new cell only when none is given.
		if(view == null) {
			view = indexActivity.inflater.inflate(R.layout.gridview_item,null);
		}
		ImageView pluginIcon = (ImageView)view.findViewById(R.id.pluginIcon);
    	ImageView pluginUpdate = (ImageView)view.findViewById(R.id.updataicon);
    	TextView pluginName = (TextView)view.findViewById(R.id.pluginName);
    	
    	String name = ((AppInfo)Index.plugins.get(position)).name;
    	pluginIcon.setImageDrawable(((AppInfo)Index.plugins.get(position)).icon);
		// The badge is hidden with INVISIBLE rather than GONE, so cell layout stays the same
		// either way.
		if (Index.containsWhitelisted(name)) {
			pluginUpdate.setVisibility(View.VISIBLE);
		} else {
			pluginUpdate.setVisibility(View.INVISIBLE);
		}
		pluginName.setText(name);

		return view;
	}
}
