/*
 * Gesture callback that declines the double tap itself but marks every event within a double-tap
 * gesture as consumed.
 */
package com.renretix.mitaoplan;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class GestureListener extends GestureDetector.SimpleOnGestureListener {
    private static final String TAG = "MTPLAN";

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return false;
    }
    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return true;
    }
}
