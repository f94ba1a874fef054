/*
 * Binds the category layout, which has no data expressions. It maps the root and five id-bearing
 * views into an array and hands them to the parent's fields. The dirty-flag cycle only marks and
 * then clears a single bit. The constructor calls invalidateAll. Each later executeBindings copies
 * the flags under the lock and resets them, with no views to update.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAdLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.zenrivo.blackpearl.R;

public class ActivityCategoryBindingImpl extends ActivityCategoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each layout id maps to its slot in the array mapBindings fills. Slot 0 is the root
        // LinearLayout and has no id entry, which is why the count passed below is 6 for slots 0
        // to 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_title_bar, 1);
        sViewsWithIds.put(com.freenovel.en.R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tab_category, 3);
        sViewsWithIds.put(R.id.native_banner_ad_container, 4);
        sViewsWithIds.put(R.id.vp_category, 5);
    }

    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows it to bit 1.
     */
    private long mDirtyFlags = -1L;

    public ActivityCategoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // The 6 must cover the highest index used in sViewsWithIds plus the root, or views[5]
        // would be out of range.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    private ActivityCategoryBindingImpl(DataBindingComponent bindingComponent, View view, Object[] views) {
        // Passes 0 as the local field count because nothing in this layout is observed; the casts
        // must match the view types in the layout.
        super(bindingComponent, view, 0, (NativeAdLayout) views[4], (SlidingTabLayout) views[3], (TextView) views[2], (FrameLayout) views[1], (ViewPager) views[5]);
        this.rootLayout = (LinearLayout) views[0];
        // Clears the binding tag on the root LinearLayout once its view has been taken from the
        // array.
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // The only dirty bit; it exists so hasPendingBindings reports true until the first
            // executeBindings pass.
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
        // With no observed fields there is nothing to react to, so no change ever triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Resetting to 0 makes hasPendingBindings false after the pass; no view is written
            // because the layout binds nothing.
            mDirtyFlags = 0;
        }
    }
}
