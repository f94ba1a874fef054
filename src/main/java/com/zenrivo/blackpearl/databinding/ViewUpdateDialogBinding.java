/*
 * Keeps three views that a subclass maps from its layout, plus the UpdateDialog that handles
 * confirm clicks. The views are fixed at construction, while the dialog can be replaced later
 * through setDialog.
 */
package com.zenrivo.blackpearl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenrivo.blackpearl.ui.customview.UpdateDialog;

/**
 * Base for update dialog layouts: a confirm button and two text views. Subclasses store the
 * UpdateDialog through setDialog.
 */
public abstract class ViewUpdateDialogBinding extends ViewDataBinding {
    /**
     * Null until setDialog is called; the subclass reads it when a click arrives, not when views
     * are bound.
     */
    protected UpdateDialog dialog;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final TextView nameText;


    protected ViewUpdateDialogBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                            Button confirmButton, TextView contentText, TextView nameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.contentText = contentText;
        this.nameText = nameText;
    }

    public abstract void setDialog(@Nullable UpdateDialog dialog);
}
