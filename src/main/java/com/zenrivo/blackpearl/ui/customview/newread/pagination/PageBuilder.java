package com.zenrivo.blackpearl.ui.customview.newread.pagination;

import java.util.ArrayList;
import java.util.List;

/**
 * Packs items into pages by height. Each page opens with a title item and closes with a progress
 * item, and items are never split.
 */
public class PageBuilder {

    private int pageHeight;
    private int contentWidth;

    private int contentMargin;
    private List<Page> pages = new ArrayList<>();
    private Page currentPage;
    private int spacing = 0;
    private String chapterName;
    private long startOffset;
    private long totalLength;
    private int bottomReserve;


    public PageBuilder(int pageHeight, int contentWidth, int contentMargin) {
        this.pageHeight = pageHeight;
        this.contentWidth = contentWidth;
        this.contentMargin = contentMargin;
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
        // Usable height is page height minus contentMargin (the progress item's size) and
        // bottomReserve. An item that would pass it moves whole to a fresh page.
        if (currentPage.getSize() + item.getSize() > pageHeight -
                contentMargin - bottomReserve) {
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

    public void setBottomReserve(int bottomReserve1) {
        this.bottomReserve = bottomReserve1;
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

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    private TitleContent createTitleItem() {
        TitleContent item = new TitleContent(chapterName);
        // Title height is taken from contentWidth.
        item.setSize(contentWidth);
        item.setOffset(spacing);
        return item;
    }

    private ChapterProgress createProgressItem() {
        // Uses the open page's end offset, so it must be called while that page is still current.
        ChapterProgress item = new ChapterProgress(startOffset, totalLength, currentPage.getOffset());
        item.setSize(contentMargin);
        item.setOffset(spacing);
        return item;
    }

    private void copyTextInfo(PageItem item) {
        if (item instanceof TextContent) {
            // Only the first text item sets the page's start index, while every text item moves
            // the end offset forward.
            if (currentPage.getIndex() == -1) {
                currentPage.setIndex(((TextContent) item).getStartIndex());
            }
            currentPage.setOffset(((TextContent) item).getEndIndex());
        }
    }
}
