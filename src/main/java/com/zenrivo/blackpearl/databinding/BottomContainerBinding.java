/*
 * Abstract binding for a bottom tab bar that keeps the BottomContainer its tab positions come
 * from. The subclass implements setBottomContainer and applies the updates.
 */
package com.zenrivo.blackpearl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;

import com.zenrivo.blackpearl.ui.customview.BottomContainer;

public abstract class BottomContainerBinding extends ViewDataBinding {

    // variables
    protected BottomContainer bottomContainer;

    protected BottomContainerBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }
    public abstract void setBottomContainer(@Nullable BottomContainer bottomContainer);

}
