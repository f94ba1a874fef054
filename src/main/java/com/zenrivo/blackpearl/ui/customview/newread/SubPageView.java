/*
 * One page slot inside ReadPageView. It builds a child part view for each item of a Page (text
 * line, title, progress footer, ad) and stacks them top to bottom from the notch height, with
 * footer parts pinned to the bottom edge. bindPage rebuilds only when the page id changes.
 * bindTitle and bindAd update the first child in place. setLightMode re-themes existing children
 * and is remembered for parts built later. setReadPageView must come before layout and before an
 * ad item is bound.
 */
package com.zenrivo.blackpearl.ui.customview.newread;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.NativeAd;
import com.zenrivo.blackpearl.ui.customview.newread.pagination.AdContent;
import com.zenrivo.blackpearl.ui.customview.newread.pagination.ChapterProgress;
import com.zenrivo.blackpearl.ui.customview.newread.pagination.Page;
import com.zenrivo.blackpearl.ui.customview.newread.pagination.PageItem;
import com.zenrivo.blackpearl.ui.customview.newread.pagination.TextContent;
import com.zenrivo.blackpearl.ui.customview.newread.pagination.TitleContent;
import com.zenrivo.blackpearl.ui.customview.newread.partview.AdPartView;
import com.zenrivo.blackpearl.ui.customview.newread.partview.BasePartView;
import com.zenrivo.blackpearl.ui.customview.newread.partview.BottomPartView;
import com.zenrivo.blackpearl.ui.customview.newread.partview.TextPartView;
import com.zenrivo.blackpearl.ui.customview.newread.partview.TitlePartView;

public class SubPageView extends ViewGroup {

    /**
     * Id of the bound page, compared in bindPage to skip rebuilding. clearPage sets it to null, so
     * the next bindPage always rebuilds.
     */
    private String pageId;

    private boolean lightMode = true;

    private ReadPageView readPageView;

    public SubPageView(Context context) {
        this(context, null);
    }

    public SubPageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubPageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // readPageView must be set before the first layout. Children take this view's own
        // coordinates, so the stack starts at the notch height whatever this view's top is.
        int top = readPageView.getNotchHeight();
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            // Footer parts sit against the bottom edge and do not advance top. Other parts stack
            // under one another, e.g. with a notch of 40 and heights 60 and 60, they start at 40
            // and 100.
            if (v instanceof BottomPartView) {
                v.layout(0, getMeasuredHeight() - v.getMeasuredHeight(), v.getMeasuredWidth(), getMeasuredHeight());
            } else {
                v.layout(0, top, v.getMeasuredWidth(), top + v.getMeasuredHeight());
                top = top + v.getMeasuredHeight();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Stores the mode for parts built later and applies it to current children through applyTheme.
     */
    public void setLightMode(boolean light) {
        lightMode = light;
        for (int i = 0; i < getChildCount(); i++) {
            ((BasePartView)getChildAt(i)).applyTheme(light);
        }
    }

    /**
     * Only a title in first position has its bookmark marker updated; pages whose first item is
     * something else are left untouched.
     */
    public void bindTitle(Page page) {
        if (getChildAt(0) instanceof TitlePartView) {
            ((TitlePartView)getChildAt(0)).setBookmarkVisible(page.hasRecords());
        }
    }
    public void setReadPageView(ReadPageView readPageView) {
        this.readPageView = readPageView;
    }

    /**
     * The ad is bound only when the first child is an AdPartView; otherwise nothing happens.
     */
    public void bindAd(NativeAd nativeAd) {
        if (getChildAt(0) instanceof AdPartView) {
            ((AdPartView)getChildAt(0)).bindNativeAd(nativeAd);
        }
    }

    /**
     * Rebuilds all children in item order, which is also the stacking order onLayout uses. Items
     * of any other type get no view.
     */
    public void bindPage(Page page) {
        if (page.getId().equals(pageId)) {
            return;
        }
        pageId = page.getId();
        removeAllViews();

        for (PageItem pageItem : page.getItems()) {
            if (pageItem instanceof TextContent) {
                TextPartView textPartView = new TextPartView(getContext());
                // The item's height is passed as the preset height and its width as the preset
                // width.
                textPartView.setPreSetHeight(pageItem.getHeight());
                textPartView.setPreSetWidth(pageItem.getWidth());
                textPartView.setLightMode(lightMode);
                textPartView.setContent((TextContent) pageItem);
                addView(textPartView);
            } else if (pageItem instanceof TitleContent) {
                TitlePartView titlePartView = new TitlePartView(getContext());
                titlePartView.setPreSetHeight(pageItem.getHeight());
                titlePartView.setPreSetWidth(pageItem.getWidth());
                titlePartView.setLightMode(lightMode);
                titlePartView.setContent((TitleContent) pageItem);
                // The bookmark marker is set once at build; later changes arrive through
                // bindTitle.
                titlePartView.setBookmarkVisible(page.hasRecords());
                addView(titlePartView);
            } else if (pageItem instanceof ChapterProgress) {
                BottomPartView bottomPartView = new BottomPartView(getContext());
                bottomPartView.setPreSetHeight(pageItem.getHeight());
                bottomPartView.setPreSetWidth(pageItem.getWidth());
                bottomPartView.setLightMode(lightMode);
                bottomPartView.setContent((ChapterProgress) pageItem);
                addView(bottomPartView);
            } else if (pageItem instanceof AdContent){
                AdPartView adPartView = new AdPartView(getContext());
                adPartView.setPreSetHeight(pageItem.getHeight());
                adPartView.setPreSetWidth(pageItem.getWidth());
                adPartView.setLightMode(lightMode);
                // The ad part is the only part given the ReadPageView reference.
                adPartView.setReadPageView(readPageView);
                adPartView.setContent((AdContent) pageItem);
                addView(adPartView);
            }
        }
    }

    /**
     * Forgets the bound page and removes every child, leaving an empty slot.
     */
    public void clearPage() {
        pageId = null;
        removeAllViews();
    }
}
