/*
 * Renders a view, which need not be attached to a window, into an ARGB_8888 bitmap at its natural
 * size.
 */
package com.valsarel.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public final class BitmapLoader {

    /**
     * 把视图按自身大小量好、排好，画进一张Bitmap。
     */
    public static Bitmap load(View view) {
        // UNSPECIFIED lets the view pick its own size. Measure and layout must run before draw,
        // and a measured width or height of 0 makes createBitmap throw.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
