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

/**
 * Binding for the reading screen. It holds eleven views from activity_new_read plus the activity
 * and view model variables.
 */
public abstract class NewReadActivityBinding extends ViewDataBinding {
    @NonNull
    public final StateImageView backButton;
    @NonNull
    public final StateImageView nightModeButton;
    @NonNull
    public final Button nextChapterButton;
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final NativeAdLayout adLayout;
    @NonNull
    public final FrameLayout adContainer;
    @NonNull
    public final LinearLayout bottomBar;
    @NonNull
    public final LinearLayout topBar;
    @NonNull
    public final FrameLayout contentContainer;
    @NonNull
    public final com.zenrivo.blackpearl.ui.customview.newread.ReadPageView pageView;
    @NonNull
    public final FrameLayout overlayContainer;
    /**
     * Assigned only through setActivity and setViewModel, and either may be null.
     */
    protected NewReadActivity mActivity;
    protected NewReadViewModel mViewModel;

    /**
     * Parameter order must match the order in which the subclass passes mapped views. Several
     * arguments share a type: two StateImageViews, three FrameLayouts and two LinearLayouts.
     * Swapping any of those would still compile but bind the wrong view.
     */
    protected NewReadActivityBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, StateImageView backButton, StateImageView nightModeButton, Button nextChapterButton, ImageView coverImage, NativeAdLayout adLayout, FrameLayout adContainer, LinearLayout bottomBar, LinearLayout topBar, FrameLayout contentContainer, ReadPageView pageView, FrameLayout overlayContainer) {
        super(bindingComponent, root_, localFieldCount);
        this.backButton = backButton;
        this.nightModeButton = nightModeButton;
        this.nextChapterButton = nextChapterButton;
        this.coverImage = coverImage;
        this.adLayout = adLayout;
        this.adContainer = adContainer;
        this.bottomBar = bottomBar;
        this.topBar = topBar;
        this.contentContainer = contentContainer;
        this.pageView = pageView;
        this.overlayContainer = overlayContainer;
    }
    public abstract void setActivity(@Nullable NewReadActivity Activity);

    public abstract void setViewModel(@Nullable NewReadViewModel viewModel);

    @NonNull
    public static NewReadActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NewReadActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates unattached with no parent. The cast holds only while activity_new_read is bound
        // to this class.
        return (NewReadActivityBinding) DataBindingUtil.inflate(inflater, R.layout.activity_new_read, null, false, bindingComponent);
    }
}
