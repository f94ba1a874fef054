/*
 * Base binding that exposes three BookContentHorView slots, an icon ImageView and the moreText and
 * nameText TextViews as public final fields. It declares no variables. A subclass finds the six
 * views and hands them to the protected constructor, which forwards the first three arguments to
 * ViewDataBinding and stores the rest as given.
 */
package com.zenrivo.blackpearl.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrivo.blackpearl.ui.customview.bookcontent.BookContentHorView;

public abstract class AbstractHorBooksBinding  extends ViewDataBinding {
    // views
    @NonNull
    public final BookContentHorView book1;
    @NonNull
    public final BookContentHorView book2;
    @NonNull
    public final BookContentHorView book3;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView moreText;
    @NonNull
    public final TextView nameText;

    /**
     * Argument order is fixed: the three book views come first, then icon, moreText and nameText.
     * Subclasses must pass their cast views in this order, because swapping two same-typed
     * arguments would compile and silently swap the fields.
     */
    protected AbstractHorBooksBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , BookContentHorView book1
        , BookContentHorView book2
        , BookContentHorView book3
        , ImageView icon
        , TextView moreText
        , TextView nameText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.book1 = book1;
        this.book2 = book2;
        this.book3 = book3;
        this.icon = icon;
        this.moreText = moreText;
        this.nameText = nameText;
    }
}
