/*
 * Binds a layout whose only mapped view is a BookContentHorView: mapBindings fills a one-slot
 * array, and slot 0 becomes the inherited book field. No variables or id table exist, so the
 * binding only tracks a dirty flag. invalidateAll sets 0x2 and requests a rebind, and
 * hasPendingBindings stays true until executeBindings copies and clears the flags. onFieldChange
 * always returns false because the base receives zero local fields.
 */
package com.zenrivo.blackpearl.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

public class HorBookBinding extends AbstractHorBookBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = null;
    }
    /**
     * Starts with every bit set so the binding counts as pending even before the constructor's
     * invalidateAll replaces the value with 0x2.
     */
    private long dirtyFlags = -1L;

    public HorBookBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 1: the book view at index 0 is the only slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includes, viewsWithIds));
    }
    private HorBookBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (com.zenrivo.blackpearl.ui.customview.bookcontent.BookContentHorView) bindings[0]);
        // The book view's tag is cleared after lookup, then setRootTag attaches this binding to
        // the root.
        this.book.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {

        synchronized(this) {
            // Assignment, not OR: any earlier bits are replaced by 0x2.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value, such as the initial -1 or 0x2, counts as pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared. The 0x2 set by invalidateAll has no further effect, since
        // nothing is bound.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
