/*
 * Abstract binding for a two-button dialog layout. It exposes the left and right buttons plus the
 * title, subtitle and content text views, and holds the ChooseDialog they act on.
 */
package com.zenrivo.blackpearl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zenrivo.blackpearl.ui.customview.ChooseDialog;

public abstract class ContentDialogBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.Button leftButton;
    @NonNull
    public final android.widget.Button rightButton;
    @NonNull
    public final android.widget.TextView contentText;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final android.widget.TextView titleText;
    // variables
    protected ChooseDialog dialogData;

    /**
     * Stores each view argument in its public final field; the subclass decides which inflated
     * view goes to which parameter.
     */
    protected ContentDialogBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.Button leftButton
        , android.widget.Button rightButton
        , android.widget.TextView contentText
        , android.widget.TextView subtitleText
        , android.widget.TextView titleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.contentText = contentText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }
    /**
     * The subclass keeps the dialog in dialogData, which its click handling reads.
     */
    public abstract void setDialogData(@Nullable ChooseDialog dialogData);

}
