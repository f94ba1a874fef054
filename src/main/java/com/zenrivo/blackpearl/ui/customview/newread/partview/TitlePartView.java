/*
 * Top strip of a page showing the chapter title from TitleContent in small dark-grey text, with a
 * bookmark icon from the same layout. setContent inflates the layout and keeps the bookmark view
 * so setBookmarkVisible can toggle it later.
 */
package com.zenrivo.blackpearl.ui.customview.newread.partview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenrivo.blackpearl.R;
import com.zenrivo.blackpearl.ui.customview.newread.pagination.TitleContent;
import com.zenrivo.blackpearl.util.AndroidUtil;

public class TitlePartView extends BasePartView {

    private View titleView;
    private View bookmarkView;

    public TitlePartView(Context context) {
        super(context);
    }

    public TitlePartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitlePartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void applyTheme(boolean lightMode) {
        // Only stores the flag; the title colour stays fixed.
        this.lightMode = lightMode;
    }

    public void setContent(TitleContent item) {
        // Inflated without a parent, so its size comes from the addView call below rather than
        // from the layout's root params.
        titleView = LayoutInflater.from(getContext()).inflate(R.layout.view_read_title, null);
        TextView tvTitle = titleView.findViewById(com.freenovel.en.R.id.tv_title);
        tvTitle.setText(item.getTitle());
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().
                getDimensionPixelSize(R.dimen.text_size_small));
        tvTitle.setTextColor(AndroidUtil.getColor(R.color.colorDarkGray));
        int padding = (int) getContext().getResources().getDimension(R.dimen.read_page_margin_left_right);
        tvTitle.setPadding(padding, 0, padding, 0);
        bookmarkView = titleView.findViewById(R.id.img_bookmark);
        addView(titleView, getPreSetWidth(), getPreSetHeight());
    }

    public void setBookmarkVisible(boolean visible) {
        // Does nothing before setContent, because bookmarkView is found there.
        if (bookmarkView == null) return;
        // GONE frees the icon's space, unlike INVISIBLE.
        bookmarkView.setVisibility(visible ? VISIBLE : GONE);
    }
}
