/*
 * Splits the chapter text held by a ReadPageView into width-fitting lines and adds them to a
 * PageBuilder, which groups them into pages. The work runs on an RxJava computation thread. On the
 * main thread it then matches bookmarks to pages, restores the reading position and reports the
 * outcome through onLoadResult. All inputs are read back from the ReadPageView it was built with:
 * text, measured size, word counts, notch height, lastPos and bookmarks. Results are written back
 * through setChapterContent and setCurrentPage. loadChapter needs a measured view, and
 * cancelLayout drops any job still pending.
 */
package com.zenrivo.blackpearl.ui.customview.newread;

import android.graphics.Paint;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.zenrivo.blackpearl.R;
import com.zenrivo.blackpearl.persistence.Bookmark;
import com.zenrivo.blackpearl.ui.customview.newread.pagination.AdContent;
import com.zenrivo.blackpearl.ui.customview.newread.pagination.Page;
import com.zenrivo.blackpearl.ui.customview.newread.pagination.PageBuilder;
import com.zenrivo.blackpearl.ui.customview.newread.pagination.TextContent;

public class PageLayouter {

    /**
     * Used only for breakText measurement. Its text size and anti-aliasing are set in loadDimens.
     */
    private Paint paint = new Paint();
    private int lineSpacing = 1;
    private int textSize = 1;
    private int marginTop = 0;
    private int marginBottom = 0;
    private int marginLeftRight = 0;
    /**
     * Holds pagination jobs so cancelLayout can dispose them. clear() disposes the jobs but leaves
     * the container usable for later jobs.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private ReadPageView readPageView;


    public PageLayouter(ReadPageView readPageView) {
        this.readPageView = readPageView;
        loadDimens();
    }


    /**
     * Reads pixel sizes from dimension resources. In paginate, each line is lineSpacing + textSize
     * tall, and the usable width is the measured width minus marginLeftRight on both sides.
     */
    public void loadDimens() {
        lineSpacing = readPageView.getResources().getDimensionPixelSize(R.dimen.read_line_space);
        textSize = readPageView.getResources().getDimensionPixelSize(R.dimen.read_text_size);
        marginTop = readPageView.getResources().getDimensionPixelSize(R.dimen.read_page_margin_top);
        marginBottom = readPageView.getResources().getDimensionPixelSize(R.dimen.read_page_margin_bottom);
        marginLeftRight = readPageView.getResources().getDimensionPixelSize(R.dimen.read_page_margin_left_right);
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
    }

    /**
     * Page height, margins, width and notch reserve are fixed only when the builder is first
     * created. Later calls just clear its pages and refresh the chapter name and word offsets.
     */
    public void loadChapter() {
        if (readPageView.getChapterContent() == null) {
            readPageView.setChapterContent(new PageBuilder(readPageView.getMeasuredHeight(), marginTop, marginBottom));

            readPageView.getChapterContent().setPageWidth(readPageView.getMeasuredWidth());
            readPageView.getChapterContent().setBottomReserve(readPageView.getNotchHeight());

        } else {
            readPageView.getChapterContent().clearPages();
        }
        readPageView.getChapterContent().setChapterName(readPageView.getChapterName());
        readPageView.getChapterContent().setStartOffset(readPageView.getPreTotalWordCount());
        readPageView.getChapterContent().setTotalLength(readPageView.getTotalWordCount());
        // Returns before pagination finishes; pages arrive later through the subscriber in
        // paginate.
        paginate();
    }

    /**
     * Clears each page's records and refills them from the listener's bookmarks, then refreshes
     * the title markers through loadPages. It does nothing if either the builder or the bookmark
     * list is null.
     */
    public void attachBookmarks() {
        if (readPageView.getChapterContent() == null || readPageView.getBookmarks() == null) {
            return;
        }
        for (Page page : readPageView.getChapterContent().getPages()) {
            page.getRecords().clear();
            for (Bookmark bookmark : readPageView.getBookmarks()) {
                // A bookmark belongs to every page whose startIndex..endIndex range contains its
                // position, ends included.
                if (page.getStartIndex() <= bookmark.getPos() && page.getEndIndex() >= bookmark.getPos()) {
                    page.getRecords().add(bookmark);
                }
            }
        }
        readPageView.loadPages();
    }

    /**
     * Disposes the pagination job, so a result still pending never reaches attachBookmarks or
     * onLoadResult.
     */
    public void cancelLayout() {
        disposables.clear();
    }

