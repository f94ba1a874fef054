/*
 * An image view that switches between drawables taken from its XML attributes. It shows a default
 * image when inflated, then an "on" or "off" image each time setStatus is called. getStatus
 * returns the public flag, which starts true even while the default image is showing.
 */
package com.zenrivo.blackpearl.ui.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.zenrivo.blackpearl.R;

public class StateImageView extends AppCompatImageView {

    public boolean status = true;

    /**
     * Resource ids read from the StateImageViewValue attributes. Each stays 0 when its attribute
     * is missing, or when the view is built with the context-only constructor, which never calls
     * readAttributes.
     */
    private int defaultResId = 0;
    private int onResId = 0;
    private int offResId = 0;

    public StateImageView(Context context) {
        super(context);
    }

    public StateImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public StateImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    public boolean getStatus() {
        return status;
    }

    /**
     * Stores the flag and shows the matching image. Once this has been called, the default image
     * is not shown again.
     */
    public void setStatus(boolean status) {
        this.status = status;
        if (status) {
            setImageResource(onResId);
        } else {
            setImageResource(offResId);
        }
    }

    /**
     * Runs after the superclass constructor, so its final setImageResource replaces any image the
     * base class set from the same attrs.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StateImageViewValue);
        defaultResId = ta.getResourceId(R.styleable.StateImageViewValue_state_default, 0);
        // Indices are positions in StateImageViewValue: state_default, state_off and state_on
        // sort in that order.
        onResId = ta.getResourceId(R.styleable.StateImageViewValue_state_on, 0);
        offResId = ta.getResourceId(R.styleable.StateImageViewValue_state_off, 0);

        setImageResource(defaultResId);
    }
}
