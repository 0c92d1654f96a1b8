package com.valneria.novel.widgets.page;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Shows the page that the PageLoader composes. A tap on the left or right third turns back or on,
 * a tap in the centre goes to the callback; a drag turns by its direction. A turn slides the pages
 * the way the page mode says (SCROLL up and down, NONE at once).
 */
public class PageView extends View {
    private static final long TURN_TIME = 300;

    private PageLoader pageLoader;
    private PageTouchCallback touchListener;
    private float downX, downY;
    /** The page leaving during a turn, its direction and when the turn began. */
    private BookPage fromPage;
    private boolean turnNext;
    private long turnStart;

    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setPageLoader(PageLoader pageLoader) {
        this.pageLoader = pageLoader;
    }

    public void setTouchListener(PageTouchCallback touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (pageLoader != null) {
            pageLoader.setDisplaySize(w, h);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchListener != null && !touchListener.canTouch()) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            float dy = event.getY() - downY;
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (Math.abs(dx) < slop && Math.abs(dy) < slop) {
                if (downX < getWidth() / 3f) {
                    turn(false);
                } else if (downX > getWidth() * 2 / 3f) {
                    turn(true);
                } else if (touchListener != null) {
                    touchListener.onCenterClick();
                }
            } else if (pageLoader.pageMode == PageMode.SCROLL) {
                turn(dy < 0);
            } else {
                turn(dx < 0);
            }
        }
        return true;
    }

    private void turn(boolean next) {
        BookPage old = pageLoader.getCurPage();
        boolean turned = next ? pageLoader.nextPage() : pageLoader.prevPage();
        if (touchListener == null) {
            return;
        }
        if (!turned) {
            touchListener.cancel();
            return;
        }
        touchListener.onTurnStart();
        if (pageLoader.pageMode == PageMode.NONE || old == null) {
            touchListener.onTurnEnd();
        } else {
            fromPage = old;
            turnNext = next;
            turnStart = SystemClock.uptimeMillis();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pageLoader == null) {
            return;
        }
        BookPage page = pageLoader.getCurPage();
        float progress = (SystemClock.uptimeMillis() - turnStart) / (float) TURN_TIME;
        if (fromPage == null || progress >= 1) {
            pageLoader.drawPage(canvas, page);
            if (fromPage != null) {
                fromPage = null;
                touchListener.onTurnEnd();
            }
            return;
        }
        boolean vertical = pageLoader.pageMode == PageMode.SCROLL;
        float size = vertical ? getHeight() : getWidth();
        float out = turnNext ? -progress * size : progress * size;
        float in = turnNext ? (1 - progress) * size : -(1 - progress) * size;
        if (pageLoader.pageMode == PageMode.SLIDE || vertical) {
            drawAt(canvas, fromPage, out, vertical);
            drawAt(canvas, page, in, vertical);
        } else if (turnNext) {
            // COVER and SIMULATION: the leaving page is drawn over the new one and moves off.
            drawAt(canvas, page, 0, false);
            drawAt(canvas, fromPage, out, false);
        } else {
            drawAt(canvas, fromPage, 0, false);
            drawAt(canvas, page, in, false);
        }
        postInvalidateOnAnimation();
    }

    private void drawAt(Canvas canvas, BookPage page, float offset, boolean vertical) {
        canvas.save();
        canvas.translate(vertical ? 0 : offset, vertical ? offset : 0);
        canvas.clipRect(0, 0, getWidth(), getHeight());
        pageLoader.drawPage(canvas, page);
        canvas.restore();
    }

    /** What the reader screen hears of touches on the page. */
    public interface PageTouchCallback {
        void onTurnStart();

        /** False keeps touches from turning pages. */
        boolean canTouch();

        void onCenterClick();

        /** A turn was asked for with no page to turn to. */
        void cancel();

        void onTurnEnd();
    }
}
