/*
 * Keeps the three views a subclass passes in as final public fields, so callers reach them without
 * findViewById; the root and observed field count go straight to ViewDataBinding.
 */
package com.zenrivo.blackpearl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the header image, title text and title bar of the be-a-writer layout.
 */
public abstract class ActivityBeWriterBinding extends ViewDataBinding {

    /**
     * The arguments run image, text, container, so a subclass must pass its views in this order,
     * whatever their slot numbers.
     */
    protected ActivityBeWriterBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView imgHeader, TextView tvTitle, FrameLayout viewTitleBar) {
        super(bindingComponent, root, localFieldCount);
        this.imgHeader = imgHeader;
        this.tvTitle = tvTitle;
        this.viewTitleBar = viewTitleBar;
    }

    @NonNull
    public final ImageView imgHeader;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final FrameLayout viewTitleBar;
}
