package com.zenrivo.blackpearl.ui.customview.newread.pagination;

/**
 * Base of every item placed on a page. Its size adds into the page's running total, and offset
 * carries spacing.
 */
public abstract class PageItem {
    private int size = 0;
    private int offset = 0;

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
