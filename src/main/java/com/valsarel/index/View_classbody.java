/*
 * A horizontal scroll view for the timetable body. It records its scroll X on every touch event it
 * handles itself and otherwise leaves scrolling to HorizontalScrollView. The switch in
 * dispatchTouchEvent takes no action for any event.
 */
package com.valsarel.index;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * 课程表的可滑动视图
 * @ClassName: View_classbody
 */
public class View_classbody extends HorizontalScrollView {
	private int lastScrollX;

	public View_classbody(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
		default:
		}

		return super.dispatchTouchEvent(ev);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Saved before the superclass handles the event, so it holds the position from before this
		// event's scroll.
		this.lastScrollX = this.getScrollX();
		return super.onTouchEvent(ev);
	}
}
