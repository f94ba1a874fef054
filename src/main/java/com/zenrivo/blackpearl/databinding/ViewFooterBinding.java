/*
 * Exposes the views of a list footer: a status text, a retry text, containers for the
 * failed-with-retry and no-content states, and a status frame. It binds no variables, so callers
 * make every state change directly on these views.
 */
package com.zenrivo.blackpearl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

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

    /**
     * Each view is stored as passed; a subclass supplies the inflated views and the observed field
     * count.
     */
    protected ViewFooterBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.TextView tvBottomStatus
        , android.widget.TextView retryText
        , android.widget.LinearLayout viewFailedAndRetry
        , android.widget.LinearLayout viewNoContent
        , android.widget.FrameLayout viewStatus
    ) {
        super(bindingComponent, root, localFieldCount);
        this.tvBottomStatus = tvBottomStatus;
        this.retryText = retryText;
        this.viewFailedAndRetry = viewFailedAndRetry;
        this.viewNoContent = viewNoContent;
        this.viewStatus = viewStatus;
    }

}
