/*
 * Base for touch-gesture detectors. dispatchEvent sends each MotionEvent to onStartAction until a
 * subclass sets isTracking, and to onTrackAction after that. It keeps copies of the gesture's
 * start event and latest event, plus the elapsed time and pressures between them, for subclasses
 * to read. resetState recycles both copies and stops tracking.
 */
package launcher.oolauncher.androidolauncher.launcher.gesture;

import android.content.Context;
import android.view.MotionEvent;

public abstract class BaseGestureDetector
{
  protected MotionEvent downEvent;
  protected MotionEvent lastEvent;
  protected float currentPressure;
  protected float startPressure;
  protected long eventTimeDelta;
  protected boolean isTracking;
  protected final Context context;

  public BaseGestureDetector(Context paramContext)
  {
    this.context = paramContext;
  }

  protected void resetState()
  {
    if (downEvent != null)
    {
      downEvent.recycle();
      downEvent = null;
    }
    if (lastEvent != null)
    {
      lastEvent.recycle();
      lastEvent = null;
    }
    this.isTracking = false;
  }

  protected abstract void onStartAction(int paramInt, MotionEvent paramMotionEvent);

  public final boolean dispatchEvent(MotionEvent paramMotionEvent)
  {
    // Masks off the pointer-index bits, so a second finger going down reads as 5
    // (ACTION_POINTER_DOWN) whichever pointer it is.
    int i = paramMotionEvent.getAction() & 0xFF;
    if (!this.isTracking)
      onStartAction(i, paramMotionEvent);
    else
      onTrackAction(i, paramMotionEvent);
    return true;
  }

  protected abstract void onTrackAction(int paramInt, MotionEvent paramMotionEvent);

  /**
   * Precondition: downEvent must already be set, since the elapsed time and start pressure are
   * read from it. It keeps an obtained copy rather than the passed event.
   */
  protected void recordEvent(MotionEvent paramMotionEvent)
  {
    MotionEvent localMotionEvent = this.downEvent;
    if (this.lastEvent != null)
    {
      this.lastEvent.recycle();
      this.lastEvent = null;
    }
    this.lastEvent = MotionEvent.obtain(paramMotionEvent);
    this.eventTimeDelta = (paramMotionEvent.getEventTime() - localMotionEvent.getEventTime());
    this.currentPressure = paramMotionEvent.getPressure(paramMotionEvent.getActionIndex());
    this.startPressure = localMotionEvent.getPressure(localMotionEvent.getActionIndex());
  }
}
