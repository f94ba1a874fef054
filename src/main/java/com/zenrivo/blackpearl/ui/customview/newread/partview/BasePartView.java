/*
 * Base for each piece of a reading page: a ViewGroup that holds one child and sizes itself and
 * that child to a preset width and height. Subclasses build their child and call addView(child,
 * width, height), which records the size; onMeasure and onLayout then use that size rather than
 * the parent's measure specs. lightMode carries the theme that subclasses apply when building or
 * recolouring.
 */
package com.zenrivo.blackpearl.ui.customview.newread.partview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Part view holding a single child laid out at the preset width and height.
 */
public abstract class BasePartView extends ViewGroup {

    private int preSetWidth = 0;
    private int preSetHeight = 0;
    /**
     * Starts as light; applyTheme and setLightMode change it.
     */
    protected boolean lightMode = true;

    public BasePartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BasePartView(Context context) {
        this(context, null);
    }

    public BasePartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public int getPreSetWidth() {
        return preSetWidth;
    }

    public void setPreSetWidth(int preSetWidth) {
        this.preSetWidth = preSetWidth;
    }

    public int getPreSetHeight() {
        return preSetHeight;
    }

    public void setPreSetHeight(int preSetHeight) {
        this.preSetHeight = preSetHeight;
    }

    @Override
    public void addView(View child, int width, int height) {
        // The stored size drives onMeasure and onLayout, so a later call with another size resizes
        // this view as well.
        setPreSetHeight(height);
        setPreSetWidth(width);
        child.setLayoutParams(new LayoutParams(width, height));
        this.addView(child);
    }

    public void setLightMode(boolean lightMode) {
        this.lightMode = lightMode;
    }

    public abstract void applyTheme(boolean lightMode);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the specs: e.g. a preset of 1080x200 reports 1080x200 whatever the parent
        // offers.
        setMeasuredDimension(preSetWidth, preSetHeight);
        // Only the first child is measured and laid out; any further children get neither.
        if (getChildCount() > 0) {
            View firstChild = getChildAt(0);
            measureChild(firstChild, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() > 0) {
            getChildAt(0).layout(0, 0,
                    preSetWidth, preSetHeight);
        }
    }
}
