/*
 * Turns gestures from a GestureDetector into zoom and pan calls on an ImageViewTouch. A double tap
 * zooms around the tapped point while view.zoomEnabled is true. Scrolls and flings are passed on
 * to the view's pan and fling methods, and their results are returned as whether the event was
 * consumed.
 */
package com.valsarel.imagezoom;

import android.view.GestureDetector;
import android.view.MotionEvent;

//手势监听器：双击缩放，拖动平移，快速滑动
public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
    final ImageViewTouch view;

    public GestureListener(ImageViewTouch view)
    {
        super();
        this.view = view;
    }

    // Zooms to the next step of adjustScale around the tap, animated over 300 ms.
    @Override
    public boolean onDoubleTap(MotionEvent e)
    {
        if(view.zoomEnabled)
        {
            // The zoom is marked as user-made before it starts.
            view.userScaled = true;
            float scale = view.adjustScale(view.getScale(), view.getMaxZoom());
            view.zoomTo(scale, e.getX(), e.getY(), 300F);
            view.invalidate();
        }
        // Returns true even when zoom is off, so the double tap is consumed either way.
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        return view.pan(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        return view.fling(e1, e2, velocityX, velocityY);
    }
}
