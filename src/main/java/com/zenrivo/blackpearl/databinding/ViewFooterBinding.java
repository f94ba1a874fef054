package com.zenrivo.blackpearl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Holds the views of a status area: a bottom status line, a failure panel with retry, and a
 * no-content panel. No variables are bound, so callers show and hide these views themselves.
 */
public abstract class ViewFooterBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.TextView tvBottomStatus;
    @NonNull
    public final android.widget.TextView retryText;
    @NonNull
    public final android.widget.LinearLayout viewFailedAndRetry;
    @NonNull
    public final android.widget.LinearLayout viewNoContent;
    @NonNull
    public final android.widget.FrameLayout viewStatus;

    protected ViewFooterBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.TextView bottomStatusText
        , android.widget.TextView retryText
        , android.widget.LinearLayout failedAndRetryLayout
        , android.widget.LinearLayout noContentLayout
        , android.widget.FrameLayout statusLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.tvBottomStatus = bottomStatusText;
        this.retryText = retryText;
        this.viewFailedAndRetry = failedAndRetryLayout;
        this.viewNoContent = noContentLayout;
        this.viewStatus = statusLayout;
    }

}
