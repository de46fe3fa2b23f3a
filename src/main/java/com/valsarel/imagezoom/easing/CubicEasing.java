package com.valsarel.imagezoom.easing;

//三次曲线动画缓动实现
public final class CubicEasing implements Easing {

    //缓出
    @Override
    public final double easeOut( double timeConsumed, double target, double time )
    {
        // Goes from 0 at timeConsumed 0 to target at time, fast first and slowing down. time
        // must be non-zero, or the division gives NaN or infinity.
        timeConsumed = timeConsumed / time - 1.0D;

        return target * (timeConsumed * (timeConsumed * timeConsumed) + 1.0D);
    }

    //缓入缓出
    @Override
    public final double easeInOut( double timeConsumed, double target, double time )
    {
        // Speeds up over the first half and slows down over the second. At time / 2 the result is
        // exactly target / 2.
        timeConsumed /= time / 2.0D;
        if(timeConsumed < 1.0D)
            return timeConsumed * (target / 2D * timeConsumed * timeConsumed);
        else
            return (target / 2D) * ((timeConsumed = timeConsumed - 2D) * (timeConsumed * timeConsumed) + 2D);
    }
}
