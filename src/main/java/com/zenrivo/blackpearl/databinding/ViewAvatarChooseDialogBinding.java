/*
 * Base binding with no exposed views that holds an AvatarChooseDialog as its handler variable. The
 * Impl subclass stores the handler through setHandler and calls its chooseFirst or chooseSecond in
 * dispatchClick.
 */
package com.zenrivo.blackpearl.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;

import com.zenrivo.blackpearl.ui.customview.AvatarChooseDialog;

public abstract class ViewAvatarChooseDialogBinding  extends ViewDataBinding {
    // variables
    protected AvatarChooseDialog handler;

    protected ViewAvatarChooseDialogBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        ) {
        super(bindingComponent, root, localFieldCount);
    }
    public abstract void setHandler(@Nullable AvatarChooseDialog handler);
}
