/*
 * Holds the visitor dialog's close button and content layout as typed fields. The protected
 * constructor stores the views a subclass extracts, and with no variables bound, callers wire
 * clicks on these views themselves.
 */
package com.zenrivo.blackpearl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class VisitorDialogBinding extends ViewDataBinding {
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final LinearLayout visitorView;

    protected VisitorDialogBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, ImageView closeButton, LinearLayout visitorView) {
        super(bindingComponent, root_, localFieldCount);
        this.closeButton = closeButton;
        this.visitorView = visitorView;
    }
}
