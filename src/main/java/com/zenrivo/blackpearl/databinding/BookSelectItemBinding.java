/*
 * Concrete binding for a book-selection row whose root is a LinearLayout. The static table maps
 * four view ids to array indices, mapBindings fills a five-slot array with the root at index 0,
 * and the constructor passes the cover, title, update text and selection icon to the superclass in
 * that order. No expressions are bound, so the dirty flags only track whether a first pass is
 * still pending.
 */
package com.zenrivo.blackpearl.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrivo.blackpearl.R;
import com.zenrivo.blackpearl.ui.customview.StateImageView;

public class BookSelectItemBinding extends BookSelectBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * -1 marks the binding as pending until invalidateAll narrows the flags to 1.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_cover, 1);
        sViewsWithIds.put(R.id.tv_update, 2);
        sViewsWithIds.put(R.id.view_select_icon, 3);
        sViewsWithIds.put(com.freenovel.en.R.id.tv_title, 4);
    }

    public BookSelectItemBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private BookSelectItemBinding(android.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The argument order differs from the index order: the title comes from index 4 and the
        // update text from index 2, matching the ids put into sViewsWithIds.
        super(bindingComponent, view, 0, (ImageView)bindings[1], (TextView)bindings[4], (TextView)bindings[2], (StateImageView)bindings[3]);
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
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
        return false;
    }

}
