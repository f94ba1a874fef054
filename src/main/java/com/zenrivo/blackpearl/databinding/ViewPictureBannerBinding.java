/*
 * Abstract binding for a picture banner layout that exposes its only ViewPager; the concrete
 * subclass passes the pager taken from the inflated hierarchy to the constructor.
 */
package com.zenrivo.blackpearl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;

public abstract class ViewPictureBannerBinding extends ViewDataBinding {
    @NonNull
    public final ViewPager viewPager;

    protected ViewPictureBannerBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                               ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewPager = viewPager;
    }
}