    /**
     * Loops over the text one line per pass until the remaining text fits on a single line. It
     * then closes the chapter with an ad item or finishPage. Any exception thrown inside subscribe
     * is routed by RxJava to the error consumer. This covers charAt(0) on empty text and a null
     * content string.
     */
    private void paginate() {
        disposables.add(Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) {

                // Largest character count breakText has returned so far; it sets the size of the
                // next substring.
                int lineWidth = 0;
                int start = 0;
                boolean goOn = true;
                int lastSpace;
                do {
                    // At most one space and then one newline are skipped before each line. This
                    // drops the space left behind by a word break, or the newline that ended the
                    // previous paragraph.
                    if (readPageView.getContent().charAt(start) == ' ') {
                        start++;
                    }
                    if (readPageView.getContent().charAt(start) == '\n') {
                        start++;
                    }

                    //按已测得的最大行宽估算本次截取的长度
                    int offset = lineWidth != 0 ? (int) (lineWidth * 1.5) : 500;
                    // Clamps the window to the end of the text. Example: the first pass takes 500
                    // characters; if 42 of them fit, later passes take 63 (42 × 1.5, truncated).
                    if (start + offset >= readPageView.getContent().length()) {
                        offset = readPageView.getContent().length() - start;
                    }
                    // Counts how many leading characters of the window fit between the side
                    // margins, measuring forward.
                    int count = paint.breakText(
                            readPageView.getContent().substring(start, start + offset), true,
                            readPageView.getMeasuredWidth() - marginLeftRight * 2, null);
                    if (count > lineWidth) {
                        lineWidth = count;
                    }
                    String line = null;
                    // The rest of the text fits on this line. It becomes the final line, unless it
                    // has a newline after index 0; then only the text before that newline is taken
                    // and the loop goes on.
                    if (readPageView.getContent().length() - start <= count) {
                        line = readPageView.getContent().substring(start);
                        //如果是段落结束在某一行，需要先截断段落
                        int paragraphEnd = -1;
                        if (line.contains("\n")) {
                            paragraphEnd = line.indexOf('\n');
                        }
                        if (paragraphEnd > 0) {
                            line = readPageView.getContent().substring(start, start + paragraphEnd);
                        } else {
                            goOn = false;
                        }
                    } else {
                        //如果结尾包含回车检查是否需要截断段落
                        line = readPageView.getContent().substring(start, start + count);

                        int paragraphEnd = -1;
                        if (line.contains("\n")) {
                            paragraphEnd = line.indexOf('\n');
                        }
                        if (paragraphEnd > 0) {
                            line = readPageView.getContent().substring(start, start + paragraphEnd);
                        } else {
                            //无段落结束则截断单词
                            lastSpace = line.lastIndexOf(' ');
                            // Cutting before the last space leaves that space at the start of the
                            // next line, where the loop-top skip removes it. A line with no space
                            // is split mid-word at the fitted count.
                            if (lastSpace != -1) {
                                line = readPageView.getContent().substring(start, start + lastSpace);
                            }
                        }
                    }
                    // Each line records its range in the chapter text. Example: a 40-character
                    // line starting at 100 gets start 100 and end 140, and 140 is where the next
                    // pass begins.
                    TextContent textContent = new TextContent(line);
                    textContent.setStartIndex(start);
                    textContent.setEndIndex(start + line.length());
                    // Every line gets the same height; for example, spacing 12 plus text size 48
                    // gives 60 px.
                    textContent.setHeight(lineSpacing + textSize);
                    textContent.setWidth(readPageView.getMeasuredWidth());
                    readPageView.getChapterContent().addItem(textContent);

                    start += line.length();
                } while (goOn);



                // When an ad is available, a full-view-size AdContent is added through
                // addStandaloneItem; finishPage is called only when no ad is available.
                if (readPageView.isAdReady()) {
                    AdContent adContent = new AdContent();
                    adContent.setHeight(readPageView.getMeasuredHeight());
                    adContent.setWidth(readPageView.getMeasuredWidth());
                    readPageView.getChapterContent().addStandaloneItem(adContent);
                } else {
                    readPageView.getChapterContent().finishPage();
                }

                // A single value is emitted, and the subscriber ignores it.
                e.onNext(true);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                // restorePosition must run before onLoadResult, because refreshSubPages there
                // binds the slots around currentPage. Bookmarks are attached first, so the pages
                // hold their records when the slots are built.
                attachBookmarks();
                restorePosition();
                readPageView.onLoadResult(true);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Any error raised while paginating ends here. The view still receives
                // onPaginationEnd, but its slots are not rebound.
                readPageView.onLoadResult(false);
            }
        }));
    }


    /**
     * lastPos -1 selects the last page and 0 the first page. Any other value selects the first
     * page whose range contains it, ends included. Example: with pages 0–1200 and 1200–2400,
     * lastPos 1200 picks index 0. If no page matches, currentPage is left unchanged and no
     * listener is called.
     */
    private void restorePosition() {
        if (readPageView.getLastPos() == -1) {
            readPageView.setCurrentPage(readPageView.getChapterContent().getPages().size() - 1);
        } else if (readPageView.getLastPos() != 0) {
            for (int i = 0; i < readPageView.getChapterContent().getPages().size(); i++) {
                if (readPageView.getChapterContent().getPages().get(i).getStartIndex() <= readPageView.getLastPos()
                        && readPageView.getChapterContent().getPages().get(i).getEndIndex() >= readPageView.getLastPos()) {
                    readPageView.setCurrentPage(i);
                    return;
                }
            }
        } else {
            readPageView.setCurrentPage(0);
        }
    }

}
