/*
 * A horizontal scroll view for the timetable's week numbers. It records its scroll X in
 * onTouchEvent and, during ACTION_MOVE, smooth-scrolls using the change since that recorded value.
 */
package com.valsarel.index;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * 课程表的周数可滑动视图
 * @ClassName: View_weeknum
 */

public class View_weeknum extends HorizontalScrollView {
	private int lastScrollX;
	public int scrollOffset=0;

	public View_weeknum(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
			// lastScrollX is updated in onTouchEvent, which runs inside super.dispatchTouchEvent
			// after this switch, so it holds the value from the previous event. For example,
			// scrollX 300 with lastScrollX 200 gives 100.
			scrollOffset = this.getScrollX() - this.lastScrollX;
			// The difference is passed as an absolute position, so the example above asks to
			// scroll toward x = 100.
			this.smoothScrollTo(this.scrollOffset, 0);
			break;
		case MotionEvent.ACTION_UP:
		default:
		}

		return super.dispatchTouchEvent(ev);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		this.lastScrollX = this.getScrollX();
		return super.onTouchEvent(ev);
	}
}
