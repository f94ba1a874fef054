/*
 * Shows a novel's cover and name inside a LinearLayout; the cover is held by NovelCoverBaseBinding
 * and the title TextView is kept privately here. Views come from a three-slot positional array
 * with the root at index 0. setNovel sets bit 1 and invalidateAll sets bit 2 of mDirtyFlags, each
 * followed by a rebind request. executeBindings applies the novel's cover URL and name when either
 * bit is present.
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

public class NovelTitleCoverBinding extends NovelCoverBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView titleView;
    /**
     * -1 sets every bit, so the binding reports pending bindings until the first pass.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public NovelTitleCoverBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private NovelTitleCoverBinding(android.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (ImageView)bindings[1]);
        this.cover.setTag(null);
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView)bindings[2];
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
            // The OR keeps bit 2 if a full invalidation is still waiting.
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
            // Taking a snapshot and clearing it under the lock lets updates that arrive mid-pass
            // set new bits for another pass.
            this.mDirtyFlags = 0L;
        }
        NovelVo novel = this.novel;
        String novelName = null;
        String novelCoverUrl = null;
        // For flags of 3 (a new novel plus a full invalidation), 3 & 3 = 3 and the getters run
        // once; a null novel skips them.
        if ((dirtyFlags & 3L) != 0L && novel != null) {
            novelName = novel.getName();
            novelCoverUrl = novel.getCoverUrl();
        }

        if ((dirtyFlags & 3L) != 0L) {
            ImageLoader.loadImage(this.cover, novelCoverUrl);
            TextViewBindingAdapter.setText(this.titleView, novelName);
        }

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so change callbacks never trigger a rebind.
        return false;
    }

}
