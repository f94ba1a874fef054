/*
 * Builds the visitor dialog binding from a three-slot array: slot 1 is the close image, slot 2 the
 * content layout and slot 0 the FrameLayout root. With no variables, executeBindings only clears
 * the dirty word, so hasPendingBindings is true from construction until the first pass.
 */
package com.zenrivo.blackpearl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.freenovel.en.R;

public class VisitorDialogBindingImpl extends VisitorDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // These id-to-slot numbers must match the casts in the private constructor; slot 0 stays
        // free for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_close, 1);
        sViewsWithIds.put(R.id.view_visitor, 2);
    }
    @NonNull
    private final FrameLayout rootLayout;
    private long mDirtyFlags = -1L;

    public VisitorDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root_) {
        // The count 3 covers the root plus the two mapped views.
        this(bindingComponent, root_, mapBindings(bindingComponent, root_, 3, sIncludes, sViewsWithIds));
    }

    private VisitorDialogBindingImpl(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        super(bindingComponent, root_, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
        );
        this.rootLayout  = (android.widget.FrameLayout) bindings[0];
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
