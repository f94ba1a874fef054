/*
 * Binds the bookstore fragment layout. The constructor resolves twelve view slots, passes eight of
 * them to the base class and keeps the root and three clickable views itself. Three
 * ViewClickListener objects forward clicks by number to dispatchClick, which calls the
 * BookStoreFragment held at that moment. A long of dirty bits is shared between setFragment and
 * executeBindings under the object's lock. Bit 2 marks a full rebind and is the only bit
 * executeBindings acts on, attaching the listeners; bit 1 marks a fragment change.
 */
package com.zenrivo.blackpearl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrivo.blackpearl.R;
import com.zenrivo.blackpearl.listener.ViewClickListener;
import com.zenrivo.blackpearl.ui.bookstore.BookStoreFragment;
import com.youth.banner.Banner;

public class FragmentBookstoreBindingImpl extends FragmentBookstoreBinding implements ViewClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.view_refresh, 4);
        sViewsWithIds.put(R.id.main_content, 5);
        sViewsWithIds.put(R.id.view_cover, 6);
        sViewsWithIds.put(R.id.tv_keyword, 7);
        sViewsWithIds.put(R.id.banner, 8);
        sViewsWithIds.put(R.id.rcv_content, 9);
        sViewsWithIds.put(R.id.ll_search_bar, 10);
        sViewsWithIds.put(R.id.tv_keyword2, 11);
    }

    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll replaces the value with bit 2.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView tvHotSearch;
    @NonNull
    private final LinearLayout llHotSearch;
    @NonNull
    private final LinearLayout llRecommend;
    @Nullable
    private final View.OnClickListener clickCallback2;
    @Nullable
    private final View.OnClickListener clickCallback3;
    @Nullable
    private final View.OnClickListener clickCallback1;

    public FragmentBookstoreBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        // Twelve slots cover indices 0 to 11, the highest being slot 11 in the id table.
        this(component, view, mapBindings(component, view, 12, sIncludes, sViewsWithIds));
    }

    private FragmentBookstoreBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0, (Banner) bindings[8], (LinearLayout) bindings[10], (CoordinatorLayout) bindings[5], (RecyclerView) bindings[9], (TextView) bindings[7], (TextView) bindings[11], (View) bindings[6], (SwipeRefreshLayout) bindings[4]);
        this.rootLayout = (LinearLayout) bindings[0];
        // The binding tag is only needed while mapping, so it is cleared once the view is stored.
        this.rootLayout.setTag(null);
        this.tvHotSearch = (TextView) bindings[1];
        this.tvHotSearch.setTag(null);
        this.llHotSearch = (LinearLayout) bindings[2];
        this.llHotSearch.setTag(null);
        this.llRecommend = (LinearLayout) bindings[3];
        this.llRecommend.setTag(null);
        setRootTag(view);
        // Each number is a callbackId that dispatchClick switches on. executeBindings gives 1 to
        // tvHotSearch, 2 to llHotSearch and 3 to llRecommend.
        this.clickCallback2 = new ViewClickListener(this, 2);
        this.clickCallback3 = new ViewClickListener(this, 3);
        this.clickCallback1 = new ViewClickListener(this, 1);
        // Sets the full-rebind bit, so the first binding pass attaches the click listeners.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, so bit 2 alone stands for a full rebind and any fragment
            // bit is dropped.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, whether a fragment change or a full rebind, counts as pending.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            else {
                return false;
            }
        }
    }

    @Override
    public void setFragment(@Nullable BookStoreFragment fragment) {
        this.fragment = fragment;
        synchronized (this) {
            // Bit 1 has no branch in executeBindings, because dispatchClick reads the fragment
            // only when a click happens.
            mDirtyFlags |= 1L;
        }
        // Tells property-change observers of this binding that the property with id 2 changed.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing under the lock means bits a setter sets during this pass stay
            // for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final BookStoreFragment fragment = this.fragment;
        // Listeners are attached only on a full rebind. Example: after setFragment alone the flags
        // are 1, so 1 & 2 = 0 and the listeners are not attached again.
        if ((dirtyFlags & 2L) != 0L) {
            this.tvHotSearch.setOnClickListener(this.clickCallback1);
            this.llHotSearch.setOnClickListener(this.clickCallback2);
            this.llRecommend.setOnClickListener(this.clickCallback3);
        }
    }

    @Override
    public final void dispatchClick(int callbackId, View view) {
        // The fragment is read at click time, so a null fragment makes the click do nothing, and a
        // fragment set later is used without a rebind. Ids 2 and 3 both open search, and any other
        // id falls through.
        switch(callbackId) {
            case 1: {
                final BookStoreFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.openCategory();
                }
            break;
            }
            case 2: {
                final BookStoreFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.openSearch();
                }
            break;
            }
            case 3: {
                final BookStoreFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.openSearch();
                }
            break;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so a field change never
        // requests a rebind.
        return false;
    }
}
