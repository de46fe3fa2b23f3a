/*
 * Turns pinch gestures into zooms about the gesture focus while zooming is enabled. The first
 * callback only sets scaleStarted; later callbacks with a changed span zoom the view and mark it
 * as user-scaled.
 */
package com.valsarel.imagezoom;

import android.view.ScaleGestureDetector;

//缩放操作监听器
public final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final ImageViewTouch view;
    protected boolean scaleStarted=false;

    public ScaleListener(ImageViewTouch view)
    {
        super();
        this.view = view;
    }

    public final boolean onScale(ScaleGestureDetector detector)
    {
        float spanDelta = detector.getCurrentSpan() - detector.getPreviousSpan();
        float targetScale = view.getScale() * detector.getScaleFactor();
        if(view.zoomEnabled)
        {
            if(scaleStarted && spanDelta != 0.0F)
            {
                view.userScaled = true;
                // Clamped to [minScale - 0.1, maxScale]; for example, scale 2 times factor 1.5 is
                // 3, which is cut to 2.5 if that is the maximum.
                float newScale = Math.min(view.getMaxScale(), Math.max(targetScale, view.getMinScale() - 0.1F));

                view.zoomTo( newScale, detector.getFocusX(), detector.getFocusY());

                view.zoomState = 1;
                view.invalidate();
            } else
            if(!scaleStarted)
                scaleStarted = true;
        }
        return true;
    }
}
