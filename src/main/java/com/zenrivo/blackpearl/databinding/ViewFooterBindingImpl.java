/*
 * Maps a status layout into ViewFooterBinding: the root FrameLayout plus five views looked up by
 * id, handed to the superclass constructor in that constructor's own parameter order. Nothing is
 * bound, so invalidateAll, hasPendingBindings and executeBindings only set, test and clear one
 * dirty bit.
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

public class ViewFooterBindingImpl extends ViewFooterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Every view is found by id. The constructor reads these slots in its own order:
        // bindings[1] is viewStatus and bindings[2] is tvBottomStatus. Ids and slot numbers
        // must change together.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_status, 1);
        sViewsWithIds.put(R.id.tv_bottom_status, 2);
        sViewsWithIds.put(R.id.view_failed_and_retry, 3);
        sViewsWithIds.put(R.id.tv_retry, 4);
        sViewsWithIds.put(R.id.view_no_content, 5);
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final FrameLayout rootLayout;

    public ViewFooterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 is the root, and 1 to 5 are the ids put in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ViewFooterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields and no variables. invalidateAll still schedules a pass, and that
        // pass only clears the flag.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[1]
            );
        // Slot 0 is the root frame, kept only here, since the superclass takes the other five
        // views.
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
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
            // True from construction until the first executeBindings, because invalidateAll leaves
            // 0x1 set until then.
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
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: with zero observed fields, no change can be reported.
        return false;
    }

}
