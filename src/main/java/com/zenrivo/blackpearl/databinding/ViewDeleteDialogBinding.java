/*
 * Abstract binding for a delete-dialog layout with no directly exposed views. It holds only the
 * DeleteDialog used as the action handler, which the subclass sets through setActionHandler.
 */
package com.zenrivo.blackpearl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;

import com.zenrivo.blackpearl.ui.customview.DeleteDialog;

public abstract class ViewDeleteDialogBinding extends ViewDataBinding {

    // variables
    protected DeleteDialog actionHandler;

    protected ViewDeleteDialogBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }
    public abstract void setActionHandler(@Nullable DeleteDialog actionHandler);

}
