/*
 * Base binding that exposes six BookContentVerSmallView slots, an icon ImageView and the moreText
 * and nameText TextViews as public final fields, with no variables. A subclass finds the nine
 * views and passes them to the protected constructor. The constructor forwards the first three
 * arguments to ViewDataBinding and stores the others in declaration order.
 */
package com.zenrivo.blackpearl.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrivo.blackpearl.ui.customview.bookcontent.BookContentVerSmallView;

public abstract class AbstractVerSmallBooksBinding  extends ViewDataBinding {
    // views
    @NonNull
    public final BookContentVerSmallView book1;
    @NonNull
    public final BookContentVerSmallView book2;
    @NonNull
    public final BookContentVerSmallView book3;
    @NonNull
    public final BookContentVerSmallView book4;
    @NonNull
    public final BookContentVerSmallView book5;
    @NonNull
    public final BookContentVerSmallView book6;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView moreText;
    @NonNull
    public final TextView nameText;

    /**
     * Nine view arguments follow the three base arguments: book1 to book6, then icon, moreText,
     * nameText. The six book views and the two TextViews each share a type, so a misordered call
     * still compiles and silently swaps fields.
     */
    protected AbstractVerSmallBooksBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , BookContentVerSmallView book1
        , BookContentVerSmallView book2
        , BookContentVerSmallView book3
        , BookContentVerSmallView book4
        , BookContentVerSmallView book5
        , BookContentVerSmallView book6
        , ImageView icon
        , TextView moreText
        , TextView nameText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.book1 = book1;
        this.book2 = book2;
        this.book3 = book3;
        this.book4 = book4;
        this.book5 = book5;
        this.book6 = book6;
        this.icon = icon;
        this.moreText = moreText;
        this.nameText = nameText;
    }
}
