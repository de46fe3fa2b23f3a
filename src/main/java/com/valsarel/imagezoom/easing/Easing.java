package com.valsarel.imagezoom.easing;

//动画缓动曲线接口
public interface Easing {
    /**
     * Callers expect 0 when timeConsumed is 0 and target when timeConsumed equals time. They
     * clamp timeConsumed to time.
     */
    public abstract double easeOut(double timeConsumed, double target, double time);
    public abstract double easeInOut( double timeConsumed, double target, double time );
}
