/*
 * Base binding exposing one ImageView as the public final image field; a subclass finds the view
 * and passes it, along with the component, root and field count, through the protected constructor
 * to ViewDataBinding.
 */
package com.zenrivo.blackpearl.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

public abstract class ViewBannerBinding  extends ViewDataBinding {
    // views
    @NonNull
    public final ImageView image;

    protected ViewBannerBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView image
    ) {
        super(bindingComponent, root, localFieldCount);
        this.image = image;
    }
}
