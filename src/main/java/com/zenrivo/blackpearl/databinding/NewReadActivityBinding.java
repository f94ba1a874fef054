/*
 * Exposes the reading screen's views as typed fields: the page view, top and bottom bars, bookmark
 * and night-mode toggles, loading and retry views, guide overlay, add-to-shelf view and native
 * banner ad container. It also holds the activity and view-model variables with getters. The
 * protected constructor only stores the eleven views in the order given, subclasses implement the
 * setters, and the static methods inflate the read layout detached from any parent.
 */
package com.zenrivo.blackpearl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.NativeAdLayout;
import com.zenrivo.blackpearl.R;
import com.zenrivo.blackpearl.ui.customview.StateImageView;
import com.zenrivo.blackpearl.ui.customview.newread.ReadPageView;
import com.zenrivo.blackpearl.ui.read.NewReadActivity;
import com.zenrivo.blackpearl.ui.read.NewReadViewModel;

public abstract class NewReadActivityBinding extends ViewDataBinding {
    @NonNull
    public final StateImageView bookmarkButton;
    @NonNull
    public final StateImageView nightModeButton;
    @NonNull
    public final Button retryButton;
    @NonNull
    public final ImageView imgLoading;
    @NonNull
    public final NativeAdLayout nativeBannerAdContainer;
    @NonNull
    public final FrameLayout viewAddToShelf;
    @NonNull
    public final LinearLayout viewBottom;
    @NonNull
    public final LinearLayout viewGuide;
    @NonNull
    public final FrameLayout viewLoading;
    @NonNull
    public final com.zenrivo.blackpearl.ui.customview.newread.ReadPageView viewRead;
    @NonNull
    public final FrameLayout viewTop;
    /**
     * These are set only through the abstract setters; the base constructor leaves both null.
     */
    protected NewReadActivity activity;
    protected NewReadViewModel viewModel;

    /**
     * Views arrive by position, and several share a type (two StateImageViews, three FrameLayouts,
     * two LinearLayouts), so a subclass that swaps same-typed arguments still compiles but fills
     * the wrong fields.
     */
    protected NewReadActivityBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, StateImageView bookmarkButton, StateImageView nightModeButton, Button retryButton, ImageView imgLoading, NativeAdLayout nativeBannerAdContainer, FrameLayout viewAddToShelf, LinearLayout viewBottom, LinearLayout viewGuide, FrameLayout viewLoading, ReadPageView viewRead, FrameLayout viewTop) {
        super(bindingComponent, root_, localFieldCount);
        this.bookmarkButton = bookmarkButton;
        this.nightModeButton = nightModeButton;
        this.retryButton = retryButton;
        this.imgLoading = imgLoading;
        this.nativeBannerAdContainer = nativeBannerAdContainer;
        this.viewAddToShelf = viewAddToShelf;
        this.viewBottom = viewBottom;
        this.viewGuide = viewGuide;
        this.viewLoading = viewLoading;
        this.viewRead = viewRead;
        this.viewTop = viewTop;
    }
    public abstract void setActivity(@Nullable NewReadActivity activity);

    public abstract void setViewModel(@Nullable NewReadViewModel viewModel);

    /**
     * Returns the stored variable, or null before a setter has stored one.
     */
    @Nullable
    public NewReadActivity getActivity() {
        return activity;
    }

    @Nullable
    public NewReadViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static NewReadActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes the default component, which is null unless one was registered with
        // DataBindingUtil.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NewReadActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_new_read, null, false, bindingComponent);
    }
}
