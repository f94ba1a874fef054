/*
 * Concrete binding for the recommend screen. It finds five views, keeps the root LinearLayout
 * itself and hands the list, title, refresh layout and title bar to RecommendBaseBinding. No
 * values are observed and nothing is applied, so the dirty-flag methods only follow the binding
 * lifecycle: invalidateAll sets one flag, executeBindings clears it and hasPendingBindings reports
 * it.
 */
package com.zenrivo.blackpearl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrivo.blackpearl.R;

public class RecommendActivityBinding extends RecommendBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    private long dirtyFlags = -1L;
    @NonNull
    private final LinearLayout layoutRoot;

    public RecommendActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    private RecommendActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as localFieldCount, consistent with onFieldChange returning false for every
        // field.
        super(bindingComponent, root, 0, (RecyclerView) bindings[4], (TextView) bindings[2], (SwipeRefreshLayout) bindings[3], (FrameLayout) bindings[1]);
        this.layoutRoot = (LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    static {
        viewsWithIds.put(R.id.view_title_bar, 1);
        viewsWithIds.put(com.freenovel.en.R.id.tv_title, 2);
        viewsWithIds.put(R.id.view_refresh, 3);
        viewsWithIds.put(R.id.rcv_content, 4);
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        // Only clears the flags, since nothing here is bound to data. hasPendingBindings turns
        // false after the first pass.
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
