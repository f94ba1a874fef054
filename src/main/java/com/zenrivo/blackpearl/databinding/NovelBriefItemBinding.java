/*
 * Fills a novel row with a cover image, name, author and brief text from a NovelVo. The views are
 * found by position, with no id table, and passed to ItemNovelBinding, which holds them as
 * coverImage, nameText, authorText and briefText. setNovel records the novel and sets bit 1 of
 * mDirtyFlags, while invalidateAll sets bit 2. executeBindings reads the novel once and writes all
 * four views when either bit is set.
 */
package com.zenrivo.blackpearl.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrivo.iqfun.binding.ImageLoader;
import com.zenrivo.novel.server.api.vo.NovelVo;

public class NovelBriefItemBinding extends ItemNovelBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public NovelBriefItemBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private NovelBriefItemBinding(android.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Indices are passed as 1, 3, 4, 2 rather than in order, so the superclass parameter
        // order, not the layout order, decides which TextView each slot becomes.
        super(bindingComponent, view, 0, (ImageView)bindings[1], (TextView)bindings[3], (TextView)bindings[4], (TextView)bindings[2]);
        this.coverImage.setTag(null);
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.authorText.setTag(null);
        this.briefText.setTag(null);
        this.nameText.setTag(null);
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
    public void setNovel(@Nullable NovelVo novel) {
        this.novel = novel;
        synchronized(this) {
            // OR-ing keeps any pending full invalidation, so one pass handles both.
            this.mDirtyFlags |= 1L;
        }

        // Notifies this binding's observers of property id 4 before the rebind is scheduled.
        this.notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        NovelVo novel = this.novel;
        String novelAuthorName = null;
        String novelCoverUrl = null;
        String novelBrief = null;
        String novelName = null;
        // Mask 3 accepts either bit; for example, flags of 2 after invalidateAll give 2 & 3 = 2. A
        // null novel leaves all four values null.
        if ((dirtyFlags & 3L) != 0L && novel != null) {
            novelBrief = novel.getBrief();
            novelName = novel.getName();
            novelAuthorName = novel.getAuthorName();
            novelCoverUrl = novel.getCoverUrl();
        }

        if ((dirtyFlags & 3L) != 0L) {
            // Views are written even when the novel is null, so a null novel still overwrites all
            // four views with null values.
            ImageLoader.loadImage(this.coverImage, novelCoverUrl);
            TextViewBindingAdapter.setText(this.authorText, novelAuthorName);
            TextViewBindingAdapter.setText(this.briefText, novelBrief);
            TextViewBindingAdapter.setText(this.nameText, novelName);
        }

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
