/*
 * Base binding that exposes a cover ImageView and author, brief and name TextViews as public final
 * fields, and declares a NovelVo variable. The protected novel field is written by NovelBinding's
 * setNovel. That setter also marks the binding dirty, so the next pass copies the object's four
 * values into these views.
 */
package com.zenrivo.blackpearl.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrivo.novel.server.api.vo.NovelVo;

public abstract class AbstractNovelBinding  extends ViewDataBinding {
    // views
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final TextView authorText;
    @NonNull
    public final TextView briefText;
    @NonNull
    public final TextView nameText;
    // variables
    protected NovelVo novel;

    protected AbstractNovelBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView coverImage
        , TextView authorText
        , TextView briefText
        , TextView nameText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.coverImage = coverImage;
        this.authorText = authorText;
        this.briefText = briefText;
        this.nameText = nameText;
    }
    /**
     * In NovelBinding this stores the value as given, null included, and requests a rebind; a null
     * novel makes the next pass set every view with null values.
     */
    public abstract void setNovel(@Nullable NovelVo novel);
}
