/*
 * A horizontal pager for one chapter. It keeps three SubPageView slots side by side (previous,
 * current, next) and scrolls itself so the middle slot fills the view. A drag or fling is animated
 * with a Scroller and completed in computeScroll. A tap in the left or right third turns the page
 * directly. Both paths end in turnPage, which rotates the slot list, moves currentPage and rebinds
 * the slots from the PageBuilder. Text is paginated by a PageLayouter created on the first layout,
 * and results return through onLoadResult. Every call to PageControlListener is made without a
 * null check, so the listener must be set before content, touches or ad queries arrive.
 */
package com.zenrivo.blackpearl.ui.customview.newread;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.facebook.ads.NativeAd;
import com.zenrivo.blackpearl.persistence.Bookmark;
import com.zenrivo.blackpearl.ui.customview.newread.pagination.PageBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReadPageView extends ViewGroup {

    /**
     * Slot 0 is laid out at x 0, slot 1 at one width and slot 2 at two widths. The list is rotated
     * on each turn, so after refreshSubPages slot 1 always holds the current page.
     */
    private List<SubPageView> subPages = new ArrayList<>(3);
    private float downX = 0;
    private float lastTouchX = 0;
    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    /**
     * A fling needs both travel above minFlingDistance and speed above minFlingVelocity, both in
     * pixels scaled from dp.
     */
    private int minFlingDistance;

    /**
     * Set once a move passes touchSlop. Until then moves scroll nothing, and the up event counts
     * as a tap.
     */
    boolean dragging = false;
    private int activePointerId = -1;
    private Scroller scroller;
    /**
     * scrolling marks a running Scroller animation. scrollTarget is the turn (-1, 0 or 1) that
     * computeScroll applies when the animation reaches its end.
     */
    private boolean scrolling = false;
    private int scrollTarget = 0;

    private PageBuilder chapterContent;
    /**
     * Index into the builder's page list.
     */
    private int currentPage = 0;
    private String chapterName;
    private long preTotalWordCount;
    private long totalWordCount;
    /**
     * Consumed by restorePosition after pagination: -1 means the last page, 0 the first, anything
     * else a text offset. reset does not clear it.
     */
    private long lastPos = 0;
    private String content;
    /**
     * Created on the first layout, so setContent called before that only stores the text.
     */
    private PageLayouter pageLayouter;
    private boolean lightMode = true;
    private VelocityTracker velocityTracker;
    private PageControlListener pageControlListener;
    private int notchHeight;


    public ReadPageView(Context context) {
        this(context, null);
    }

    public ReadPageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReadPageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        //初始化三个SubView并添加进容器和列表
        for (int i = 0; i < 3; i++) {
            SubPageView pageView = new SubPageView(context);
            pageView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            pageView.setReadPageView(this);
            subPages.add(pageView);
            addView(pageView);
        }

        // At density 3 the fling thresholds are 1200 px/s and 75 px; the paging touch slop comes
        // from the system.
        final float density = context.getResources().getDisplayMetrics().density;
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledPagingTouchSlop();
        minFlingVelocity = (int) (400 * density);
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        minFlingDistance = (int) (25 * density);
        scroller = new Scroller(context, new DecelerateInterpolator());



    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        for (int i = 0; i < subPages.size(); i++) {
            View page = subPages.get(i);
            // Slots are placed one width apart. With l = 0 and r = 1080 they start at 0, 1080 and
            // 2160. Order follows subPages, so a rotated list is repositioned here. Slots span this
            // view's own height from 0, whatever its top in the parent.
            page.layout(l, 0, l + r, b - t);
            l = l + r;
        }
        // Every layout pass scrolls to x = one width, which shows slot 1.
        resetScroll();

        // Created lazily once layout has run; until then setContent does not start pagination.
        if (pageLayouter == null) {
            pageLayouter = new PageLayouter(this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    //onTouchEvent->在三部分范围内进行不同的响应
    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        int action = ev.getAction();

        // One tracker is created on first use and kept. Every event, including the down, is fed to
        // it so the up event can read a velocity.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }

        velocityTracker.addMovement(ev);

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                activePointerId = ev.getPointerId(0);
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag starts only after horizontal travel exceeds touchSlop. lastTouchX is set
                // to the slop boundary, so the first dragTo moves only by the distance beyond it.
                // Example: slop 16, down at 100, move to 130 gives lastTouchX 116 and a first
                // scroll of 14 px toward the previous page.
                if (!dragging) {
                    final float x = ev.getX();
                    final float dx = x - downX;
                    if (Math.abs(dx) > touchSlop) {
                        dragging = true;
                        lastTouchX = (x - downX) > 0 ? downX + touchSlop : downX - touchSlop;
                        // Catching the page mid-animation stops the Scroller at its current x. The
                        // pending turn in scrollTarget is not applied, because computeScroll only
                        // turns when an animation reaches its final x.
                        if (scrolling) {
                            scroller.abortAnimation();
                        }
                    }
                }

                if (dragging) {
                    dragTo(ev.getX());
                }

                break;

            case MotionEvent.ACTION_UP:
                // Velocity is in pixels per second (units 1000), capped at the system maximum.
                // settlePage gets the total travel from the down point, not the last step.
                if (dragging) {
                    final VelocityTracker vt = velocityTracker;
                    vt.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocityX = (int) vt.getXVelocity(activePointerId);
                    settlePage((int) (ev.getX() - downX), velocityX);
                    activePointerId = -1;
                    dragging = false;
                    pageControlListener.onTurnGesture();
                } else {
                    // Taps split the width into thirds using integer division. At width 1080, x <
                    // 360 goes back, x > 720 goes forward, and the middle calls onCenterTap.
                    if (ev.getX() < getMeasuredWidth() / 3) {
                        turnPage(-1);
                        pageControlListener.onTurnGesture();
                    } else if (ev.getX() > getMeasuredWidth() / 3 * 2) {
                        turnPage(1);
                        pageControlListener.onTurnGesture();
                    } else {
                        pageControlListener.onCenterTap();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag settles back on the current page, so the next gesture starts
                // afresh.
                if (dragging) {
                    scrollToPage(0);
                    activePointerId = -1;
                    dragging = false;
                }
                break;
            default:
                break;
        }

        // Every event is consumed, so the whole gesture stream comes to this view.
        return true;
    }

    /**
     * Moves to the Scroller's x on each frame. When that x equals the final x, turnPage applies
     * scrollTarget; a target of 0 turns nothing.
     */
    @Override
    public void computeScroll() {

        if (scrolling) {
            if (scroller.computeScrollOffset()) {
                int x = scroller.getCurrX();

                scrollTo(x, scroller.getCurrY());
                if (scroller.getFinalX() == x) {
                    scrolling = false;
                    turnPage(scrollTarget);
                }

                // Requests another frame so computeScroll keeps running until the animation ends.
                postInvalidate();
            }
        }

    }

    public PageBuilder getChapterContent() {
        return chapterContent;
    }

    public void setChapterContent(PageBuilder pageBuffer) {
        this.chapterContent = pageBuffer;
    }

    /**
     * Returns null when nothing is paginated; otherwise the current page's record list.
     */
    public List<Bookmark> getCurrentBookmark() {
        if (chapterContent == null || chapterContent.getPages().size() == 0) {
            return null;
        }

        return chapterContent.getPages().get(currentPage).getRecords();
    }

    public String getShortContent() {
        if (chapterContent == null || chapterContent.getPages().size() == 0) {
            return null;
        }
        return chapterContent.getPages().get(currentPage).getFirstLine();
    }

    public String getContent() {
        return content;
    }

    /**
     * When a layouter exists, this restarts pagination and then reports onPaginationStart. The
     * matching onPaginationEnd comes later from onLoadResult on the main thread.
     */
    public void setContent(String content) {
        this.content = content;
        if (pageLayouter == null) {
            return;
        }
        pageLayouter.loadChapter();
        pageControlListener.onPaginationStart();
    }

    public void setPreTotalWordCount(long preTotalWordCount) {
        this.preTotalWordCount = preTotalWordCount;
    }

    public void setTotalWordCount(long totalWordCount) {
        this.totalWordCount = totalWordCount;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getChapterName() {
        return chapterName;
    }

    public long getPreTotalWordCount() {
        return preTotalWordCount;
    }

    public long getTotalWordCount() {
        return totalWordCount;
    }

    public long getLastPos() {
        return lastPos;
    }

    public void setLastPos(long lastPos) {
        this.lastPos = lastPos;
    }

    public void setLightMode(boolean light) {
        lightMode = light;
        applyLightMode(light);
    }

    public List<Bookmark> getBookmarks() {
        return pageControlListener.getBookmarks();
    }

    //重新把书签分配到各页
    public void refreshBookmarks() {
        if (pageLayouter != null) {
            pageLayouter.attachBookmarks();
        }
    }

    public int getNotchHeight() {
        return notchHeight;
    }

    public void setNotchHeight(int height) {
        this.notchHeight = height;
    }

    /**
     * chapterContent must be non-null. onPositionChanged fires even with no pages. Preload is
     * requested within five pages of the end: with 20 pages, index 15 triggers it.
     */
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
        pageControlListener.onPositionChanged();
        if (chapterContent.getPages().size() == 0) {
            return;
        }
        // normalPage is false when the shown page holds a native ad.
        pageControlListener.onPageShown(!chapterContent.getPages().get(currentPage).hasNativeAd());
        if (currentPage + 5 >= chapterContent.getPages().size()) {
            pageControlListener.onPreload();
        }
    }

    //查询当前页
    public long getPos() {
        // Returns the current page's start offset, or 0 when there is no builder or no pages.
        if (chapterContent == null || chapterContent.getPages().size() == 0) {
            return 0;
        }
        return chapterContent.getPages().get(currentPage).getStartIndex();
    }

    /**
     * onPaginationEnd is reported either way. Only success rebinds the three slots.
     */
    public void onLoadResult(boolean success) {
        if (success) {
            refreshSubPages();
            pageControlListener.onPaginationEnd();
        } else {
            pageControlListener.onPaginationEnd();
        }
    }

    /**
     * Updates only the bookmark marker on title parts of the three slots, without rebuilding them.
     * A slot with no neighbouring page is left as it is.
     */
    public void loadPages() {
        if (chapterContent == null || chapterContent.getPages().size() == 0) {
            return;
        }
        subPages.get(1).bindTitle(chapterContent.getPages().get(currentPage));
        if (hasPrevPage()) {
            subPages.get(0).bindTitle(chapterContent.getPages().get(currentPage - 1));
        }
        if (hasNextPage()) {
            subPages.get(2).bindTitle(chapterContent.getPages().get(currentPage + 1));
        }
    }

    /**
     * Only the current and next slots receive the ad, and only when their page has a native ad. It
     * is also skipped when the listener reports no ad ready or there are no pages.
     */
    public void bindAd(NativeAd nativeAd) {
        if (isAdReady() && chapterContent.getPages().size() > 0) {
            if (chapterContent.getPages().get(currentPage).hasNativeAd()) {
                subPages.get(1).bindAd(nativeAd);
            }
            if (hasNextPage() && chapterContent.getPages().get(currentPage + 1).hasNativeAd()) {
                subPages.get(2).bindAd(nativeAd);
            }
        }
    }

    /**
     * Cancels pending pagination and drops chapter data. lastPos, notchHeight and the views
     * already built in the slots are kept.
     */
    public void reset() {
        if (pageLayouter != null) {
            pageLayouter.cancelLayout();
        }
        chapterContent = null;
        currentPage = 0;
        chapterName = null;
        preTotalWordCount = 0;
        totalWordCount = 0;
        content = null;
    }

    public void recycle() {
        if (pageLayouter != null) {
            pageLayouter.cancelLayout();
        }
    }

    public NativeAd getNativeAd() {
        return pageControlListener.getAd();
    }

    /**
     * Binds the current page to slot 1 and the neighbours to slots 0 and 2, clearing a slot that
     * has no neighbour. bindPage skips a slot already showing the same page id, so after a
     * rotation only the slot whose page changed is rebuilt.
     */
    private void refreshSubPages() {

        if (chapterContent == null || chapterContent.getPages().size() == 0) {
            return;
        }
        subPages.get(1).bindPage(chapterContent.getPages().get(currentPage));
        if (hasPrevPage()) {
            subPages.get(0).bindPage(chapterContent.getPages().get(currentPage - 1));
        } else {
            subPages.get(0).clearPage();
        }
        if (hasNextPage()) {
            subPages.get(2).bindPage(chapterContent.getPages().get(currentPage + 1));
        } else {
            subPages.get(2).clearPage();
        }

    }


    private void applyLightMode(boolean lightMode) {
        for (SubPageView pageView : subPages) {
            pageView.setLightMode(lightMode);
        }
    }

    /**
     * Scrolls by the finger's movement since the last event, clamped to 0..2×width. It is pinned
     * to the middle when there is no page on the side being revealed. Example at width 1080:
     * moving right 30 px from 1080 gives 1050, kept only if a previous page exists.
     */
    private void dragTo(float touchX) {
        float deltaX = lastTouchX - touchX;

        lastTouchX = touchX;
        float scrollX = getScrollX() + deltaX;
        if (scrollX < 0) {
            scrollX = 0;
        } else if (scrollX > getMeasuredWidth() * 2) {
            scrollX = getMeasuredWidth() * 2;
        }

        if (scrollX < getMeasuredWidth() && !hasPrevPage()) {
            scrollX = getMeasuredWidth();
        } else if (scrollX > getMeasuredWidth() && !hasNextPage()) {
            scrollX = getMeasuredWidth();
        }
        scrollTo((int) scrollX, getScrollY());

    }

    private void resetScroll() {
        scrollTo(getMeasuredWidth(), getScrollY());
    }

    public void setPageControlListener(PageControlListener pageControlListener) {
        this.pageControlListener = pageControlListener;
    }

    public void onChapterEnd() {
        pageControlListener.onNextChapter();
    }

    public boolean isAdReady() {
        return pageControlListener.isAdReady();
    }

    /**
     * deltaX is the finger's travel, positive to the right (toward the previous page). A fast,
     * long enough swipe turns by direction. Otherwise a drag past a tenth of the width turns, and
     * anything shorter snaps back. Example at width 1080: a slow 120 px drag to the right passes
     * 108 and goes back one page.
     */
    private void settlePage(int deltaX, int velocity) {

        if (Math.abs(deltaX) > minFlingDistance
                && Math.abs(velocity) > minFlingVelocity) {
            // 快速滑动翻页
            if (velocity > 0) {
                snapTo(-1);
            } else {
                snapTo(1);
            }
        } else if (Math.abs(deltaX) > getMeasuredWidth() / 10) {
            //顺势翻页
            if (deltaX > 0) {
                snapTo(-1);
            } else {
                snapTo(1);
            }
        } else {
            snapTo(0);
        }
    }

    /**
     * Decides by the strip's current offset rather than the finger. If a request for -1 arrives
     * while the strip shows part of the next slot (x above one width), it snaps back to the middle
     * instead; +1 is handled the same way.
     */
    private void snapTo(int direction) {

        switch (direction) {
            case -1:
                if (getScrollX() > getMeasuredWidth()) {
                    scrollToPage(0);
                } else {
                    scrollToPage(-1);
                }
                break;
            case 0:
                scrollToPage(0);
                break;
            case 1:
                if (getScrollX() < getMeasuredWidth()) {
                    scrollToPage(0);
                } else {
                    scrollToPage(1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Animates from the current x to 0, one width or two widths over 250 ms. With no page on that
     * side, it asks the listener for the adjacent chapter instead and starts no animation.
     */
    private void scrollToPage(int page) {

        switch (page) {
            case -1:
                if (hasPrevPage()) {
                    scrollTarget = -1;
                    scroller.startScroll(getScrollX(), 0, -getScrollX(), 0, 250);
                    postInvalidate();
                    scrolling = true;
                } else {
                    pageControlListener.onPrevChapter();
                }
                break;
            case 0:
                scrollTarget = 0;
                scroller.startScroll(getScrollX(), 0, getMeasuredWidth() - getScrollX(), 0, 250);
                postInvalidate();
                scrolling = true;
                break;
            case 1:
                if (hasNextPage()) {
                    scrollTarget = 1;
                    scroller.startScroll(getScrollX(), 0, getMeasuredWidth() * 2 - getScrollX(), 0, 250);
                    postInvalidate();
                    scrolling = true;
                } else {
                    pageControlListener.onNextChapter();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Going back rotates [a, b, c] to [c, a, b]. Old slot a already shows the new current page and
     * b the new next page, so refreshSubPages rebuilds only c. setCurrentPage must come first
     * because refreshSubPages reads currentPage.
     */
    private void turnPage(int direction) {
        if (direction == -1) {
            if (hasPrevPage()) {
                Collections.rotate(subPages, 1);
                setCurrentPage(currentPage - 1);
                refreshSubPages();
            } else {
                pageControlListener.onPrevChapter();
            }
        } else if (direction == 1) {
            if (hasNextPage()) {
                Collections.rotate(subPages, -1);
                setCurrentPage(currentPage + 1);
                refreshSubPages();
            } else {
                pageControlListener.onNextChapter();
            }
        }
    }

    private boolean hasPrevPage() {
        return chapterContent != null && chapterContent.getPages().size() > 0 && currentPage > 0;
    }

    /**
     * True only when currentPage + 1 is a valid page index.
     */
    private boolean hasNextPage() {
        return chapterContent != null && chapterContent.getPages().size() > currentPage + 1;
    }

    /**
     * Callbacks to the host: events for page, chapter, gesture and pagination, plus queries for ad
     * state, the ad and bookmarks.
     */
    public interface PageControlListener {

        void onPositionChanged();

        void onNextChapter();

        void onPrevChapter();

        void onPageShown(boolean normalPage);

        void onTurnGesture();

        void onPaginationStart();

        void onPaginationEnd();

        boolean isAdReady();

        void onPreload();

        void onCenterTap();

        NativeAd getAd();

        List<Bookmark> getBookmarks();
    }
}
