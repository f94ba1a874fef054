package com.zenrivo.blackpearl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Holds the views of a status area: a bottom status line, a failure panel with retry, and a
 * no-content panel. No variables are bound, so callers show and hide these views themselves.
 */
public abstract class StatusBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.TextView bottomStatusText;
    @NonNull
    public final android.widget.TextView retryText;
    @NonNull
    public final android.widget.LinearLayout failedAndRetryLayout;
    @NonNull
    public final android.widget.LinearLayout noContentLayout;
    @NonNull
    public final android.widget.FrameLayout statusLayout;

    protected StatusBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.TextView bottomStatusText
        , android.widget.TextView retryText
        , android.widget.LinearLayout failedAndRetryLayout
        , android.widget.LinearLayout noContentLayout
        , android.widget.FrameLayout statusLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.bottomStatusText = bottomStatusText;
        this.retryText = retryText;
        this.failedAndRetryLayout = failedAndRetryLayout;
        this.noContentLayout = noContentLayout;
        this.statusLayout = statusLayout;
    }

}
