/*
 * Binds a layout whose root LinearLayout holds one TextView found by the id tv_content; no
 * variables exist, so a binding pass only clears the dirty flag. The public constructor has
 * mapBindings walk the view tree into a two-slot array, slot 0 the root layout and slot 1 the text
 * view. The private constructor casts those slots into fields and calls invalidateAll, so
 * hasPendingBindings reports true until executeBindings first runs.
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

public class ContentTextBinding extends TextBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // Index 1 is the slot in the mapBindings array; slot 0 is left for the root layout.
        viewsWithIds.put(R.id.tv_content, 1);
    }
    /**
     * All bits are set at first. The invalidateAll call in the constructor overwrites this with 0x1.
     */
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public ContentTextBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the array size: the root plus the one view mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }
    private ContentTextBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The root's own tag is cleared before setRootTag attaches this binding to the root view.
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {

        synchronized(this) {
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
        // The flags are copied and reset under the lock, but with no variables nothing reads the
        // copy.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base is given localFieldCount 0, so no observable field is ever registered and this
        // has nothing to handle.
        return false;
    }

}
