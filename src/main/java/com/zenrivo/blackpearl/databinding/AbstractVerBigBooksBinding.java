/*
 * Base binding that exposes three BookContentVerBigView slots, an icon ImageView and the moreText
 * and nameText TextViews as public final fields, with no variables. A subclass locates the six
 * views and passes them to the protected constructor, which forwards the first three arguments to
 * ViewDataBinding and stores the rest as given.
 */
package com.zenrivo.blackpearl.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrivo.blackpearl.ui.customview.bookcontent.BookContentVerBigView;

public abstract class AbstractVerBigBooksBinding  extends ViewDataBinding {
    // views
    @NonNull
    public final BookContentVerBigView book1;
    @NonNull
    public final BookContentVerBigView book2;
    @NonNull
    public final BookContentVerBigView book3;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView moreText;
    @NonNull
    public final TextView nameText;

    /**
     * The three book views precede icon, moreText and nameText; because the two TextViews share a
     * type, passing them in the wrong order would compile and swap the fields.
     */
    protected AbstractVerBigBooksBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , BookContentVerBigView book1
        , BookContentVerBigView book2
        , BookContentVerBigView book3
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
