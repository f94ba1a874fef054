package com.zenrivo.blackpearl.ui.customview.newread.pagination;

/**
 * A run of chapter text. PageBuilder copies its start and end index into the page's start and
 * end index, and both are 0 until set.
 */
public class TextContent extends PageItem {
    private String text;
    private int startIndex;
    private int endIndex;

    public TextContent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }
}
