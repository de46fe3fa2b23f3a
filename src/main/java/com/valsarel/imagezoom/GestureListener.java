package com.valsarel.imagezoom;

import android.view.GestureDetector;
import android.view.MotionEvent;

//手势监听器：双击缩放，拖动平移，快速滑动
public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
    final ImageViewTouch view;

    public GestureListener(ImageViewTouch imageviewtouch)
    {
        super();
        view = imageviewtouch;
    }

    // Zooms to the next step of adjustScale around the tap, animated over 300 ms.
    @Override
    public boolean onDoubleTap(MotionEvent motionevent)
    {
        if(view.zoomEnabled)
        {
            view.userScaled = true;
            float scale = view.adjustScale(view.getScale(), view.getMaxZoom());
            view.zoomTo(scale, motionevent.getX(), motionevent.getY(), 300F);
            view.invalidate();
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
    {
        return view.pan(motionevent, motionevent1, f, f1);
    }

    @Override
    public boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
    {
        return view.fling(motionevent, motionevent1, f, f1);
    }
}
