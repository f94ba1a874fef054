package com.zenrivo.blackpearl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.zenrivo.blackpearl.R;
import com.zenrivo.blackpearl.ui.bookdetail.BookDetailViewModel;

/**
 * Holds the book detail screen's views as public final fields, so callers reach them without
 * findViewById. A subclass must implement setViewModel to bind the BookDetailViewModel.
 */
public abstract class ActivityBookDetailBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.Button actionButton;
    @NonNull
    public final android.widget.ImageView coverImage;
    @NonNull
    public final com.zenrivo.blackpearl.ui.customview.StateImageView shelfImage;
    @NonNull
    public final com.facebook.ads.NativeAdLayout adLayout;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView authorText;
    @NonNull
    public final android.widget.TextView introText;
    @NonNull
    public final android.widget.TextView chapterCountText;
    @NonNull
    public final android.widget.TextView updateTimeText;
    @NonNull
    public final android.widget.TextView statusText;
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final android.support.design.widget.TabLayout tabLayout;
    @NonNull
    public final android.widget.FrameLayout tabContainer;
    @NonNull
    public final android.support.v4.view.ViewPager pager;
    // variables
    protected BookDetailViewModel viewModel;

    /**
     * Views arrive already resolved and are stored as given. localFieldCount tells ViewDataBinding
     * how many observable fields the subclass will register.
     */
    protected ActivityBookDetailBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.Button actionButton
        , android.widget.ImageView coverImage
        , com.zenrivo.blackpearl.ui.customview.StateImageView shelfImage
        , com.facebook.ads.NativeAdLayout adLayout
        , android.widget.TextView titleText
        , android.widget.TextView authorText
        , android.widget.TextView introText
        , android.widget.TextView chapterCountText
        , android.widget.TextView updateTimeText
        , android.widget.TextView statusText
        , android.view.View divider
        , android.support.design.widget.TabLayout tabLayout
        , android.widget.FrameLayout tabContainer
        , android.support.v4.view.ViewPager pager
    ) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.coverImage = coverImage;
        this.shelfImage = shelfImage;
        this.adLayout = adLayout;
        this.titleText = titleText;
        this.authorText = authorText;
        this.introText = introText;
        this.chapterCountText = chapterCountText;
        this.updateTimeText = updateTimeText;
        this.statusText = statusText;
        this.divider = divider;
        this.tabLayout = tabLayout;
        this.tabContainer = tabContainer;
        this.pager = pager;
    }
    public abstract void setViewModel(@Nullable BookDetailViewModel viewModel);
    @NonNull
    public static ActivityBookDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default DataBindingComponent, which is null unless
        // DataBindingUtil.setDefaultComponent was called.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityBookDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with a null parent and attachToParent false, so the root's layout_* attributes
        // are not applied. The caller must attach getRoot() itself.
        return (ActivityBookDetailBinding)DataBindingUtil.<ActivityBookDetailBinding>inflate(inflater, R.layout.activity_book_detail, null, false, bindingComponent);
    }

}
