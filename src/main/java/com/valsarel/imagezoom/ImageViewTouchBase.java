/*
 * Shows a drawable through a two-layer matrix and changes it by zoom and pan calls that keep the
 * image inside the view. A drawable set before the view has a width is held until onLayout,
 * because fitting needs the view's size. Later size changes refit baseMatrix but keep the user's
 * matrix. Every zoom and pan edits matrix, corrects it with getCenter and pushes base-then-matrix
 * to setImageMatrix. The animated variants post runnables to handler, and subclasses hook in
 * through enforceMinZoom, onZoom and onDrawableSet.
 */
package com.valsarel.imagezoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.valsarel.imagezoom.easing.CubicEasing;
import com.valsarel.imagezoom.easing.Easing;

/**
 * An ImageView drawn through a matrix: baseMatrix fits the drawable in the view, matrix holds the
 * user's zoom and pan on top of it, and the image is shown with base then matrix. The scale
 * (getScale) is the zoom of matrix alone, so 1 is the fitted image.
 */
public class ImageViewTouchBase extends ImageView
{
	protected Matrix baseMatrix = new Matrix();
	protected Matrix matrix = new Matrix();
	/**
	 * Output of getImageViewMatrix, reused on every call. Callers always get this same object, so
	 * they must copy it to keep a value.
	 */
	protected final Matrix displayMatrix = new Matrix();
	/**
	 * Scratch array refilled by every getScale call.
	 */
	protected final float[] matrixValues = new float[9];
	protected Handler handler = new Handler();
	protected Easing easing = new CubicEasing();
	/**
	 * Zoom bounds for matrix's scale, set again by onDrawableSet for every new drawable.
	 */
	protected float minScale = 1.0F;
	protected float maxScale = 3.0F;
	protected boolean userScrolled;
	protected boolean userScaled;
	// 视图还没有尺寸时设置的图片，布局后再设置
	private Runnable pendingDrawable;

	public ImageViewTouchBase(Context context, AttributeSet attributeset)
	{
		super(context, attributeset);
		init();
	}

	protected void init()
	{
		// The MATRIX scale type makes ImageView draw with setImageMatrix instead of its own
		// fitting.
		setScaleType(ImageView.ScaleType.MATRIX);
	}

	@Override
	public void setImageDrawable(Drawable drawable)
	{
		// A width of 0 means the view has no layout yet, so fitBaseMatrix would get a scale of 0.
		// The set is deferred to onLayout instead.
		if (getWidth() <= 0)
			pendingDrawable = new SetDrawableRunnable(this, drawable, null, -1.0F, -1.0F);
		else
			applyImageDrawable(drawable, null, -1.0F, -1.0F);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
		Runnable r = pendingDrawable;
		if (r != null)
		{
			// Cleared before running, so the pending set runs exactly once. When it runs, the
			// refit branch is skipped because applying the drawable fits it anyway.
			pendingDrawable = null;
			r.run();
		} else if (changed && getDrawable() != null)
		{
			// 尺寸变了，重新适应视图
			fitBaseMatrix(getDrawable());
			// Only the base fit changes here; the user's zoom and pan in matrix are kept.
			setImageMatrix(getImageViewMatrix());
		}
	}

	/**
	 * Sets the drawable, fits it in the view and starts from the given user matrix (null: none)
	 * with the given zoom bounds (-1: 1 and 3).
	 */
	protected void applyImageDrawable(Drawable drawable, Matrix initial, float min, float max)
	{
		super.setImageDrawable(drawable);
		if (drawable != null)
			fitBaseMatrix(drawable);
		else
			baseMatrix.reset();
		onDrawableSet(drawable, initial, min, max);
	}

	protected void onDrawableSet(Drawable drawable, Matrix initial, float min, float max)
	{
		// Any bound of 0 or below picks the default, so -1 gives 1 for min and 3 for max.
		minScale = min > 0.0F ? min : 1.0F;
		maxScale = max > 0.0F ? max : 3.0F;
		if (initial != null)
			matrix.set(initial);
		else
			matrix.reset();
		setImageMatrix(getImageViewMatrix());
	}

	// 保持比例缩放到视图内并居中
	private void fitBaseMatrix(Drawable drawable)
	{
		float w = getWidth();
		float h = getHeight();
		float dw = drawable.getIntrinsicWidth();
		float dh = drawable.getIntrinsicHeight();
		// Takes the smaller ratio so both sides fit. Example: a 1000×500 drawable in a 480×800
		// view gives min(0.48, 1.6) = 0.48, so the image is 480×240 and is moved down by (800 -
		// 240) / 2 = 280.
		float scale = Math.min(w / dw, h / dh);
		baseMatrix.reset();
		baseMatrix.postScale(scale, scale);
		baseMatrix.postTranslate((w - dw * scale) / 2.0F, (h - dh * scale) / 2.0F);
	}

