/*
 * Shows one TextContent run as a single text view at the read text size, black in light mode and
 * translucent white otherwise. setContent builds the view from the current lightMode, and
 * applyTheme recolours it afterwards.
 */
package com.zenrivo.blackpearl.ui.customview.newread.partview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.zenrivo.blackpearl.R;
import com.zenrivo.blackpearl.ui.customview.newread.pagination.TextContent;
import com.zenrivo.blackpearl.util.AndroidUtil;

public class TextPartView extends BasePartView {

    /**
     * Null until setContent runs, and applyTheme returns early in that case.
     */
    TextView textView;

    public TextPartView(Context context) {
        this(context, null);
    }

    public TextPartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextPartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void applyTheme(boolean lightMode) {
        this.lightMode = lightMode;
        if (textView == null) return;
        if (lightMode) {
            textView.setTextColor(AndroidUtil.getColor(R.color.colorBlack));
        } else {
            textView.setTextColor(AndroidUtil.getColor(R.color.colorTranWhite));
        }
    }

    public void setContent(TextContent content) {
        textView = new TextView(getContext());
        // Line breaks are removed and the stripped text is written back into the content item, so
        // later readers of that item also see it without them.
        if (content.getText().contains("\n")) {
            content.setText(content.getText().replace("\n", ""));
        }
        textView.setText(content.getText());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.read_text_size));
        int padding = (int) getContext().getResources().getDimension(R.dimen.read_page_margin_left_right);
        textView.setPadding(padding, 0, padding, 0);

        if (lightMode) {
            textView.setTextColor(AndroidUtil.getColor(R.color.colorBlack));
        } else {
            textView.setTextColor(AndroidUtil.getColor(R.color.colorTranWhite));
        }
        // The preset width and height must be set before this call, since addView sizes the text
        // view from them.
        addView(textView, getPreSetWidth(), getPreSetHeight());
    }
}
