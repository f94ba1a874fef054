/*
 * Abstract binding for a novel list row that exposes only the cover ImageView and keeps the bound
 * NovelVo in a protected field; subclasses implement setNovel and hold any other views themselves.
 */
package com.zenrivo.blackpearl.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.zenrivo.novel.server.api.vo.NovelVo;

public abstract class NovelListBaseBinding extends ViewDataBinding {

    @NonNull
    public final ImageView cover;
    protected NovelVo novel;

    protected NovelListBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView cover) {
        super(bindingComponent, root, localFieldCount);
        this.cover = cover;
    }

    public abstract void setNovel(@Nullable NovelVo novelVo);
}
