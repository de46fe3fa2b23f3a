package com.valsarel.imagezoom;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

/**
 * Captures a drawable, matrix and zoom bounds (min, max), so applyImageDrawable can run later with
 * the values given at creation.
 */
final class SetDrawableRunnable implements Runnable {
    final ImageViewTouchBase view;
    private final Drawable drawable;
    private final Matrix matrix;
    private final float minZoom;
    private final float maxZoom;

    SetDrawableRunnable(ImageViewTouchBase view, Drawable newDrawable, Matrix newMatrix, float min, float max)
    {
        super();
        this.view = view;
        drawable = newDrawable;
        matrix = newMatrix;
        minZoom = min;
        maxZoom = max;
    }

    public final void run()
    {
        view.applyImageDrawable( drawable, matrix, minZoom, maxZoom);
    }
}
