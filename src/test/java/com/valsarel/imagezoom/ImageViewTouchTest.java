/*
 * Drives ImageViewTouch with hand-built MotionEvents and checks its scale and horizontal
 * translation. The tests cover double-tap zoom steps, pinch scaling with its clamps and snap-back,
 * dragging, and flinging, plus adjustScale and the CubicEasing curves on their own. Each test gets
 * a new view laid out at 300x600, and it idles the main looper whenever an animation has to
 * finish.
 */
package com.valsarel.imagezoom;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Looper;
import android.view.MotionEvent;

import com.valsarel.imagezoom.easing.CubicEasing;
import com.valsarel.imagezoom.graphics.ZoomBitmapDrawable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The zoomable image view: 150x300 image in a 300x600 view, so scale 1 fits it exactly. */
@RunWith(RobolectricTestRunner.class)
public class ImageViewTouchTest {
	ImageViewTouch v;

	@Before
	public void setUp() {
		v = new ImageViewTouch(RuntimeEnvironment.getApplication(), null);
		v.setImageDrawable(new ZoomBitmapDrawable(Bitmap.createBitmap(150, 300, Bitmap.Config.ARGB_8888)));
		v.layout(0, 0, 300, 600);
	}

	/**
	 * One-finger event at y 300, the view's vertical centre, with no meta state.
	 */
	void touch(long down, long t, int action, float x) {
		v.onTouchEvent(MotionEvent.obtain(down, t, action, x, 300, 0));
	}

	/**
	 * Two down and up pairs 100 ms apart, inside the platform's double-tap timeout, so the gesture
	 * detector sees a double tap.
	 */
	void doubleTap(long t) {
		touch(t, t, MotionEvent.ACTION_DOWN, 150);
		touch(t, t + 50, MotionEvent.ACTION_UP, 150);
		touch(t + 100, t + 100, MotionEvent.ACTION_DOWN, 150);
		touch(t + 100, t + 150, MotionEvent.ACTION_UP, 150);
		shadowOf(Looper.getMainLooper()).idle();// 动画按真实时间进行
	}

	/**
	 * The finger moves from x 150 to 100, so a pan should shift the image 50 px left.
	 */
	void drag(long t) {
		touch(t, t, MotionEvent.ACTION_DOWN, 150);
		touch(t, t + 400, MotionEvent.ACTION_MOVE, 100);
		touch(t, t + 800, MotionEvent.ACTION_UP, 100);
	}

	/**
	 * MTRANS_X is the horizontal translation in the matrix's nine values.
	 */
	float x() {
		float[] m = new float[9];
		v.getImageMatrix().getValues(m);
		return m[Matrix.MTRANS_X];
	}

