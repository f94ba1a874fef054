/*
 * Marker page item for a native ad; Page.addItem flags pages holding one.
 */
package com.zenrivo.blackpearl.ui.customview.newread.pagination;

public class AdContent extends PageItem {
}
