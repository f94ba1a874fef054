package com.zenrivo.blackpearl.ui.customview.newread.pagination;

/**
 * Base of every item placed on a page. Its height adds into the page's running total, and width
 * carries the page width.
 */
public abstract class PageItem {
    private int height = 0;
    private int width = 0;

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
