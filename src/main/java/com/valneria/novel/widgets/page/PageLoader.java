package com.valneria.novel.widgets.page;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;

import com.valneria.novel.model.bean.ChapterBean;
import com.valneria.novel.model.bean.CollBookBean;
import com.valneria.novel.utils.FileUtils;
import com.valneria.novel.utils.ScreenUtils;
import com.valneria.novel.utils.ReadSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * The reader's logic: the book's chapters, the current chapter read from its saved file and split
 * into pages that fit the view, and the page shown.
 */
public class PageLoader {
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_FINISH = 2;
    public static final int STATUS_ERROR = 3;
    /** How many chapters from the current one are asked for when their texts are not saved. */
    private static final int PRELOAD = 3;
    private static final int NIGHT_BG = 0xFF1B1B1B;
    private static final int NIGHT_FONT = 0xFF6F6F6F;

    private final PageView pageView;
    private final CollBookBean book;
    private final List<TxtChapter> chapters = new ArrayList<>();
    private PageLoaderCallback callback;
    private final ReadSettings settings = ReadSettings.getInstance();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int chapterIndex;
    List<BookPage> pages;
    private int pageIndex;
    private int state = STATUS_LOADING;
    private int textSize;
    private int textInterval;
    private PageStyle pageStyle;
    PageMode pageMode;
    private boolean nightMode;
    private int width, height, marginWidth, marginHeight;

    public PageLoader(PageView pageView, CollBookBean book, int chapterIndex) {
        this.pageView = pageView;
        this.book = book;
        this.chapterIndex = chapterIndex;
        textSize = settings.getTextSize();
        textInterval = settings.getTextInterval();
        pageStyle = settings.getPageStyle();
        pageMode = settings.getPageMode();
        nightMode = settings.isNightMode();
        titlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        float density = pageView.getResources().getDisplayMetrics().density;
        marginWidth = (int) (15 * density);
        marginHeight = (int) (20 * density);
        pageView.setPageLoader(this);
    }

    public void setOnPageChangeListener(PageLoaderCallback callback) {
        this.callback = callback;
    }

    public CollBookBean getCollBook() {
        return book;
    }

    public int getLoadState() {
        return state;
    }

    public int getCurrentIndex() {
        return chapterIndex;
    }

    /** Takes the book's chapters anew and opens the current one again. */
    public void refreshPage() {
        chapters.clear();
        for (ChapterBean bean : book.getChapterList()) {
            chapters.add(new TxtChapter(bean.getId(), bean.getName(), bean.getBook(), bean.getAuthor(),
                    bean.getSource()));
        }
        callback.onChaptersChanged(chapters);
        skipToChapter(chapterIndex);
    }

    public void jumpToChapter(int index) {
        pageIndex = 0;
        skipToChapter(index);
    }

    /** Goes on a page, into the next chapter after the last one; false at the book's end. */
    public boolean nextPage() {
        if (state == STATUS_FINISH && pageIndex < pages.size() - 1) {
            pageIndex++;
            callback.onPageChanged(pageIndex);
        } else if (chapterIndex < chapters.size() - 1) {
            pageIndex = 0;
            skipToChapter(chapterIndex + 1);
        } else {
            return false;
        }
        pageView.invalidate();
        return true;
    }

    /** Goes back a page, to the last page of the chapter before from the first one. */
    public boolean prevPage() {
        if (state == STATUS_FINISH && pageIndex > 0) {
            pageIndex--;
            callback.onPageChanged(pageIndex);
        } else if (chapterIndex > 0) {
            pageIndex = Integer.MAX_VALUE;
            skipToChapter(chapterIndex - 1);
        } else {
            return false;
        }
        pageView.invalidate();
        return true;
    }

    private void skipToChapter(int index) {
        if (chapters.isEmpty()) {
            return;
        }
        chapterIndex = index;
        callback.onChapterSelected(index);
        List<TxtChapter> missing = new ArrayList<>();
        for (int i = index; i < chapters.size() && i < index + PRELOAD; i++) {
            if (!FileUtils.isChapterCached(book.getId(), chapters.get(i).getTitle())) {
                missing.add(chapters.get(i));
            }
        }
        if (!missing.isEmpty()) {
            callback.onChaptersLoaded(missing);
        }
        openChapter();
    }

