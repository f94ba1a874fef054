/*
 * Declares the category book layout's recycler view, retry text, failure frame and refresh layout
 * for other code, along with view model and fragment variables whose setters subclasses implement.
 * The static inflate methods build the binding through DataBindingUtil, which returns the concrete
 * subclass for this layout.
 */
package com.zenrivo.blackpearl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenrivo.blackpearl.R;
import com.zenrivo.blackpearl.ui.category.CategoryBookFragment;
import com.zenrivo.blackpearl.ui.category.CategoryBookViewModel;

public abstract class FragmentCategoryBookBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView rcvBook;
    @NonNull
    public final TextView retryText;
    @NonNull
    public final FrameLayout viewFailedAndRetry;
    @NonNull
    public final SwipeRefreshLayout viewRefresh;
    protected CategoryBookViewModel viewModel;
    protected CategoryBookFragment fragment;

    protected FragmentCategoryBookBinding(DataBindingComponent component, View view, int localFieldCount, RecyclerView rcvBook, TextView retryText, FrameLayout viewFailedAndRetry, SwipeRefreshLayout viewRefresh) {
        super(component, view, localFieldCount);
        this.rcvBook = rcvBook;
        this.retryText = retryText;
        this.viewFailedAndRetry = viewFailedAndRetry;
        this.viewRefresh = viewRefresh;
    }

    /**
     * FragmentCategoryBookBindingImpl only stores the value and marks nothing dirty, so the views
     * do not change when it is set.
     */
    public abstract void setViewModel(@Nullable CategoryBookViewModel viewModel);

    public abstract void setFragment(@Nullable CategoryBookFragment fragment);

    @NonNull
    public static FragmentCategoryBookBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses DataBindingUtil's default component, which is null unless one was set.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCategoryBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view to a container.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_category_book, null, false, component);
    }

}
