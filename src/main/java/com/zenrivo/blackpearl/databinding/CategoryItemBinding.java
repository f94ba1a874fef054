/*
 * Binding for a category item whose root FrameLayout is passed to the superclass as the container,
 * with the name TextView found through a one-entry id table. Construction clears the root tag,
 * attaches the binding to the view and requests a first pass. That pass only resets the flags
 * because no expressions are bound.
 */
package com.zenrivo.blackpearl.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenrivo.blackpearl.R;

public class CategoryItemBinding extends CategoryBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_category_name, 1);
    }

    public CategoryItemBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    private CategoryItemBinding(android.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // bindings[0] is the root, so the container field and the root view are the same object
        // and no separate root field is kept.
        super(bindingComponent, view, 0, (TextView)bindings[1], (FrameLayout)bindings[0]);
        this.container.setTag(null);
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
        // With zero local fields nothing is observed, so every change notification is ignored.
        return false;
    }

}
