/*
 * Concrete binding for the introduce layout, which has no variables. It maps two view slots,
 * passes the text view at slot 1 to the base class and keeps the root at slot 0. Its dirty flags
 * only mark the first full rebind, and executeBindings clears them without changing any view.
 */
package com.zenrivo.blackpearl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrivo.blackpearl.R;

public class FragmentIntroduceBindingImpl extends FragmentIntroduceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_content, 1);
    }

    /**
     * All ones until invalidateAll replaces the value with bit 1.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayout rootLayout;

    public FragmentIntroduceBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        // Two slots: the root at 0 and the content text view at 1 from the id table.
        this(component, view, mapBindings(component, view, 2, sIncludes, sViewsWithIds));
    }

    private FragmentIntroduceBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0, (TextView) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Leaves one pass pending. Once it runs, the flags stay 0 until invalidateAll is called
        // again.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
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
    protected void executeBindings() {
        long dirtyFlags = 0;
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
