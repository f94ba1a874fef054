package com.zenrivo.blackpearl.listener;

/**
 * Click listener that forwards each click, together with the id it was
 * created with, to a {@link ClickHandler}.
 */
public final class ViewClickListener implements android.view.View.OnClickListener {
    public interface ClickHandler {
        void dispatchClick(int clickId, android.view.View view);
    }
    /**
     * Handler and id are fixed at construction. onClick calls the handler without a null check, so
     * the handler must not be null.
     */
    final ClickHandler handler;
    final int clickId;

    public ViewClickListener(ClickHandler handler, int clickId) {
        this.handler = handler;
        this.clickId = clickId;
    }

    @Override
    public void onClick(android.view.View view) {
        handler.dispatchClick(clickId, view);
    }
}
