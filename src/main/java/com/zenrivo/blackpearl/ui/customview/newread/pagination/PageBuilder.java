package com.zenrivo.blackpearl.ui.customview.newread.pagination;

import java.util.ArrayList;
import java.util.List;

/**
 * Packs items into pages by height. Each page opens with a title item and closes with a progress
 * item, and items are never split.
 */
public class PageBuilder {

    private int pageHeight;
    private int titleHeight;

    private int progressHeight;
    private List<Page> pages = new ArrayList<>();
    private Page currentPage;
    private int pageWidth = 0;
    private String chapterName;
    private long startOffset;
    private long totalLength;
    private int bottomReserve;


    public PageBuilder(int pageHeight, int titleHeight, int progressHeight) {
        this.pageHeight = pageHeight;
        this.titleHeight = titleHeight;
        this.progressHeight = progressHeight;
    }

    public List<Page> getPages() {
        return pages;
    }

    public void addItem(PageItem item) {
        // The first item opens a page. copyTextInfo needs currentPage to be set, so the page is
        // created before it runs.
        if (currentPage == null) {
            currentPage = new Page();
            copyTextInfo(item);
            // add title to new page first.
            currentPage.addItem(createTitleItem());
        }
        // Usable height is page height minus progressHeight (the progress item's height) and
        // bottomReserve. An item that would pass it moves whole to a fresh page.
        if (currentPage.getSize() + item.getHeight() > pageHeight -
                progressHeight - bottomReserve) {
            // add progress item.
            currentPage.addItem(createProgressItem());
            pages.add(currentPage);
            currentPage = new Page();
            currentPage.addItem(createTitleItem());
            // An item taller than the whole usable height is still placed here alone, because
            // nothing splits it.
            currentPage.addItem(item);
            copyTextInfo(item);
            return;
        }
        copyTextInfo(item);
        currentPage.addItem(item);
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setStartOffset(long startOffset) {
        this.startOffset = startOffset;
    }

    public void setBottomReserve(int bottomReserve) {
        this.bottomReserve = bottomReserve;
    }

    public void finishPage() {
        // A null page does nothing. Only a page whose size is above 1 gets a progress item and is
        // stored.
        if (currentPage != null && currentPage.getSize() > 1) {
            currentPage.addItem(createProgressItem());
            pages.add(currentPage);
        }
    }

    public void addStandaloneItem(PageItem item) {
        // The open page is closed first, so the standalone item gets a page of its own with no
        // title or progress. That page is stored closed, so a later item opens a new one.
        finishPage();
        currentPage = new Page();
        currentPage.addItem(item);
        pages.add(currentPage);
        currentPage = null;
    }

    public void clearPages() {
        pages.clear();
        currentPage = null;
    }

    public void setPageWidth(int pageWidth) {
        this.pageWidth = pageWidth;
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    private TitleContent createTitleItem() {
        TitleContent item = new TitleContent(chapterName);
        // Title height is taken from titleHeight.
        item.setHeight(titleHeight);
        item.setWidth(pageWidth);
        return item;
    }

    private ChapterProgress createProgressItem() {
        // Uses the open page's end index, so it must be called while that page is still current.
        ChapterProgress item = new ChapterProgress(startOffset, totalLength, currentPage.getEndIndex());
        item.setHeight(progressHeight);
        item.setWidth(pageWidth);
        return item;
    }

    private void copyTextInfo(PageItem item) {
        if (item instanceof TextContent) {
            // Only the first text item sets the page's start index, while every text item moves
            // the end index forward.
            if (currentPage.getStartIndex() == -1) {
                currentPage.setStartIndex(((TextContent) item).getStartIndex());
            }
            currentPage.setEndIndex(((TextContent) item).getEndIndex());
        }
    }
}
