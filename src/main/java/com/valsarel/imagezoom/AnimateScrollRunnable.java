/*
 * Pans the view by (dx, dy) over 300 ms with a cubic ease-out, one frame per handler post. Each
 * run pans only the change since the last frame, so the total moved equals the eased value, and
 * the final frame re-centers the image.
 */
package com.valsarel.imagezoom;

import android.graphics.RectF;

final class AnimateScrollRunnable implements Runnable {
    final ImageViewTouchBase view;
    double lastX;
    double lastY;
    private final double duration;
    private final long startTime;
    private final double targetX;
    private final double targetY;

    AnimateScrollRunnable(ImageViewTouchBase view, long start, double dx, double dy)
    {
        super();
        this.view = view;

        duration = 300D;
        startTime = start;
        targetX = dx;
        targetY = dy;
        lastX = 0.0D;
        lastY = 0.0D;
    }

    public final void run()
    {
        long now = System.currentTimeMillis();
        double elapsed = Math.min(duration, now - startTime);

        double currentX = view.easing.easeOut(elapsed, targetX, duration);
        double currentY = view.easing.easeOut(elapsed, targetY, duration);

        // Example: at 150 ms of 300 with targetX 100, easeOut gives 87.5, so this frame moves 87.5
        // minus the previous lastX.
        view.panBy(currentX - lastX, currentY - lastY );

        lastX = currentX;
        lastY = currentY;
        if(elapsed < duration)
        {
            view.handler.post(this);
        } else
        {
            RectF center = view.getCenter( view.matrix );
            if( center.left != 0.0F || center.top != 0.0F )
                view.scrollBy( center.left, center.top );
        }
    }
}
