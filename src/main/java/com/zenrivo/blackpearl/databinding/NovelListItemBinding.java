/*
 * Renders a NovelVo as a cover image, title and author name inside a LinearLayout. The superclass
 * holds the cover, while the title and author TextViews are private fields here. All of them are
 * found by position in a four-slot array with the root at 0. setNovel and invalidateAll set
 * different dirty bits (1 and 2) and request a rebind, and executeBindings writes the three views
 * when either bit is set.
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

public class NovelListItemBinding extends NovelListBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView authorView;
    @NonNull
    private final TextView titleView;
    /**
     * Bit 1 tracks setNovel and bit 2 tracks invalidateAll; -1 sets every bit, so the binding is
     * pending from construction.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public NovelListItemBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private NovelListItemBinding(android.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (ImageView)bindings[1]);
        this.cover.setTag(null);
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView)bindings[2];
        this.titleView.setTag(null);
        this.authorView = (TextView)bindings[3];
        this.authorView.setTag(null);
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

        // Announces property id 4 to registered callbacks, then schedules executeBindings.
        this.notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            // Taking and zeroing the flags under the lock means concurrent setters either land
            // before this snapshot or trigger the next pass.
            this.mDirtyFlags = 0L;
        }
        NovelVo novel = this.novel;
        String novelName = null;
        String novelAuthorName = null;
        String novelCoverUrl = null;
        // After only invalidateAll the flags are 2, and 2 & 3 = 2 still selects this branch; a
        // null novel leaves all three values null.
        if ((dirtyFlags & 3L) != 0L && novel != null) {
            novelName = novel.getName();
            novelAuthorName = novel.getAuthorName();
            novelCoverUrl = novel.getCoverUrl();
        }

        if ((dirtyFlags & 3L) != 0L) {
            // Cover, title and author are written together, so a null novel rewrites every view
            // with null.
            ImageLoader.loadImage(this.cover, novelCoverUrl);
            TextViewBindingAdapter.setText(this.titleView, novelName);
            TextViewBindingAdapter.setText(this.authorView, novelAuthorName);
        }

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
