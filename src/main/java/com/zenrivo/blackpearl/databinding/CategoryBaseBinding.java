/*
 * Abstract binding that exposes a category's name TextView and its FrameLayout container as public
 * final fields, which subclasses supply after finding them; it holds no data and binds nothing
 * itself.
 */
package com.zenrivo.blackpearl.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class CategoryBaseBinding extends ViewDataBinding {

    @NonNull
    public final TextView nameView;
    @NonNull
    public final FrameLayout container;

    protected CategoryBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount, TextView nameView, FrameLayout container) {
        super(bindingComponent, root, localFieldCount);
        this.nameView = nameView;
        this.container = container;
    }
}
