/*
 * Exposes the history screen layout's recycler, title text and title bar as typed fields, and
 * inflates that layout through DataBindingUtil. A concrete subclass pulls the views out of the
 * inflated hierarchy and passes them to the protected constructor, which only stores them. No
 * variables are declared, so callers fill these views themselves.
 */
package com.zenrivo.blackpearl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenrivo.blackpearl.R;

public abstract class ActivityHistoryBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView title;
    @NonNull
    public final FrameLayout titleBar;

    protected ActivityHistoryBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, RecyclerView recyclerView, TextView title, FrameLayout titleBar) {
        super(bindingComponent, root_, localFieldCount);
        this.recyclerView = recyclerView;
        this.title = title;
        this.titleBar = titleBar;
    }

    /**
     * Uses the default component registered with DataBindingUtil, which is null unless one was
     * set.
     */
    @NonNull
    public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with a null parent and attachToParent false, so the returned binding's root is
     * detached and the caller must add it to a container.
     */
    @NonNull
    public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_history, null, false, bindingComponent);
    }
}
