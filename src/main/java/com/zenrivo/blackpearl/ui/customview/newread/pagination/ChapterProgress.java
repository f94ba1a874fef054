/*
 * Holds a page's position in a chapter and renders it as a whole-number percent for the bottom
 * strip of the page.
 */
package com.zenrivo.blackpearl.ui.customview.newread.pagination;

public class ChapterProgress extends PageItem {
    private long startOffset;
    private long totalLength;
    private long pageLength;

    public ChapterProgress(long startOffset, long totalLength, long pageLength) {
        this.startOffset = startOffset;
        this.totalLength = totalLength;
        this.pageLength = pageLength;
    }

    public String getPercentText() {
        if (totalLength == 0) {
            return "0%";
        }
        // E.g. start 1000, page 500, total 3000: 1500*100/3000 gives "50%"; multiplying before
        // dividing keeps integer division from dropping the fraction to 0.
        return ((pageLength + startOffset) * 100 / totalLength) + "%";
    }
}