	/** Two fingers around the centre, gap apart. */
	void pinch(long t, int action, float gap) {
		MotionEvent.PointerProperties[] p = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] c = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			p[i] = new MotionEvent.PointerProperties();
			p[i].id = i;
			p[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			c[i] = new MotionEvent.PointerCoords();
			// Pointer 0 sits at 150 - gap/2 and pointer 1 at 150 + gap/2, so the span equals gap;
			// a gap of 200 puts them at 50 and 250.
			c[i].x = 150 + (i == 0 ? -gap : gap) / 2;
			c[i].y = 300;
			c[i].pressure = 1;
			c[i].size = 1;
		}
		// Two pointers, no meta state or buttons, and x and y precision of 1.
		v.onTouchEvent(MotionEvent.obtain(0, t, action, 2, p, c, 0, 0, 1F, 1F, 0, 0, 0, 0));
	}

	@Test
	public void doubleTapStepsUpByAThirdOfMaxThenBackToOne() {
		doubleTap(0);
		assertEquals(2F, v.getScale(), 0.01F);
		doubleTap(1000);
		assertEquals(3F, v.getScale(), 0.01F);
		doubleTap(2000);
		assertEquals(1F, v.getScale(), 0.01F);
	}

	@Test
	public void pinchScalesUpToMaxAndSnapsBackToMin() {
		pinch(0, MotionEvent.ACTION_DOWN, 200);
		pinch(10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200);
		pinch(20, MotionEvent.ACTION_MOVE, 300);// 开始缩放；第一次onScale不缩放
		assertEquals(1F, v.getScale(), 0.01F);
		// The span grows from 300 to 450, a ratio of 1.5, so scale becomes 1.5.
		pinch(30, MotionEvent.ACTION_MOVE, 450);
		assertEquals(1.5F, v.getScale(), 0.01F);
		// 900 then 1350 would give 4.5, but scale is clamped at the max of 3.
		pinch(40, MotionEvent.ACTION_MOVE, 900);
		pinch(50, MotionEvent.ACTION_MOVE, 1350);
		assertEquals(3F, v.getScale(), 0.01F);
		// 675 is half of 1350, so scale halves from 3 to 1.5.
		pinch(60, MotionEvent.ACTION_MOVE, 675);
		assertEquals(1.5F, v.getScale(), 0.01F);
		pinch(70, MotionEvent.ACTION_MOVE, 340);
		// During the pinch scale may drop below 1; the test expects 0.9.
		assertEquals(0.9F, v.getScale(), 0.01F);
		// Lifting both fingers snaps the scale back to the minimum of 1.
		pinch(80, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 340);
		touch(0, 90, MotionEvent.ACTION_UP, 150);
		assertEquals(1F, v.getScale(), 0.01F);
	}

	@Test
	public void dragPansOnlyWhenZoomed() {
		drag(0);
		// At scale 1 the image fits the view, so the drag leaves it in place.
		assertEquals(0F, x(), 0.01F);
		doubleTap(1000);
		float before = x();
		drag(2000);
		assertEquals(before - 50, x(), 0.01F);
	}

	@Test
	public void fastFlingMovesByHalfTheDistance() {
		doubleTap(0);
		float before = x();
		MotionEvent e1 = MotionEvent.obtain(1000, 1000, MotionEvent.ACTION_DOWN, 100, 300, 0);
		MotionEvent e2 = MotionEvent.obtain(1000, 1100, MotionEvent.ACTION_MOVE, 220, 300, 0);
		// e2 is 120 px right of e1; at velocity 500 nothing moves, while at 2400 the view pans by
		// 60 px, half that distance.
		v.gestureListener.onFling(e1, e2, 500F, 0F);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(before, x(), 0.01F);
		v.gestureListener.onFling(e1, e2, 2400F, 0F);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(before + 60, x(), 0.01F);
	}

	// 规则：步长是最大缩放的三分之一，越过最大值时取最大值
	@Test
	public void adjustScaleStepsByAThirdOfTheMax() {
		// Sets min 1 and max 6; with a step of 2, 1 goes to 3, 3 is clamped to 6, and at 6 it
		// returns to 1.
		v.applyImageDrawable(v.getDrawable(), null, 1F, 6F);
		assertEquals(3F, v.adjustScale(1F, 6F), 0.001F);
		assertEquals(6F, v.adjustScale(3F, 6F), 0.001F);
		assertEquals(1F, v.adjustScale(6F, 6F), 0.001F);
	}

	// 规则：缓动曲线从0开始、到终点结束，中点处为其所述的值
	@Test
	public void easingStartsAtZeroAndEndsAtTarget() {
		CubicEasing e = new CubicEasing();
		assertEquals(0D, e.easeOut(0, 60, 300), 1e-9);
		// At half the duration, easeOut gives 60 * ((0.5 - 1)^3 + 1) = 60 * 0.875 = 52.5.
		assertEquals(52.5D, e.easeOut(150, 60, 300), 1e-9);
		assertEquals(60D, e.easeOut(300, 60, 300), 1e-9);
		assertEquals(0D, e.easeInOut(0, 2, 300), 1e-9);
		// easeInOut at half the duration is half the change: 2 / 2 = 1.
		assertEquals(1D, e.easeInOut(150, 2, 300), 1e-9);
		assertEquals(2D, e.easeInOut(300, 2, 300), 1e-9);
	}
}
