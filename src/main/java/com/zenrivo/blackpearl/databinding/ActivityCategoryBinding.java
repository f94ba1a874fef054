/*
 * Holds direct references to the category screen's views: an ad container, a sliding tab strip, a
 * title text, a title bar frame and a view pager. It also offers static inflate methods for the
 * layout. The one-argument inflate forwards to the two-argument one with DataBindingUtil's default
 * component. DataBindingUtil builds the concrete subclass, which fills these final fields through
 * the protected constructor.
 */
package com.zenrivo.blackpearl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAdLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.zenrivo.blackpearl.R;

public abstract class ActivityCategoryBinding extends ViewDataBinding {
    @NonNull
    public final NativeAdLayout adContainer;

    @NonNull
    public final SlidingTabLayout tabLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final FrameLayout titleBar;

    @NonNull
    public final ViewPager vpCategory;


    /**
     * The view arguments arrive already cast from the inflated hierarchy and are stored once, so
     * callers can use the fields without findViewById.
     */
    protected ActivityCategoryBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                      NativeAdLayout adContainer, SlidingTabLayout tabLayout, TextView titleText, FrameLayout titleBar, ViewPager vpCategory) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer;
        this.tabLayout = tabLayout;
        this.titleText = titleText;
        this.titleBar = titleBar;
        this.vpCategory = vpCategory;
    }

    @NonNull

    public static ActivityCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the app-wide default binding component, so any custom adapters registered as the
        // default apply here too.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull

    public static ActivityCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the caller has to place getRoot()
        // itself, for example as the activity content view.
        return DataBindingUtil.inflate(inflater, R.layout.activity_category, null, false, bindingComponent);
    }

}
