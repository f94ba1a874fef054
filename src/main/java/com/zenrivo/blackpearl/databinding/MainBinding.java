/*
 * Holds the main screen's bottom container and non-swiping view pager as typed fields. The
 * protected constructor stores the views a subclass pulls from the layout. The class declares no
 * variables and no inflate helpers.
 */
package com.zenrivo.blackpearl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

import com.zenrivo.blackpearl.ui.customview.BottomContainer;
import com.zenrivo.blackpearl.ui.customview.NoSlideViewPager;

public abstract class MainBinding extends ViewDataBinding {
    @NonNull
    public final BottomContainer bottomContainer;
    @NonNull
    public final NoSlideViewPager contentPager;

    protected MainBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, BottomContainer bottomContainer, NoSlideViewPager contentPager) {
        super(bindingComponent, root_, localFieldCount);
        this.bottomContainer = bottomContainer;
        this.contentPager = contentPager;
    }
}
