package com.zenrivo.blackpearl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrivo.novel.server.api.vo.NovelVo;

/**
 * Base type for a novel list item. It exposes the cover, author, brief and name views and holds
 * the NovelVo they are bound from.
 */
public abstract class ItemNovelBinding extends ViewDataBinding {

    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final TextView authorText;
    @NonNull
    public final TextView briefText;
    @NonNull
    public final TextView nameText;
    protected NovelVo novel;

    protected ItemNovelBinding(DataBindingComponent component, View view, int localFieldCount, ImageView coverImage, TextView authorText, TextView briefText, TextView nameText) {
        super(component, view, localFieldCount);
        this.coverImage = coverImage;
        this.authorText = authorText;
        this.briefText = briefText;
        this.nameText = nameText;
    }

    /**
     * Accepts null. Each subclass decides how the views show a missing novel.
     */
    public abstract void setNovel(@Nullable NovelVo novel);

}
