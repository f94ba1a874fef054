/*
 * Displays a NovelVo as a cover image and a title inside a LinearLayout. Views are found by
 * position in a three-slot array (root, cover, title) and given to NovelBaseBinding. setNovel
 * stores the novel and raises bit 1 of mDirtyFlags before requesting a rebind, and invalidateAll
 * raises bit 2. executeBindings clears the flags under the lock and, if either bit was set, loads
 * the cover URL and sets the name.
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

public class NovelItemBinding extends NovelBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Starts with all bits set, so hasPendingBindings is true until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public NovelItemBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private NovelItemBinding(android.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (ImageView)bindings[1], (TextView)bindings[2]);
        this.cover.setTag(null);
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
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
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            // Clearing the flags before reading the novel means a setNovel call made during this
            // pass sets a fresh bit and causes another pass.
            this.mDirtyFlags = 0L;
        }
        NovelVo novel = this.novel;
        String novelName = null;
        String novelCoverUrl = null;
        // With flags of 1 (only setNovel) the check 1 & 3 = 1 passes; a null novel keeps both
        // values null.
        if ((dirtyFlags & 3L) != 0L && novel != null) {
            novelName = novel.getName();
            novelCoverUrl = novel.getCoverUrl();
        }

        if ((dirtyFlags & 3L) != 0L) {
            // This runs even when the novel is null, so the cover and title are rewritten whenever
            // a bit is set.
            ImageLoader.loadImage(this.cover, novelCoverUrl);
            TextViewBindingAdapter.setText(this.titleView, novelName);
        }

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
