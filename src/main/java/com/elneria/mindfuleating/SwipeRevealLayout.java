/*
 * Lays out its children as a FrameLayout and then moves only the front child horizontally, between
 * 0 and minus the width of the first child. A touch drags the front child, and on release it snaps
 * open or closed depending on the halfway point. open and close can also be called directly,
 * either animated with the view's property animator or applied at once. Each state change goes to
 * the single listener. onLayout reapplies the offset that matches the last state, because the
 * reveal width is only known after layout.
 */
package com.elneria.mindfuleating;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A row whose front view (the last child) slides left to reveal the views behind it. It reports
 * its drag state: 0 closed, 1 closing, 2 open, 3 opening, 4 dragging.
 */
public class SwipeRevealLayout extends FrameLayout {
    public interface DragStateChangeListener {
        void onDragStateChanged(int state);
    }

    private DragStateChangeListener dragStateChangeListener;
    private boolean lockDrag;
    private boolean laidOut;
    /**
     * Last value given to setState. onLayout reads it to decide whether the front view sits at the
     * open offset.
     */
    private int state;
    /**
     * Touch x minus the front view's offset at ACTION_DOWN. A drag that starts on an open row
     * therefore continues from -revealWidth instead of jumping back to 0.
     */
    private float downX;

    public SwipeRevealLayout(Context context) {
        super(context);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragStateChangeListener(DragStateChangeListener listener) {
        dragStateChangeListener = listener;
    }

    public void setLockDrag(boolean lock) {
        lockDrag = lock;
    }

    /** True until the first layout, when the open offset is still unknown. */
    public boolean shouldRequestLayout() {
        return !laidOut;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        laidOut = true;
        // Open (2) and opening (3) both place the front view at the open offset; every other
        // state, dragging included, puts it back at 0.
        front().setTranslationX(state == 2 || state == 3 ? -revealWidth() : 0);
    }

    /** Stops a running slide where it is. */
    public void abort() {
        front().animate().cancel();
    }

    public void open(boolean animate) {
        slide(-revealWidth(), animate, 3, 2);
    }

    public void close(boolean animate) {
        slide(0, animate, 1, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Locked or empty layouts decline every event, so the touch goes to the parent instead.
        if (lockDrag || getChildCount() == 0) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX() - front().getTranslationX();
                setState(4);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Clamps the offset to [-revealWidth, 0]. For example, with a 100-pixel back view,
                // downX 250 and x 120 give -130, which is clamped to -100.
                front().setTranslationX(Math.max(-revealWidth(), Math.min(0, event.getX() - downX)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing past halfway opens the row: with a reveal width of 100, an offset of
                // -60 is below -50 and opens, while -40 closes.
                if (front().getTranslationX() < -revealWidth() / 2f) open(true);
                else close(true);
                return true;
        }
        return false;
    }

    private View front() {
        // In a FrameLayout the last child is drawn on top, so it is the sliding view. With one
        // child, that child is the front and nothing is revealed.
        return getChildAt(getChildCount() - 1);
    }

    private int revealWidth() {
        // With fewer than two children nothing lies behind the front, so the width is 0. getWidth
        // is also 0 before the first layout.
        return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
    }

    /**
     * Moves the front view to x. When animated it reports moving and later done; otherwise it
     * reports only done.
     */
    private void slide(float x, boolean animate, int moving, int done) {
        if (getChildCount() == 0) return;
        if (animate) {
            setState(moving);
            // The done state comes only from the end action, which runs when the animation ends
            // normally. After abort cancels the animation, the state stays at the moving value.
            front().animate().translationX(x).withEndAction(() -> setState(done)).start();
        } else {
            // Cancels any running slide first; otherwise its end action could later overwrite the
            // state and the animation could carry the view away from x.
            front().animate().cancel();
            front().setTranslationX(x);
            setState(done);
        }
    }

    private void setState(int newState) {
        state = newState;
        if (dragStateChangeListener != null) dragStateChangeListener.onDragStateChanged(newState);
    }
}
