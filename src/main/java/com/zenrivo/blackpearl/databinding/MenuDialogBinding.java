/*
 * Abstract binding for a menu dialog layout with a cover image, a state icon, a RecyclerView for
 * the content, a name label and a header container, plus the MenuDialog bound to it. The subclass
 * implements setMenuData, and getMenuData returns whatever was last stored, or null before any
 * model is set.
 */
package com.zenrivo.blackpearl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zenrivo.blackpearl.ui.customview.menudialog.MenuDialog;

public abstract class MenuDialogBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.ImageView imgCover;
    @NonNull
    public final com.zenrivo.blackpearl.ui.customview.StateImageView menuIcon;
    @NonNull
    public final android.support.v7.widget.RecyclerView rcvContent;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.LinearLayout viewContentHeader;
    // variables
    protected MenuDialog menuData;

    /**
     * Views are stored exactly as passed, which fixes each public field for the binding's
     * lifetime.
     */
    protected MenuDialogBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.ImageView imgCover
        , com.zenrivo.blackpearl.ui.customview.StateImageView menuIcon
        , android.support.v7.widget.RecyclerView rcvContent
        , android.widget.TextView tvName
        , android.widget.LinearLayout viewContentHeader
    ) {
        super(bindingComponent, root, localFieldCount);
        this.imgCover = imgCover;
        this.menuIcon = menuIcon;
        this.rcvContent = rcvContent;
        this.tvName = tvName;
        this.viewContentHeader = viewContentHeader;
    }
    public abstract void setMenuData(@Nullable MenuDialog menuData);
    @Nullable
    public MenuDialog getMenuData() {
        return menuData;
    }

}
