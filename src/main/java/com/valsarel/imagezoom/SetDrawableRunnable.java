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
    private final float posX;
    private final float posY;

    SetDrawableRunnable(ImageViewTouchBase imageviewtouchbase, Drawable newDrawable, Matrix newMatrix, float x, float y)
    {
        super();
        view= imageviewtouchbase;
        drawable = newDrawable;
        matrix = newMatrix;
        posX = x;
        posY = y;
    }

    public final void run()
    {
        view.applyImageDrawable( drawable, matrix, posX, posY);
    }
}
