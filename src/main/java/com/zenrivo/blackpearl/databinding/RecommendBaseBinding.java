/*
 * Exposes the four views of R.layout.activity_recommend as public fields. Its inflate methods
 * return the binding that DataBindingUtil creates for that layout, typed as this class.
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

public abstract class RecommendBaseBinding extends ViewDataBinding {

    /**
     * Stores views a subclass has already found; localFieldCount passes straight to
     * ViewDataBinding.
     */
    protected RecommendBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, RecyclerView recyclerView, TextView titleView, SwipeRefreshLayout refreshLayout, FrameLayout titleBar) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.refreshLayout = refreshLayout;
        this.titleBar = titleBar;
    }


    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final FrameLayout titleBar;

    @NonNull
    public static RecommendBaseBinding inflate(@NonNull LayoutInflater inflater) {
        // Falls back to the default binding component set on DataBindingUtil, which is null when
        // none was set.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RecommendBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent and attachToRoot false, so the caller must add
        // getRoot() to the screen.
        return DataBindingUtil.inflate(inflater, R.layout.activity_recommend, null, false, bindingComponent);
    }
}
