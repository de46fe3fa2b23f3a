/*
 * Wraps a bitmap as a Drawable that draws it unscaled at the origin and leaves any scaling to the
 * host view's canvas matrix. Intrinsic and minimum sizes both report the bitmap's pixel size, and
 * alpha and color filter changes go to the one Paint used for drawing.
 */
package com.valsarel.imagezoom.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public final class ZoomBitmapDrawable extends Drawable {
    protected Bitmap bitmap;
    protected Paint paint;

    public ZoomBitmapDrawable(Bitmap bitmap)
    {
        this.bitmap = bitmap;
        paint = new Paint();
        // Dithering and bitmap filtering smooth the result when the canvas is scaled.
        paint.setDither(true);
        paint.setFilterBitmap(true);
    }

    public final void draw(Canvas canvas)
    {
        canvas.drawBitmap(bitmap, 0.0F, 0.0F, paint);
    }

    public final int getIntrinsicHeight()
    {
        return bitmap.getHeight();
    }

    public final int getIntrinsicWidth()
    {
        return bitmap.getWidth();
    }

    public final int getMinimumHeight()
    {
        return bitmap.getHeight();
    }

    public final int getMinimumWidth()
    {
        return bitmap.getWidth();
    }

    public final int getOpacity()
    {
        return PixelFormat.TRANSLUCENT;
    }

    public final void setAlpha(int alpha)
    {
        paint.setAlpha(alpha);
    }

    public final void setColorFilter(ColorFilter colorFilter)
    {
        paint.setColorFilter(colorFilter);
    }
}
