package com.valsarel.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TabWidget;
import android.widget.TextView;

/**
 * Badge view.
 */
public class BadgeView extends TextView {
    /**
     * Context.
     */
    private Context context;
    /**
     * The view the badge is placed on.
     */
    private View target;
    /**
     * Target tab index.
     */
    private int tabIndex;
    /**
     * Horizontal margin in pixels.
     */
    private int horizontalMargin;
    /**
     * Vertical margin in pixels.
     */
    private int verticalMargin;
    /**
     * Badge position: 0 top right shifted inwards, 1 top left, 2 top right,
     * 3 bottom left, 4 bottom right, 5 center.
     */
    private int position;
    /**
     * Badge color.
     */
    private int badgeColor;
    /**
     * Badge background.
     */
    private ShapeDrawable badgeBackground;
    /**
     * Is displayed.
     */
    private boolean shown;
    /**
     * Animation for view showing.
     */
    private static Animation inAnimation;
    /**
     * Animation for view hiding.
     */
    private static Animation outAnimation;
    /**
     * Default badge color.
     */
    private static final int badgeColorDefault = Color.parseColor("#CCFF0000");

    /**
     * Constructor.
     *
     * @param context Context.
     * @param attrs   Attributes to set.
     */
    public BadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    /**
     * Constructor.
     *
     * @param context  Context.
     * @param attrs    Attributes to set.
     * @param defStyle Default style.
     */
    public BadgeView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, null);
    }

    /**
     * Constructor.
     *
     * @param context Context.
     * @param target  Badge target.
     */
    public BadgeView(Context context, View target) {
        this(context, null, android.R.attr.textViewStyle, target);
    }

    /**
     * Constructor, target constructor.
     *
     * @param context  Context.
     * @param attrs    Attributes to set.
     * @param defStyle Default style.
     * @param target   Badge target.
     */
    private BadgeView(Context context, AttributeSet attrs, int defStyle, View target) {
        super(context, attrs, defStyle);
        this.context = context;
        this.target = target;
        this.tabIndex = 0;
        this.position = 2;
        this.horizontalMargin = dipToPx(5);
        this.verticalMargin = this.horizontalMargin;
        this.badgeColor = badgeColorDefault;
        this.setTypeface(Typeface.DEFAULT_BOLD);
        int paddingPixels = dipToPx(5);
        this.setPadding(paddingPixels, 0, paddingPixels, 0);
        this.setTextColor(Color.WHITE);
        this.inAnimation = new AlphaAnimation(0, 1);
        this.inAnimation.setInterpolator(new DecelerateInterpolator());
        this.inAnimation.setDuration(200);
        this.outAnimation = new AlphaAnimation(1, 0);
        this.outAnimation.setInterpolator(new AccelerateInterpolator());
        this.outAnimation.setDuration(200);
        this.shown = false;
        if (this.target != null) {
            // Wrap the target in a frame so the badge can be laid over it
            ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
            ViewParent parent = target.getParent();
            FrameLayout frame = new FrameLayout(this.context);
            if (target instanceof TabWidget) {
                target = ((TabWidget) target).getChildTabViewAt(this.tabIndex);
                this.target = target;
                ((ViewGroup) target).addView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.FILL_PARENT));
                this.setVisibility(GONE);
                frame.addView(this);
            } else {
                ViewGroup group = (ViewGroup) parent;
                int index = group.indexOfChild(target);
                group.removeView(target);
                group.addView(frame, index, layoutParams);
                frame.addView(target);
                this.setVisibility(GONE);
                frame.addView(this);
                group.invalidate();
            }
        } else {
            this.showBadge();
        }
    }

    /**
     * Sets position as a top right, shifted inwards.
     */
    public final void setPositionTopRight() {
        this.position = 0;
    }

    /**
     * Returns true if view is displayed.
     *
     * @return Is displayed.
     */
    @Override
    public boolean isShown() {
        return this.shown;
    }

    /**
     * Converts dip to pixels.
     *
     * @param value Dimensions in dip.
     * @return Dimensions in pixels.
     */
    private int dipToPx(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources()
                .getDisplayMetrics());
    }

    /**
     * Shows view.
     */
    public final void show() {
        this.showBadge();
    }

    /**
     * Shows view with animation.
     *
     * @param animation Animation.
     */
    public final void show(Animation animation) {
        this.showBadge();
        this.startAnimation(animation);
    }

    /**
     * Lays the badge out at its position and shows it.
     */
    private void showBadge() {
        if (this.getBackground() == null) {
            if (this.badgeBackground == null) {
                this.badgeBackground = createBadgeBackground();
            }
            this.setBackgroundDrawable(this.badgeBackground);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        switch (this.position) {
            case 1: // top left
                params.gravity = Gravity.LEFT | Gravity.TOP;
                params.setMargins(this.horizontalMargin, this.verticalMargin, 0, 0);
                break;
            case 0: // top right, shifted inwards
                params.gravity = Gravity.RIGHT | Gravity.TOP;
                params.setMargins(0, this.verticalMargin - 5, this.horizontalMargin + 20, 0);
                break;
            case 3: // bottom left
                params.gravity = Gravity.LEFT | Gravity.BOTTOM;
                params.setMargins(this.horizontalMargin, 0, 0, this.verticalMargin);
                break;
            case 4: // bottom right
                params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                params.setMargins(0, 0, this.horizontalMargin, this.verticalMargin);
                break;
            case 5: // center
                params.gravity = Gravity.CENTER;
                params.setMargins(0, 0, 0, 0);
                break;
            case 2: // top right
                params.gravity = Gravity.RIGHT | Gravity.TOP;
                params.setMargins(0, this.verticalMargin, this.horizontalMargin, 0);
                break;
            default:
                break;
        }
        this.setLayoutParams(params);
        this.setVisibility(VISIBLE);
        this.shown = true;
    }

    /**
     * Hides view.
     */
    public final void hide() {
        this.hide(false, null);
    }

    /**
     * Hides view with animation.
     *
     * @param animate   Should the view be animated.
     * @param animation Animation.
     */
    private void hide(boolean animate, Animation animation) {
        this.setVisibility(GONE);
        if (animate) {
            this.startAnimation(animation);
        }
        this.shown = false;
    }

    /**
     * Toggles view; hiding is animated when an animation is given.
     *
     * @param animation Animation.
     */
    public final void toggle(Animation animation) {
        if (this.shown) {
            this.hide(animation != null, animation);
        } else {
            this.showBadge();
        }
    }

    /**
     * Create badge background.
     *
     * @return Shape drawables.
     */
    private ShapeDrawable createBadgeBackground() {
        int radius = this.dipToPx(8);
        float[] innerRadius = new float[]{
                radius, radius, radius, radius,
                radius, radius, radius, radius};
        RoundRectShape shape = new RoundRectShape(innerRadius, null, null);
        ShapeDrawable result = new ShapeDrawable(shape);
        result.getPaint().setColor(this.badgeColor);
        return result;
    }

    /**
     * Sets badge color.
     *
     * @param color Badge color.
     */
    public final void setBadgeColor(int color) {
        this.badgeColor = color;
        this.badgeBackground = createBadgeBackground();
        this.setBackgroundDrawable(this.badgeBackground);
    }
}
