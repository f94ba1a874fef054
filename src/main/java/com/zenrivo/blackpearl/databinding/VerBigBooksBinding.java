/*
 * Binds a row layout with a root LinearLayout, nameText and moreText TextViews, an icon ImageView
 * and three BookContentVerBigView slots, each found by id. viewsWithIds assigns the array indices:
 * tv_name 1, iv_icon 2, tv_more 3, and book1 to book3 to 4 through 6. The root takes index 0 in
 * the seven-slot array from mapBindings. The private constructor casts each slot and passes the
 * six child views to the base class. No variables are declared, so executeBindings only clears the
 * flag that invalidateAll sets.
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

public class VerBigBooksBinding extends AbstractVerBigBooksBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tv_name, 1);
        viewsWithIds.put(R.id.iv_icon, 2);
        viewsWithIds.put(R.id.tv_more, 3);
        viewsWithIds.put(R.id.book1, 4);
        viewsWithIds.put(R.id.book2, 5);
        viewsWithIds.put(R.id.book3, 6);
    }
    /**
     * All bits are set at first. The invalidateAll call in the constructor overwrites this with 0x1.
     */
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public VerBigBooksBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the array length: one more than the highest mapped index, leaving index 0 for the
        // root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }
    private VerBigBooksBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are taken out of index order to fit the base constructor: books 4 to 6, then icon
        // 2, moreText 3, nameText 1; changing an index in the table requires the matching change
        // here.
        super(bindingComponent, root, 0,
                (com.zenrivo.blackpearl.ui.customview.bookcontent.BookContentVerBigView) bindings[4],
                (com.zenrivo.blackpearl.ui.customview.bookcontent.BookContentVerBigView) bindings[5],
                (com.zenrivo.blackpearl.ui.customview.bookcontent.BookContentVerBigView) bindings[6],
                (ImageView) bindings[2],
                (TextView) bindings[3],
                (TextView) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root's tag is cleared, because the children were found through the id table.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {

        synchronized(this) {
            // Replaces the initial -1 with 0x1 and schedules a pass.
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
        // Flags are read and reset atomically under the same lock used by invalidateAll.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since no local fields were registered with the base.
        return false;
    }

}
