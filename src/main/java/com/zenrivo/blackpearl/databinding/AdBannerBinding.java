/*
 * Wraps a layout whose root is a FrameLayout holding a NativeAdLayout, giving callers typed access
 * to that ad view through the superclass's adLayout field. The constructor finds both views with
 * mapBindings, passes the ad layout to the superclass and schedules a first rebind. Nothing is
 * bound, so executeBindings only resets the dirty state.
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

public class AdBannerBinding extends AdContainerBaseBinding  {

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
        // The ad layout gets index 1 because index 0 is reserved for the root container, so
        // mapBindings is sized for 2 views.
        sViewsWithIds.put(R.id.native_banner_ad_container, 1);
    }

    public AdBannerBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    private AdBannerBinding(android.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (NativeAdLayout)bindings[1]);
        this.adContainer = (FrameLayout)bindings[0];
        // Clears the view tag that mapBindings used to find this view.
        this.adContainer.setTag(null);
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