	protected Matrix getImageViewMatrix()
	{
		displayMatrix.set(baseMatrix);
		// postConcat applies matrix after baseMatrix, so user zoom and pan act in view pixels, not
		// drawable pixels.
		displayMatrix.postConcat(matrix);
		return displayMatrix;
	}

	// Called by onZoomFinished; ImageViewTouch snaps back to the min zoom.
	protected void enforceMinZoom(float scale)
	{
	}

	protected void onZoom(float scale)
	{
	}

	protected void onZoomFinished()
	{
		enforceMinZoom(getScale());
	}

	public float getScale()
	{
		matrix.getValues(matrixValues);
		// Only the x scale is read; the zooms in this file always scale both axes by the same
		// factor.
		return matrixValues[Matrix.MSCALE_X];
	}

	public float getMinZoom()
	{
		return minScale;
	}

	public float getMaxZoom()
	{
		return maxScale;
	}

	// The pinch's bounds: the same as the zoom bounds.
	public float getMinScale()
	{
		return getMinZoom();
	}

	public float getMaxScale()
	{
		return getMaxZoom();
	}

	protected void zoomTo(float scale)
	{
		zoomTo(scale, getWidth() / 2.0F, getHeight() / 2.0F);
	}

	// Sets the scale around centerX, centerY, then moves the image back inside the view.
	protected void zoomTo(float scale, float centerX, float centerY)
	{
		// The factor is relative to the current scale. Example: going from 2 to 3 posts 1.5 around
		// centerX, centerY, which keeps that point still until the correction below.
		float delta = scale / getScale();
		matrix.postScale(delta, delta, centerX, centerY);
		RectF center = getCenter(matrix);
		// Only left and top of the returned RectF carry the correction offset.
		matrix.postTranslate(center.left, center.top);
		setImageMatrix(getImageViewMatrix());
	}

	// Animated zoom over durationMs, see AnimateZoomRunnable.
	protected void zoomTo(float scale, float centerX, float centerY, float durationMs)
	{
		float oldScale = getScale();
		handler.post(new AnimateZoomRunnable(this, durationMs, System.currentTimeMillis(), scale - oldScale, oldScale, centerX, centerY));
	}

	/**
	 * The offset (left, top) that moves the image under the given user matrix back into the view:
	 * centred on an axis where it is smaller than the view, else with no gap at the edges.
	 */
	protected RectF getCenter(Matrix supp)
	{
		Drawable drawable = getDrawable();
		if (drawable == null)
			return new RectF(0.0F, 0.0F, 0.0F, 0.0F);
		// Works on a copy, so baseMatrix and supp stay unchanged.
		Matrix m = new Matrix(baseMatrix);
		m.postConcat(supp);
		RectF rect = new RectF(0.0F, 0.0F, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		m.mapRect(rect);
		float w = getWidth();
		float h = getHeight();
		float dx = 0.0F;
		float dy = 0.0F;
		// Example on the x axis: an image 300 wide at left 50 in a 480-wide view gets dx = (480 -
		// 300) / 2 - 50 = 40, which centres it. A wider image with a gap on the left moves left,
		// and one with a gap on the right moves right.
		if (rect.width() < w)
			dx = (w - rect.width()) / 2.0F - rect.left;
		else if (rect.left > 0.0F)
			dx = -rect.left;
		else if (rect.right < w)
			dx = w - rect.right;
		if (rect.height() < h)
			dy = (h - rect.height()) / 2.0F - rect.top;
		else if (rect.top > 0.0F)
			dy = -rect.top;
		else if (rect.bottom < h)
			dy = h - rect.bottom;
		return new RectF(dx, dy, 0.0F, 0.0F);
	}

	protected void scrollBy(float x, float y)
	{
		matrix.postTranslate(x, y);
		setImageMatrix(getImageViewMatrix());
	}

	// Moves the image, but no further than its edges allow.
	protected void panBy(double dx, double dy)
	{
		// The pan is applied first and then corrected through getCenter, so the image stops at its
		// edges. scrollBy posts the correction and redraws.
		matrix.postTranslate((float) dx, (float) dy);
		RectF center = getCenter(matrix);
		scrollBy(center.left, center.top);
	}

	// Animated pan over 300 ms, see AnimateScrollRunnable.
	protected void animatedPanBy(double dx, double dy)
	{
		handler.post(new AnimateScrollRunnable(this, System.currentTimeMillis(), dx, dy));
	}
}
