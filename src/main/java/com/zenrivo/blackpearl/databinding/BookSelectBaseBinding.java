/*
 * Abstract binding that exposes four views of a selectable book row as public final fields: a
 * cover image, a title, an update text and a StateImageView selection icon. The constructor sets
 * them once. Subclasses find these views and pass them in, and this class binds no data itself.
 */
package com.zenrivo.blackpearl.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrivo.blackpearl.ui.customview.StateImageView;

public abstract class BookSelectBaseBinding extends ViewDataBinding {

    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView updateView;
    @NonNull
    public final StateImageView selectIcon;

    protected BookSelectBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView coverImage, TextView titleView, TextView updateView, StateImageView selectIcon) {
        super(bindingComponent, root, localFieldCount);
        this.coverImage = coverImage;
        this.titleView = titleView;
        this.updateView = updateView;
        this.selectIcon = selectIcon;
    }
}
