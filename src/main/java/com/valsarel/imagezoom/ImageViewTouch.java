/*
 * An image view that adds touch zooming and panning on top of ImageViewTouchBase. Every touch
 * event goes to a scale detector. When no pinch is in progress it also goes to a gesture detector,
 * and both detectors' listeners are created in init. Lifting the finger below the minimum zoom
 * snaps back to it, and zoomStep is reset from the max zoom each time a drawable is set.
 */
package com.valsarel.imagezoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;

public class ImageViewTouch extends ImageViewTouchBase
{
	protected GestureDetector gestureDetector;
	protected GestureDetector.OnGestureListener gestureListener;
	protected ScaleGestureDetector scaleDetector;
	protected ScaleGestureDetector.OnScaleGestureListener scaleListener;
	protected int touchSlop;
	/**
	 * Holds 1 while double-tap steps still climb toward the max. It becomes -1 once the max has
	 * been returned, so the next adjustScale resets to 1.0.
	 */
	protected int zoomState;
	/**
	 * One third of the max zoom, recomputed in onDrawableSet.
	 */
	protected float zoomStep;
	ZoomListener zoomListener;
	TouchListener touchListener;
	
	protected boolean touchEnabled = true;
	protected boolean zoomEnabled = true;
	protected boolean panEnabled = true;
	public ImageViewTouch(Context context, AttributeSet attributeset)
	{
		super(context, attributeset);
	}

	/**
	 * Picks the next double-tap scale in steps of zoomStep. With max 3 (zoomStep 1), taps go 1.0 → 2
	 * → 3 → 1.0. A step that would pass the max returns the max, and the following tap resets to
	 * 1.0.
	 */
	protected final float adjustScale(float scale, float maxZoom)
	{
		if (zoomState == 1)
		{
			// The test keeps two steps of headroom. With zoomStep 1 and max 3, scale 1 gives 1+2 =
			// 3, not above 3, so 2 is returned. Scale 2 gives 2+2 = 4 > 3, so the max itself is
			// returned.
			if (zoomStep * 2.0F + scale > maxZoom)
			{
				zoomState = -1;
			} else
			{
				maxZoom = scale + zoomStep;
			}
		} else
		{
			zoomState = 1;
			maxZoom = 1.0F;
		}
		return maxZoom;
	}

	@Override
	protected final void init()
	{
		super.init();
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		gestureListener = new GestureListener(this);
		scaleListener = new ScaleListener(this);
		scaleDetector = new ScaleGestureDetector(getContext(), scaleListener);
		gestureDetector = new GestureDetector(getContext(), gestureListener,
				null, true);
		// Starting at 1 makes the first double tap step up rather than reset.
		zoomState = 1;
	}

	@Override
	protected final void enforceMinZoom(float scale)
	{
		if (scale < getMinZoom())
			zoomTo(getMinZoom());
	}

	@Override
	protected final void onDrawableSet(Drawable drawable, Matrix initial,
			float min, float max)
	{
		super.onDrawableSet(drawable, initial, min, max);
		zoomStep = getMaxZoom() / 3.0F;
	}

	public final boolean pan(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY)
	{
		boolean flag;
		flag = false;
		// Panning needs single-finger events at both ends, no pinch under way and a scale other
		// than exactly 1.0.
		if (panEnabled && e1 != null && e2 != null
				&& e1.getPointerCount() <= 1
				&& e2.getPointerCount() <= 1
				&& !scaleDetector.isInProgress() && getScale() != 1.0F)
		{
			userScrolled = true;
			// Negated because the scroll distances point opposite to the finger's movement.
			panBy(-distanceX, -distanceY);
			invalidate();
			flag = true;
		}
		return flag;
	}

	public final boolean fling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY)
	{
		boolean flag;
		flag = false;
		if (panEnabled && e1.getPointerCount() <= 1
				&& e2.getPointerCount() <= 1
				&& !scaleDetector.isInProgress() && getScale() != 1.0F)
		{
			float dx = e2.getX() - e1.getX();
			float dy = e2.getY() - e1.getY();
			// only fast swipes move the image
			if (Math.abs(velocityX) > 800F || Math.abs(velocityY) > 800F)
			{
				userScrolled = true;
				// Moves half the distance between the first and last touch points; a 300 px swipe
				// right pans 150 px.
				animatedPanBy(dx / 2.0F, dy / 2.0F);
				invalidate();
				flag = true;
			}
		}
		return flag;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		scaleDetector.onTouchEvent(event);
		// Skipping the gesture detector during a pinch keeps pinch movement from also being read
		// as a scroll.
		if (!scaleDetector.isInProgress())
			gestureDetector.onTouchEvent(event);
		switch (event.getAction() & MotionEvent.ACTION_MASK)
		{
		// Lifting the finger below the minimum zoom snaps back to it.
		case MotionEvent.ACTION_UP:
			if (getScale() < getMinZoom())
				zoomTo(getMinZoom());
			break;
		}
		// Returning true for every event keeps the rest of each gesture coming to this view.
		return true;
	}
}
