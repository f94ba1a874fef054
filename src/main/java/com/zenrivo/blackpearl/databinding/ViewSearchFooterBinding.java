/*
 * Holds the status TextView that a subclass maps from its layout and passes up, so callers can
 * reach it directly.
 */
package com.zenrivo.blackpearl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

/**
 * Base for layouts that expose a single TextView, whatever type the root is.
 */
public abstract class ViewSearchFooterBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvBottomStatus;

    protected ViewSearchFooterBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                              TextView tvBottomStatus) {
        super(_bindingComponent, _root, _localFieldCount);
        // Set once here; each subclass passes in the view from its own mapped slot.
        this.tvBottomStatus = tvBottomStatus;
    }
}
