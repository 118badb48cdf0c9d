/*
 * Registers itself as its own GestureDetector's listener, so the owner must pass each MotionEvent
 * to onTouchEvent. Recognized flings and double taps then go to the SimpleGestureListener. Both
 * thresholds are in raw pixels and pixels per second, not dp.
 */
package com.melletix.customUtil;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns the touches fed to onTouchEvent into swipes (SWIPE_UP 1, SWIPE_DOWN 2, SWIPE_LEFT 3,
 * SWIPE_RIGHT 4, by the longer axis of a fling) and double taps for the listener.
 */
public class SimpleGestureFilter extends GestureDetector.SimpleOnGestureListener {

    public static final int SWIPE_UP = 1, SWIPE_DOWN = 2, SWIPE_LEFT = 3, SWIPE_RIGHT = 4;
    private static final int SWIPE_MIN_DISTANCE = 100, SWIPE_MIN_VELOCITY = 100;
    private GestureDetector detector;
    private SimpleGestureListener listener;

    public SimpleGestureFilter(Activity context, SimpleGestureListener listener) {
        this.detector = new GestureDetector(context, this);
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true makes onTouchEvent report the down as consumed, so a caller that returns
        // that value keeps getting the later events of the gesture.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // No swipe is reported when the starting event is missing.
        if (e1 == null || e2 == null) return false;
        float dx = e2.getX() - e1.getX(), dy = e2.getY() - e1.getY();
        // The longer axis decides, and a tie counts as vertical; for example dx=150, dy=-40 and
        // velocityX=300 is horizontal, passes both minimums and gives SWIPE_RIGHT.
        if (Math.abs(dy) >= Math.abs(dx)) {
            // Screen y grows downward, so a negative dy is upward.
            if (Math.abs(dy) < SWIPE_MIN_DISTANCE || Math.abs(velocityY) < SWIPE_MIN_VELOCITY) return false;
            listener.onSwipe(dy < 0 ? SWIPE_UP : SWIPE_DOWN);
        } else {
            if (Math.abs(dx) < SWIPE_MIN_DISTANCE || Math.abs(velocityX) < SWIPE_MIN_VELOCITY) return false;
            listener.onSwipe(dx < 0 ? SWIPE_LEFT : SWIPE_RIGHT);
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        listener.onDoubleTap();
        return true;
    }

    public interface SimpleGestureListener {
        void onSwipe(int direction);

        void onDoubleTap();
    }
}
