/*
 * Part view with no content of its own; it only records the theme flag and relies on BasePartView
 * for sizing and layout.
 */
package com.zenrivo.blackpearl.ui.customview.newread.partview;

import android.content.Context;
import android.util.AttributeSet;

public class OperationPartView extends BasePartView {

    public OperationPartView(Context context) {
        super(context);
    }

    public OperationPartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OperationPartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void applyTheme(boolean lightMode) {
        this.lightMode = lightMode;
    }

}
