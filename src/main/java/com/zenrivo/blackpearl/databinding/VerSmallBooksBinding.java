/*
 * Binds a grid-style block with a root LinearLayout, nameText and moreText TextViews, an icon
 * ImageView and six BookContentVerSmallView slots, each found by id. viewsWithIds assigns tv_name
 * 1, iv_icon 2, tv_more 3, and book1 to book6 to 4 through 9. mapBindings returns a ten-slot array
 * whose index 0 is the root layout. The private constructor casts each slot and hands the nine
 * child views to the base constructor in its parameter order. With no variables, a binding pass
 * only clears the dirty flag set by invalidateAll.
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

public class VerSmallBooksBinding extends AbstractVerSmallBooksBinding  {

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
        viewsWithIds.put(R.id.book4, 7);
        viewsWithIds.put(R.id.book5, 8);
        viewsWithIds.put(R.id.book6, 9);
    }
    /**
     * All bits are set at first. The invalidateAll call in the constructor overwrites this with 0x1.
     */
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public VerSmallBooksBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the array length: the highest mapped index, 9, plus one for the root at 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, viewsWithIds));
    }
    private VerSmallBooksBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Books are read from slots 4 to 9 first, then icon 2, moreText 3 and nameText 1; since
        // same-typed views would compile in any order, these indices must track the id table
        // exactly.
        super(bindingComponent, root, 0,
                (com.zenrivo.blackpearl.ui.customview.bookcontent.BookContentVerSmallView) bindings[4],
                (com.zenrivo.blackpearl.ui.customview.bookcontent.BookContentVerSmallView) bindings[5],
                (com.zenrivo.blackpearl.ui.customview.bookcontent.BookContentVerSmallView) bindings[6],
                (com.zenrivo.blackpearl.ui.customview.bookcontent.BookContentVerSmallView) bindings[7],
                (com.zenrivo.blackpearl.ui.customview.bookcontent.BookContentVerSmallView) bindings[8],
                (com.zenrivo.blackpearl.ui.customview.bookcontent.BookContentVerSmallView) bindings[9],
                (ImageView) bindings[2],
                (TextView) bindings[3],
                (TextView) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root's tag is cleared; the nine children were located through the id table.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {

        synchronized(this) {
            // The initial -1 becomes 0x1 and a rebind is scheduled.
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
            dirtyFlags = this.dirtyFlags;
            // Clearing here, under the lock, ends the pending state that hasPendingBindings
            // reports.
            this.dirtyFlags = 0;
        }

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered, so there is never a change to handle.
        return false;
    }

}
