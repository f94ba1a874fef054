/*
 * Abstract binding that keeps the current Bookmark in a protected field. Subclasses decide how
 * setBookRecord stores it and updates views, while getBookRecord returns whatever was last stored,
 * or null before any set.
 */
package com.zenrivo.blackpearl.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;

import com.zenrivo.blackpearl.persistence.Bookmark;

public abstract class BookRecordBaseBinding extends ViewDataBinding {

    protected Bookmark bookRecord;

    protected BookRecordBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setBookRecord(@Nullable Bookmark bookRecord);

    @Nullable
    public Bookmark getBookRecord() {
        return bookRecord;
    }
}
