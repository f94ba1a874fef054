/*
 * Page item carrying the chapter name that PageBuilder places at the top of each page.
 */
package com.zenrivo.blackpearl.ui.customview.newread.pagination;

public class TitleContent extends PageItem {
    private String title;

    public TitleContent(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
