/*
 * Abstract binding that exposes a single content TextView as a public final field, set once by the
 * constructor from the view a subclass found; it binds no data itself.
 */
package com.zenrivo.blackpearl.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

public abstract class TextBaseBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvContent;

    protected TextBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount, TextView tvContent) {
        super(bindingComponent, root, localFieldCount);
        this.tvContent = tvContent;
    }
}