    /** Reads the current chapter's saved text and pages it; without it, waits in the loading state. */
    public void openChapter() {
        if (chapters.isEmpty()) {
            return;
        }
        TxtChapter chapter = chapters.get(chapterIndex);
        String text = FileUtils.readChapter(book.getId(), chapter.getTitle());
        if (text == null) {
            state = STATUS_LOADING;
        } else {
            state = STATUS_FINISH;
            pages = width == 0 ? null : composePages(chapter.getTitle(), text);
            if (pages != null) {
                pageIndex = Math.max(0, Math.min(pageIndex, pages.size() - 1));
                callback.onPositionChanged(pages.size());
                callback.onPageChanged(pageIndex);
            }
        }
        pageView.invalidate();
    }

    public void showLoadError() {
        state = STATUS_ERROR;
        pageView.invalidate();
    }

    void setDisplaySize(int width, int height) {
        this.width = width;
        this.height = height;
        openChapter();
    }

    public void setTextSizeAndInterval(int size, int interval) {
        textSize = size;
        textInterval = interval;
        settings.setTextSize(size);
        settings.setTextInterval(interval);
        settings.setDefaultTextSize(size == ScreenUtils.spToPx(20));
        openChapter();
    }

    public void setPageStyle(PageStyle style) {
        pageStyle = style;
        settings.setPageStyle(style);
        pageView.invalidate();
    }

    public void setPageMode(PageMode mode) {
        pageMode = mode;
        settings.setPageMode(mode);
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        settings.setNightMode(nightMode);
        pageView.invalidate();
    }

    private int lineGap() {
        return textSize / textInterval;
    }

    /**
     * Splits the title and the text's paragraphs into lines as wide as the view allows, then the
     * lines into pages of as many lines as its height holds.
     */
    List<BookPage> composePages(String title, String text) {
        textPaint.setTextSize(textSize);
        titlePaint.setTextSize(textSize);
        int visibleWidth = width - marginWidth * 2;
        // The size steps down to 0 in the settings dialog, so a line is at least one pixel high.
        int maxLines = Math.max(1, (height - marginHeight * 2) / Math.max(1, textSize + lineGap()));
        List<String> lines = new ArrayList<>();
        breakLines(title, titlePaint, visibleWidth, lines);
        int titleLines = lines.size();
        for (String paragraph : text.split("\n")) {
            paragraph = paragraph.trim();
            if (paragraph.length() > 0) {
                breakLines("\u3000\u3000" + paragraph, textPaint, visibleWidth, lines);
            }
        }
        List<BookPage> result = new ArrayList<>();
        for (int start = 0; start < lines.size(); start += maxLines) {
            BookPage page = new BookPage();
            page.position = result.size();
            page.lines.addAll(lines.subList(start, Math.min(lines.size(), start + maxLines)));
            page.titleLines = Math.max(0, Math.min(titleLines - start, page.lines.size()));
            result.add(page);
        }
        return result;
    }

    private static void breakLines(String text, Paint paint, int width, List<String> lines) {
        while (text.length() > 0) {
            int count = 1;
            while (count < text.length() && paint.measureText(text, 0, count + 1) <= width) {
                count++;
            }
            lines.add(text.substring(0, count));
            text = text.substring(count);
        }
    }

    BookPage getCurPage() {
        return state == STATUS_FINISH && pages != null ? pages.get(pageIndex) : null;
    }

    /** Draws a page (or the loading state without one) in the page style or night colours. */
    void drawPage(Canvas canvas, BookPage page) {
        int fontColor = nightMode ? NIGHT_FONT : pageStyle.fontColor;
        canvas.drawColor(nightMode ? NIGHT_BG : ContextCompat.getColor(pageView.getContext(), pageStyle.bgColor));
        textPaint.setColor(fontColor);
        titlePaint.setColor(fontColor);
        textPaint.setTextSize(textSize);
        titlePaint.setTextSize(textSize);
        if (page == null) {
            String tip = state == STATUS_ERROR ? "加载失败" : "正在拼命加载中...";
            canvas.drawText(tip, (width - textPaint.measureText(tip)) / 2, height / 2, textPaint);
            return;
        }
        float y = marginHeight;
        for (int i = 0; i < page.lines.size(); i++) {
            y += textSize;
            canvas.drawText(page.lines.get(i), marginWidth, y, i < page.titleLines ? titlePaint : textPaint);
            y += lineGap();
        }
    }

    /** What the reader screen hears from the loader. */
    public interface PageLoaderCallback {
        /** The chapter at pos is opened. */
        void onChapterSelected(int pos);

        /** These chapters' texts are not saved yet and are asked for. */
        void onChaptersLoaded(List<TxtChapter> chapters);

        /** The page at pos of the chapter is shown. */
        void onPageChanged(int pos);

        /** The book's chapters are taken anew. */
        void onChaptersChanged(List<TxtChapter> chapters);

        /** The current chapter is paged into pos pages. */
        void onPositionChanged(int pos);
    }
}
