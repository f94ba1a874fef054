/*
 * Binds a native-ad layout: a root FrameLayout with one NativeAdLayout child, which is passed to
 * AdNativeBaseBinding for callers to use. mapBindings finds both views using the id table, and the
 * constructor clears the root's tag and attaches the binding. invalidateAll then queues a first
 * pass, which only resets the dirty state because the layout binds no expressions.
 */
package com.zenrivo.blackpearl.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.ads.NativeAdLayout;
import com.zenrivo.blackpearl.R;

public class NativeAdBinding extends AdNativeBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final FrameLayout adContainer;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The ad layout takes slot 1 because slot 0 holds the root, which gives the array size of
        // 2 used by mapBindings.
        sViewsWithIds.put(R.id.native_ad_container, 1);
    }

    public NativeAdBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    private NativeAdBinding(android.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (NativeAdLayout)bindings[1]);
        this.adContainer = (FrameLayout)bindings[0];
        this.adContainer.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        // requestRebind schedules executeBindings instead of running it at once.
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
