/*
 * Base binding exposing one TextView, contentText, as a public final field, which a subclass looks
 * up and passes to the protected constructor; no variable is declared, so nothing is bound into
 * it.
 */
package com.zenrivo.blackpearl.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

public abstract class AbstractSingleTextBinding  extends ViewDataBinding {
    // views
    @NonNull
    public final TextView contentText;

    protected AbstractSingleTextBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView contentText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.contentText = contentText;
    }
}
