package com.melletix.customUtil;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Bottom drawer with three positions. The drawer sits at the bottom of its parent with its own
 * height (wrap_content); only its top part stays on screen: the closed, partly open and open
 * heights (dp, set by the setters) are how much of it shows. It starts open. A vertical swipe
 * anywhere on it moves it one position up or down when the finger lifts (children still get the
 * touch), a tap on a part no child handles moves it to the next position (open goes back to
 * closed), and every change is reported to the listener.
 */
public class SlidingDrawer extends FrameLayout {

    private static final int CLOSED = 0, PARTLY = 1, OPEN = 2;
    private int[] heights = {150, 230, 280};
    private int state = OPEN;
    private float downY;
    private int touchSlop;
    private OnStatusChangeListener onStatusChangeListener;

    public SlidingDrawer(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SlidingDrawer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setClosedPostionHeight(int height) {
        heights[CLOSED] = height;
        requestLayout();
    }

    public void setPartlyPositionHeight(int height) {
        heights[PARTLY] = height;
        requestLayout();
    }

    // the height shown when the drawer is open, which a swipe up from partly rewinds to
    public void setAutoRewindHeight(int height) {
        heights[OPEN] = height;
        requestLayout();
    }

    public void setOnStatusChangeListener(OnStatusChangeListener onStatusChangeListener) {
        this.onStatusChangeListener = onStatusChangeListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getRawY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(ev.getRawY() - downY) > touchSlop) {
            // up the screen opens further, down closes further
            setState(ev.getRawY() < downY ? state + 1 : state - 1);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(event.getRawY() - downY) <= touchSlop) {
            setState(state == OPEN ? CLOSED : state + 1);
        }
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        setTranslationY(offset());
    }

    private void setState(int newState) {
        newState = Math.max(CLOSED, Math.min(OPEN, newState));
        if (newState == state) return;
        state = newState;
        animate().translationY(offset()).setDuration(200).start();
        if (onStatusChangeListener == null) return;
        if (state == OPEN) onStatusChangeListener.onOpen();
        else if (state == PARTLY) onStatusChangeListener.onOpenPartly();
        else onStatusChangeListener.onClosed();
    }

    // how far the drawer is pushed down so that only the current height shows
    private float offset() {
        float shown = heights[state] * getResources().getDisplayMetrics().density;
        return Math.max(0, getHeight() - shown);
    }

    public interface OnStatusChangeListener {
        void onOpen();

        void onOpenPartly();

        void onClosed();
    }
}
