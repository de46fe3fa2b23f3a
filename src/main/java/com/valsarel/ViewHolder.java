/*
 * Per-row cache of the title TextView and its badge, stored as a list row's tag by
 * MessageListAdapter.
 */
package com.valsarel;

import android.widget.TextView;

import com.valsarel.utils.BadgeView;

final class ViewHolder {
	TextView textView;
	BadgeView badge;
}
