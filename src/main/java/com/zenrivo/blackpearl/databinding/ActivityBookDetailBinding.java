/*
 * Gives typed access to the views of the activity_book_detail layout and holds the
 * BookDetailViewModel bound to it. A concrete subclass implements setViewModel and makes the view
 * updates. This base only stores the view references handed to its constructor and creates
 * instances through DataBindingUtil. Callers normally get an instance from one of the static
 * inflate methods rather than the constructor.
 */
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

public abstract class ActivityBookDetailBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.Button btnAdd;
    @NonNull
    public final android.widget.ImageView coverImage;
    @NonNull
    public final com.zenrivo.blackpearl.ui.customview.StateImageView imgOrderIndicator;
    @NonNull
    public final com.facebook.ads.NativeAdLayout adLayout;
    @NonNull
    public final android.widget.TextView tvAuthor;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.TextView tvStatus;
    @NonNull
    public final android.widget.TextView tvTag;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final android.widget.TextView tvUpdateTime;
    @NonNull
    public final android.view.View viewDivider;
    @NonNull
    public final android.support.design.widget.TabLayout tabLayout;
    @NonNull
    public final android.widget.FrameLayout viewTitleBar;
    @NonNull
    public final android.support.v4.view.ViewPager viewViewpager;
    // variables
    protected BookDetailViewModel viewModel;

    /**
     * Each view argument is stored as-is in its matching public final field, so these fields stay
     * fixed for the binding's lifetime. localFieldCount goes to ViewDataBinding, which sizes its
     * table of observed fields from it.
     */
    protected ActivityBookDetailBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.Button btnAdd
        , android.widget.ImageView coverImage
        , com.zenrivo.blackpearl.ui.customview.StateImageView imgOrderIndicator
        , com.facebook.ads.NativeAdLayout adLayout
        , android.widget.TextView tvAuthor
        , android.widget.TextView tvName
        , android.widget.TextView tvStatus
        , android.widget.TextView tvTag
        , android.widget.TextView tvTitle
        , android.widget.TextView tvUpdateTime
        , android.view.View viewDivider
        , android.support.design.widget.TabLayout tabLayout
        , android.widget.FrameLayout viewTitleBar
        , android.support.v4.view.ViewPager viewViewpager
    ) {
        super(bindingComponent, root, localFieldCount);
        this.btnAdd = btnAdd;
        this.coverImage = coverImage;
        this.imgOrderIndicator = imgOrderIndicator;
        this.adLayout = adLayout;
        this.tvAuthor = tvAuthor;
        this.tvName = tvName;
        this.tvStatus = tvStatus;
        this.tvTag = tvTag;
        this.tvTitle = tvTitle;
        this.tvUpdateTime = tvUpdateTime;
        this.viewDivider = viewDivider;
        this.tabLayout = tabLayout;
        this.viewTitleBar = viewTitleBar;
        this.viewViewpager = viewViewpager;
    }
    /**
     * The subclass must store the model in viewModel, because getViewModel reads only that field.
     */
    public abstract void setViewModel(@Nullable BookDetailViewModel viewModel);
    /**
     * Returns whatever was last stored in viewModel, which is null until a model is set.
     */
    @Nullable
    public BookDetailViewModel getViewModel() {
        return viewModel;
    }
    /**
     * Uses the application-wide default DataBindingComponent from DataBindingUtil, which is null
     * when none has been set.
     */
    @NonNull
    public static ActivityBookDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates R.layout.activity_book_detail with no parent and attachToRoot false. The caller
     * must therefore add the returned binding's root view to a hierarchy itself, for example
     * through setContentView.
     */
    @NonNull
    public static ActivityBookDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityBookDetailBinding>inflate(inflater, R.layout.activity_book_detail, null, false, bindingComponent);
    }

}
