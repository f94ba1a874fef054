package com.zenrivo.blackpearl.ui.customview.newread.pagination;

import com.zenrivo.blackpearl.persistence.Bookmark;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * One page: its items, their summed size, and the text range from the first start index to the
 * last end index.
 */
public class Page {

    private String chapterName;
    private String id;
    private List<PageItem> items;
    // item total size.
    private int size;
    // start index of the first text item, -1 if none.
    private int index = -1;
    // end index of the last text item.
    private int offset;
    private List<Bookmark> records;
    private boolean containsAd = false;

    public Page() {
        // A random id per instance, so two pages never share an id even with equal content.
        id = UUID.randomUUID().toString();
        items = new ArrayList<>();
        records = new ArrayList<>();
        size = 0;
        offset = 0;
    }

    public List<PageItem> getItems() {
        return items;
    }

    public int getSize() {
        return size;
    }

    public String getId() {
        return id;
    }

    public void addItem(PageItem item) {
        items.add(item);
        // The chapter name comes from the first text item's own text, not from the title item.
        if (chapterName == null && item instanceof TextContent) {
            chapterName = ((TextContent) item).getText();
        }
        if (item instanceof AdContent) {
            containsAd = true;
        }
        // Size only grows here. Removing items through the list from getItems() leaves it
        // unchanged.
        size += item.getSize();
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public boolean hasRecords() {
        return records != null && records.size() > 0;
    }

    public List<Bookmark> getRecords() {
        return records;
    }

    public boolean hasNativeAd() {
        return containsAd;
    }
}
