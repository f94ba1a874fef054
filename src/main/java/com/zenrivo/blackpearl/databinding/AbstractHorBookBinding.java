/*
 * Base binding that exposes one BookContentHorView as the public final book field. A subclass
 * finds the view and passes it through the protected constructor, which forwards the component,
 * root and field count to ViewDataBinding.
 */
package com.zenrivo.blackpearl.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

import com.zenrivo.blackpearl.ui.customview.bookcontent.BookContentHorView;

public abstract class AbstractHorBookBinding  extends ViewDataBinding {
    // views
    @NonNull
    public final BookContentHorView book;

    protected AbstractHorBookBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , BookContentHorView book
    ) {
        super(bindingComponent, root, localFieldCount);
        this.book = book;
    }
}
