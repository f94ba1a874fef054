/*
 * Binds an activity layout whose root is a LinearLayout and hands three child views (a header
 * image, a title text and a title-bar frame) to the superclass. The constructor finds the views
 * through mapBindings using the id-to-index table built in the static block, then clears the root
 * tag, attaches the binding to the view and marks it dirty. No expressions are bound, so
 * executeBindings only clears the dirty flags and onFieldChange reports no changes.
 */
package com.zenrivo.blackpearl.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrivo.blackpearl.R;

public class ActivityBeWriterBindingImpl extends ActivityBeWriterBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Starts with every bit set, so the binding counts as pending until the first executeBindings
     * runs.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Index 0 is taken by the root, so the three looked-up views fill indices 1 to 3, which
        // matches the array size of 4 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_title_bar, 1);
        sViewsWithIds.put(com.freenovel.en.R.id.tv_title, 2);
        sViewsWithIds.put(com.freenovel.en.R.id.img_header, 3);
    }

    public ActivityBeWriterBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private ActivityBeWriterBindingImpl(android.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (ImageView)bindings[3], (TextView)bindings[2], (FrameLayout)bindings[1]);
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
