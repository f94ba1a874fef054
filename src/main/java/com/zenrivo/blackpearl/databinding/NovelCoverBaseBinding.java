/*
 * Abstract binding that exposes a cover ImageView and stores the bound NovelVo in a protected
 * field; concrete layouts implement setNovel to update the stored novel and their own views.
 */
package com.zenrivo.blackpearl.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.zenrivo.novel.server.api.vo.NovelVo;

public abstract class NovelCoverBaseBinding extends ViewDataBinding {

    @NonNull
    public final ImageView cover;
    protected NovelVo novel;

    protected NovelCoverBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView cover) {
        super(bindingComponent, root, localFieldCount);
        this.cover = cover;
    }

    public abstract void setNovel(@Nullable NovelVo novel);
}
