/*
 * Abstract binding for a novel entry that exposes a cover ImageView and a title TextView and keeps
 * the bound NovelVo in a protected field. Subclasses implement setNovel to store the novel and
 * update the two views.
 */
package com.zenrivo.blackpearl.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrivo.novel.server.api.vo.NovelVo;

public abstract class NovelBaseBinding extends ViewDataBinding {

    @NonNull
    public final ImageView cover;
    protected NovelVo novel;
    @NonNull
    public final TextView titleView;

    protected NovelBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView cover, TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.cover = cover;
        this.titleView = titleView;
    }

    public abstract void setNovel(@Nullable NovelVo novel);
}
