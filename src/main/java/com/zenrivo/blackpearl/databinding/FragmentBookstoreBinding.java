/*
 * Abstract base for the book store binding: it holds eight layout views as final fields and a
 * fragment reference that a subclass fills through setFragment. inflate returns whichever concrete
 * binding DataBindingUtil builds for fragment_bookstore.
 */
package com.zenrivo.blackpearl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youth.banner.Banner;
import com.zenrivo.blackpearl.R;
import com.zenrivo.blackpearl.ui.bookstore.BookStoreFragment;

/**
 * Base for R.layout.fragment_bookstore: its id'd views and the fragment variable.
 */
public abstract class FragmentBookstoreBinding extends ViewDataBinding {
    @NonNull
    public final Banner banner;
    @NonNull
    public final LinearLayout llSearchBar;
    @NonNull
    public final CoordinatorLayout mainContent;
    @NonNull
    public final RecyclerView rcvContent;
    @NonNull
    public final TextView tvKeyword;
    @NonNull
    public final TextView tvKeyword2;
    @NonNull
    public final View viewCover;
    @NonNull
    public final SwipeRefreshLayout viewRefresh;

    /**
     * Protected so the subclass's setFragment can assign it; it is null until then, and
     * getFragment returns it as stored.
     */
    protected BookStoreFragment fragment;

    /**
     * The view parameters follow the fields' alphabetical order, not layout order, so a subclass
     * must pass each view in exactly this position.
     */
    protected FragmentBookstoreBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            Banner banner, LinearLayout llSearchBar, CoordinatorLayout mainContent, RecyclerView rcvContent,
            TextView tvKeyword, TextView tvKeyword2, View viewCover, SwipeRefreshLayout viewRefresh) {
        super(bindingComponent, root, localFieldCount);
        this.banner = banner;
        this.llSearchBar = llSearchBar;
        this.mainContent = mainContent;
        this.rcvContent = rcvContent;
        this.tvKeyword = tvKeyword;
        this.tvKeyword2 = tvKeyword2;
        this.viewCover = viewCover;
        this.viewRefresh = viewRefresh;
    }

    public abstract void setFragment(@Nullable BookStoreFragment fragment);

    @Nullable
    public BookStoreFragment getFragment() {
        return fragment;
    }

    @NonNull
    public static FragmentBookstoreBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToParent false gives a detached root; the caller adds it to a
        // hierarchy, and no parent's layout params are applied.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_bookstore, null, false);
    }
}
