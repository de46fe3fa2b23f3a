/*
 * Orders NewsItem objects in ascending order of their summary read as an integer; a non-numeric
 * summary makes compare throw NumberFormatException.
 */
package com.valsarel.index;

import com.valsarel.NewsItem;

import java.util.Comparator;

final class CourseOrderComparator implements Comparator<Object> {

	@Override
	public final int compare(Object first, Object second) {
		final NewsItem firstItem = (NewsItem) first;
		final NewsItem secondItem = (NewsItem) second;
		return Integer.parseInt(firstItem.getSummary())
				- Integer.parseInt(secondItem.getSummary());
	}

}
