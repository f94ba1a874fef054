/*
 * Copies a NovelVo's author name, brief, cover URL and name into a cover ImageView and three
 * TextViews under a root LinearLayout. setNovel stores the object, ORs dirty bit 0x1 and requests
 * a rebind, while invalidateAll sets 0x2 and does the same. executeBindings takes and clears the
 * flags under the lock and reads the four getters once. It then writes every view whenever either
 * bit is set. A null novel leaves all four values null, so the views receive null text and a null
 * image URL.
 */
package com.zenrivo.blackpearl.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrivo.iqfun.binding.ImageLoader;
import com.zenrivo.novel.server.api.vo.NovelVo;

public class NovelBinding extends AbstractNovelBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = null;
    }
    /**
     * -1 marks the binding pending until the constructor's invalidateAll replaces it with 0x2.
     */
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public NovelBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 root layout, 1 cover, 2 name, 3 author, 4 brief; no id table is given.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }
    private NovelBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order differs from slot order: the author comes from slot 3, the brief from 4
        // and the name from 2.
        super(bindingComponent, root, 0,
                (ImageView) bindings[1],
                (TextView) bindings[3],
                (TextView) bindings[4],
                (TextView) bindings[2]);
        // Every bound view's tag is cleared after lookup, and setRootTag then attaches this
        // binding to the root.
        this.coverImage.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.authorText.setTag(null);
        this.briefText.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {

        synchronized(this) {
            // 0x2 forces a full rebind. setNovel uses 0x1, and executeBindings tests both with 0x3.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen together under the lock, so a setNovel during the pass sets a
        // fresh bit and triggers another rebind instead of being wiped.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once into a local, so the whole pass uses one object even if setNovel swaps the
        // field meanwhile.
        NovelVo novel = this.novel;
        java.lang.String novelAuthorName = null;
        java.lang.String novelCoverUrl = null;
        java.lang.String novelBrief = null;

        java.lang.String novelName = null;

        // Example: after construction the flags are 0x2, and a setNovel before the pass makes them
        // 0x3; in both cases the masked value is non-zero, so the getters run.
        if ((dirtyFlags & 0x3L) != 0) {
                // When novel is null the getters are skipped and all four strings stay null.
                if (novel != null) {
                    // read novel.authorName
                    novelAuthorName = novel.getAuthorName();
                    // read novel.brief
                    novelBrief = novel.getBrief();
                    // read novel.coverUrl
                    novelCoverUrl = novel.getCoverUrl();
                    // read novel.name
                    novelName = novel.getName();
                }
        }
        // The views are written even when the values are null, so the text views lose a previous
        // novel's text.
        if ((dirtyFlags & 0x3L) != 0) {
            ImageLoader.loadImage(this.coverImage, novelCoverUrl);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.authorText, novelAuthorName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.briefText, novelBrief);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, novelName);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setNovel(@Nullable NovelVo novel) {
        // Only the flag update is synchronized; the field itself is written outside the lock.
        this.novel = novel;
        synchronized(this) {
            // OR keeps a pending 0x2 from invalidateAll, so a full rebind still happens.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }


}
