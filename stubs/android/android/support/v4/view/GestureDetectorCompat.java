/*
 * Stand-in for the old support library's GestureDetectorCompat, which the calendar view library
 * (compact-calendar-view 3.0.0) still calls and which no registry here serves. It hands on to the
 * framework's GestureDetector.
 */
package android.support.v4.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

public final class GestureDetectorCompat {

  private final GestureDetector detector;

  public GestureDetectorCompat(Context context, GestureDetector.OnGestureListener listener) {
    detector = new GestureDetector(context, listener);
  }

  public boolean onTouchEvent(MotionEvent event) {
    return detector.onTouchEvent(event);
  }
}
