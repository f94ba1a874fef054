/*
 * Maps the main screen layout into a three-slot array. Slot 2 becomes the bottom container, slot 1
 * the pager, and slot 0 stays as the root. No variables or observable fields exist, so a rebind
 * just clears the single dirty bit, and hasPendingBindings stays true from construction until the
 * first executeBindings pass.
 */
package com.zenrivo.blackpearl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.freenovel.en.R;

public class MainBindingImpl extends MainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vp_content, 1);
        sViewsWithIds.put(R.id.view_bottom_container, 2);
    }
    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    public MainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root_) {
        this(bindingComponent, root_, mapBindings(bindingComponent, root_, 3, sIncludes, sViewsWithIds));
    }

    /**
     * Casts each slot to the type the base constructor expects; a slot holding a view of another
     * type fails here with ClassCastException.
     */
    private MainBindingImpl(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        super(bindingComponent, root_, 0
            , (com.zenrivo.blackpearl.ui.customview.BottomContainer) bindings[2]
            , (com.zenrivo.blackpearl.ui.customview.NoSlideViewPager) bindings[1]
        );
        this.rootLayout  = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag, which view mapping relied on, before the binding itself is
        // attached with setRootTag.
        this.rootLayout.setTag(null);
        setRootTag(root_);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        // requestRebind schedules executeBindings rather than running it at once, so the flag
        // stays set until that pass.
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
