/*
 * Construction maps the inflated tree into a two-slot array. The image in slot 1 is passed up to
 * ViewBannerBinding and the root frame in slot 0 is kept here. After that, invalidateAll and
 * executeBindings only set and clear a single dirty bit.
 */
package com.zenrivo.blackpearl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.zenrivo.blackpearl.R;

/**
 * Binds a layout whose root is a FrameLayout and whose image view, found by R.id.img_banner, is
 * handed to ViewBannerBinding. No variable is bound, so a rebind changes no views.
 */
public class ViewBannerBindingImpl extends ViewBannerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the image has an id-based slot; the root in slot 0 is found through its binding
        // tag.
        sViewsWithIds.put(R.id.img_banner, 1);
    }
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final FrameLayout bannerFrame;

    public ViewBannerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ViewBannerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        this.bannerFrame = (android.widget.FrameLayout) bindings[0];
        this.bannerFrame.setTag(null);
        setRootTag(root);
        // Sets bit 0x1, so hasPendingBindings reports true until the first executeBindings clears
        // it.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1l;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags under the lock is what lets hasPendingBindings return false after
            // a pass, even though no view is touched.
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the constructor passes count 0), so there is never
        // a change to report.
        return false;
    }

}
