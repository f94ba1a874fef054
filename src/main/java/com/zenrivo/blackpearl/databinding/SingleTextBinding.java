/*
 * Binds a layout whose root LinearLayout contains a single TextView with the id tv_content; it
 * declares no variables, so binding passes only reset the dirty flag. mapBindings fills a two-slot
 * array, with the root at slot 0 and the id-mapped text view at slot 1. The private constructor
 * casts the slots into the inherited contentText and the private rootLayout, then calls
 * invalidateAll. hasPendingBindings therefore reports true until executeBindings has run once.
 */
package com.zenrivo.blackpearl.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrivo.blackpearl.R;

public class SingleTextBinding extends AbstractSingleTextBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // 1 is the array index for this view; index 0 belongs to the root.
        viewsWithIds.put(R.id.tv_content, 1);
    }
    /**
     * All bits are set at first. The invalidateAll call in the constructor overwrites this with 0x1.
     */
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public SingleTextBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 2: the root plus one mapped view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }
    private SingleTextBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag is cleared before setRootTag attaches this binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {

        synchronized(this) {
            // The initial -1 is replaced by the single bit 0x1 and a pass is scheduled.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy-and-clear runs under the lock shared with invalidateAll, so a concurrent
            // invalidation is not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With localFieldCount 0 nothing is observed, so this always returns false.
        return false;
    }

}
