/*
 * Base binding for the cover item layout. It exposes the cover image and has no variables and no
 * inflate methods.
 */
package com.zenrivo.blackpearl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

public abstract class ItemCoverBinding extends ViewDataBinding {

    @NonNull
    public final ImageView coverImage;

    protected ItemCoverBinding(DataBindingComponent component, View view, int localFieldCount, ImageView coverImage) {
        super(component, view, localFieldCount);
        this.coverImage = coverImage;
    }

}
