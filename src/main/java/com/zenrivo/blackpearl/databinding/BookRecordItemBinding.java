/*
 * Shows a Bookmark as two lines of text, its chapter's name and its content, inside a
 * LinearLayout. The three views are found by position because no id table is used. setBookRecord
 * stores the record, raises bit 1 of mDirtyFlags and requests a rebind. executeBindings later
 * reads the record and writes both TextViews.
 */
package com.zenrivo.blackpearl.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrivo.blackpearl.persistence.Bookmark;
import com.zenrivo.blackpearl.persistence.ChapterRecord;

public class BookRecordItemBinding extends BookRecordBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView nameView;
    @NonNull
    private final TextView contentView;
    /**
     * Bit 1 means the book record changed and bit 2 means everything must be redrawn; the initial
     * -1 sets all bits.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public BookRecordItemBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private BookRecordItemBinding(android.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0);
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.nameView = (TextView)bindings[1];
        this.nameView.setTag(null);
        this.contentView = (TextView)bindings[2];
        this.contentView.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void setBookRecord(@Nullable Bookmark bookRecord) {
        this.bookRecord = bookRecord;
        synchronized(this) {
            // OR-ing keeps a pending full invalidation (bit 2) that has not yet been executed.
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            // Copying and clearing the flags under the lock means a setter called during binding
            // raises new bits that trigger another pass.
            this.mDirtyFlags = 0L;
        }
        Bookmark bookRecord = this.bookRecord;
        String bookRecordContent = null;
        String bookRecordChapterName = null;
        ChapterRecord chapterRecord=null;
        // Mask 3 covers both bits: after invalidateAll the flags are 2 and 2 & 3 = 2, and after
        // setBookRecord they include 1, so either case refreshes the text.
        if ((dirtyFlags & 3L) != 0L) {
            if (bookRecord != null) {
                bookRecordContent = bookRecord.getContent();
                chapterRecord = bookRecord.getChapter();
            }

            // A null record, or a record without a chapter, leaves the chapter name null instead
            // of throwing.
            if (chapterRecord != null) {
                bookRecordChapterName = chapterRecord.getName();
            }
        }

        if ((dirtyFlags & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.nameView, bookRecordChapterName);
            TextViewBindingAdapter.setText(this.contentView, bookRecordContent);
        }

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
