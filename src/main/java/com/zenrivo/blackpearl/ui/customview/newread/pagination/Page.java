/*
 * Collects the items shown on one reading page, in order, with a running height total, the first
 * text line, an ad flag and the text index range set by its builder. addItem updates all these
 * derived fields together, so items added straight to the list from getItems change none of them.
 */
package com.zenrivo.blackpearl.ui.customview.newread.pagination;

import com.zenrivo.blackpearl.persistence.Bookmark;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Page {

    private String firstLine;
    private String id;
    private List<PageItem> items;
    // item total size.
    private int size;
    // start index of the first text item, -1 if none.
    private int startIndex = -1;
    // end index of the last text item.
    private int endIndex;
    private List<Bookmark> records;
    private boolean containsAd = false;

    public Page() {
        // A random UUID gives each page its own identifier, new on every build.
        id = UUID.randomUUID().toString();
        items = new ArrayList<>();
        records = new ArrayList<>();
        size = 0;
        endIndex = 0;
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
        // The first line comes from the first text item's own text, not from the title item.
        if (firstLine == null && item instanceof TextContent) {
            firstLine = ((TextContent) item).getText();
        }
        if (item instanceof AdContent) {
            containsAd = true;
        }
        // Heights add up here, and PageBuilder compares this total with the usable page height to
        // decide when a page is full.
        size += item.getHeight();
    }

    public String getFirstLine() {
        return firstLine;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public boolean hasRecords() {
        return records != null && records.size() > 0;
    }

    /**
     * Returns the live list rather than a copy, so entries callers add to it are what hasRecords
     * sees.
     */
    public List<Bookmark> getRecords() {
        return records;
    }

    public boolean hasNativeAd() {
        return containsAd;
    }
}
