/*
 * Binds the picture banner layout, which has no data expressions. mapBindings fills two slots: the
 * root FrameLayout and the pager, which goes to the parent's field. The dirty-flag cycle only
 * marks one bit in invalidateAll and clears it in executeBindings, so hasPendingBindings is true
 * only until the first pass.
 */
package com.zenrivo.blackpearl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.zenrivo.blackpearl.R;

public class ViewPictureBannerBindingImpl extends ViewPictureBannerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is the pager and slot 0 the root, which is why 2 slots are requested below.
        sViewsWithIds.put(R.id.view_viewpager, 1);
    }

    @NonNull
    private final FrameLayout rootLayout;
    private long mDirtyFlags = -1L;

    public ViewPictureBannerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    private ViewPictureBannerBindingImpl(DataBindingComponent bindingComponent, View view, Object[] views) {
        // Passes 0 local fields because nothing in the layout is observed.
        super(bindingComponent, view, 0, (ViewPager) views[1]);
        this.rootLayout = (FrameLayout) views[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // The only bit, kept so a pass is still reported as pending after construction.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no change requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags is the whole pass; no view receives a value.
            mDirtyFlags = 0;
        }
    }
}
