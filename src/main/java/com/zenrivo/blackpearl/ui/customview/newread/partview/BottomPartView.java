/*
 * Bottom strip of a page that shows the chapter progress percent as small dark-grey text with the
 * page's side padding. setContent builds the text view and adds it at the preset size.
 */
package com.zenrivo.blackpearl.ui.customview.newread.partview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.zenrivo.blackpearl.R;
import com.zenrivo.blackpearl.ui.customview.newread.pagination.ChapterProgress;
import com.zenrivo.blackpearl.util.AndroidUtil;

public class BottomPartView extends BasePartView {

    public BottomPartView(Context context) {
        super(context);
    }

    public BottomPartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomPartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void applyTheme(boolean lightMode) {
        // Only stores the flag; the progress colour stays dark grey in both themes.
        this.lightMode = lightMode;
    }

    public void setContent(ChapterProgress item) {
        TextView text = new TextView(getContext());
        text.setText(item.getPercentText());
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().
                getDimensionPixelSize(R.dimen.text_size_small));
        text.setTextColor(AndroidUtil.getColor(R.color.colorDarkGray));
        // Same side margin dimension as the text and title parts use.
        int padding = (int) getContext().getResources().getDimension(R.dimen.read_page_margin_left_right);
        text.setPadding(padding, 0, padding, 0);
        // Size comes from the preset width and height, so both must be set before setContent or
        // the text view is 0 by 0.
        addView(text, getPreSetWidth(), getPreSetHeight());
    }

}
