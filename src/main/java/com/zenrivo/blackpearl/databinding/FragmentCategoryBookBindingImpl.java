/*
 * Concrete binding for the category book layout. It maps five view slots, passes four to the base
 * class and keeps the root. The view model and fragment setters only store their values; they set
 * no dirty bit and request no rebind. executeBindings only clears the flags, so no view here is
 * driven by these variables.
 */
package com.zenrivo.blackpearl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrivo.blackpearl.R;
import com.zenrivo.blackpearl.ui.category.CategoryBookFragment;
import com.zenrivo.blackpearl.ui.category.CategoryBookViewModel;

public class FragmentCategoryBookBindingImpl extends FragmentCategoryBookBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.view_failed_and_retry, 1);
        sViewsWithIds.put(R.id.tv_retry, 2);
        sViewsWithIds.put(R.id.view_refresh, 3);
        sViewsWithIds.put(R.id.rcv_book, 4);
    }

    /**
     * All bits are set at first, so the binding counts as pending until invalidateAll replaces the
     * value with 4.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayout rootLayout;

    public FragmentCategoryBookBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        // Five slots: the root at 0 and the four id-mapped views at 1 to 4.
        this(component, view, mapBindings(component, view, 5, sIncludes, sViewsWithIds));
    }

    private FragmentCategoryBookBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0, (RecyclerView) bindings[4], (TextView) bindings[2], (FrameLayout) bindings[1], (SwipeRefreshLayout) bindings[3]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Besides the initial all-ones value, bit 4 is the only flag this class ever sets.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            else {
                return false;
            }
        }
    }

    @Override
    public void setViewModel(@Nullable CategoryBookViewModel viewModel) {
        // The value is only stored. No flag or rebind request follows, so setting a new view model
        // never reaches the views through this binding.
        this.viewModel = viewModel;
    }

    @Override
    public void setFragment(@Nullable CategoryBookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags under the lock is the whole pass. No expressions are
        // bound, so nothing is applied to the views.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never asks for a rebind.
        return false;
    }
}
