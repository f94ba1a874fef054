/*
 * Holds direct references to the eight views of the search screen and a slot for the search
 * activity, so callers reach views through fields instead of looking them up by id. Instances come
 * from the inflate methods, which inflate R.layout.activity_search through DataBindingUtil.
 * setActivity is abstract, so a concrete subclass decides how a new activity is stored and applied
 * to the views.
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.NativeAdLayout;
import com.zenrivo.blackpearl.R;
import com.zenrivo.blackpearl.ui.customview.FlowLayout;
import com.zenrivo.blackpearl.ui.search.SearchActivity;

public abstract class ActivitySearchBinding extends ViewDataBinding {

    /**
     * Receives views a subclass has already located and stores each once. localFieldCount is
     * passed straight to ViewDataBinding, which sizes its table of observed fields from it.
     */
    protected ActivitySearchBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, EditText edSearch, ImageView clearButton, NativeAdLayout adContainer, RecyclerView resultsList, TextView cancelText, TextView tvHistoryTitle, FlowLayout historyFlow, FrameLayout contentFrame) {
        super(bindingComponent, root, localFieldCount);
        this.edSearch = edSearch;
        this.clearButton = clearButton;
        this.adContainer = adContainer;
        this.resultsList = resultsList;
        this.cancelText = cancelText;
        this.tvHistoryTitle = tvHistoryTitle;
        this.historyFlow = historyFlow;
        this.contentFrame = contentFrame;
    }


    @NonNull
    public final EditText edSearch;
    @NonNull
    public final ImageView clearButton;
    @NonNull
    public final NativeAdLayout adContainer;
    @NonNull
    public final RecyclerView resultsList;
    @NonNull
    public final TextView cancelText;
    @NonNull
    public final TextView tvHistoryTitle;
    @NonNull
    public final FlowLayout historyFlow;
    @NonNull
    public final FrameLayout contentFrame;
    /**
     * Written by subclasses through the abstract setActivity, whose signature allows null.
     */
    protected SearchActivity activity;

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
        // Falls back to the default binding component set on DataBindingUtil, which is null when
        // none was set.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the root view is detached and the
        // caller must add it, for example with setContentView(binding.getRoot()).
        return DataBindingUtil.inflate(inflater, R.layout.activity_search, null, false, bindingComponent);
    }

    public abstract void setActivity(@Nullable SearchActivity activity);
}
