/*
 * Runs one frame of a zoom animation per handler post and reposts itself until the clamped elapsed
 * time reaches the duration. Unlike the pan animation, it sets an absolute scale on each frame, so
 * late or skipped frames leave no drift.
 */
package com.valsarel.imagezoom;

/**
 * Animates the scale from baseZoom to baseZoom + zoomDelta around pivotX, pivotY.
 */
final class AnimateZoomRunnable implements Runnable {
    final ImageViewTouchBase view;
    private final float duration;
    private final long startTime;
    private final float zoomDelta;
    private final float baseZoom;
    private final float pivotX;
    private final float pivotY;

    AnimateZoomRunnable(ImageViewTouchBase view, float animDuration, long start, float zoomDelta, float fromZoom, float centerX, float centerY)
    {
        super();
        this.view = view;

        duration = animDuration;
        startTime = start;
        this.zoomDelta = zoomDelta;
        baseZoom = fromZoom;
        pivotX = centerX;
        pivotY = centerY;
    }

    public final void run()
    {
        long now = System.currentTimeMillis();
        float elapsed = Math.min(duration, now - startTime);
        float zoomOffset = (float)view.easing.easeInOut( elapsed, zoomDelta, duration);
        view.zoomTo( baseZoom + zoomOffset, pivotX, pivotY);
        if(elapsed < duration)
        {
            view.handler.post(this);
        } else
        {
            // Listeners are told only once, after the final frame, with the scale the view
            // actually reached.
            view.onZoom( view.getScale());
            view.onZoomFinished();
        }
    }
}
