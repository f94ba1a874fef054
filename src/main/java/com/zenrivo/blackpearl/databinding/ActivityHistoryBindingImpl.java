/*
 * Builds the history screen binding by mapping the inflated view tree into a four-slot array.
 * Slots 1 to 3 go to the base class as title bar, title and recycler. It binds no variables, so
 * its dirty-flag word only records whether a full invalidation is pending. The constructor's
 * invalidateAll sets it, executeBindings clears it, and hasPendingBindings reports it.
 */
package com.zenrivo.blackpearl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.zenrivo.blackpearl.R;

public class ActivityHistoryBindingImpl extends ActivityHistoryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_title_bar, 1);
        sViewsWithIds.put(com.freenovel.en.R.id.tv_title, 2);
        sViewsWithIds.put(R.id.rcv_content, 3);
    }
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Starts with every bit set, so the binding counts as pending even before the constructor's
     * invalidateAll narrows it to 1.
     */
    private long mDirtyFlags = -1L;

    public ActivityHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root_) {
        this(bindingComponent, root_, mapBindings(bindingComponent, root_, 4, sIncludes, sViewsWithIds));
    }

    private ActivityHistoryBindingImpl(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        super(bindingComponent, root_, 0
            , (android.support.v7.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
        );
        this.rootLayout  = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag, which view lookup used during mapping, before setRootTag links
        // the root back to this binding.
        this.rootLayout.setTag(null);
        setRootTag(root_);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
       synchronized(this) {
            mDirtyFlags = 0L;
       }
    }
}
