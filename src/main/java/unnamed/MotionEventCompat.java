package unnamed;

import android.view.MotionEvent;

/**
 * Static helpers that call the matching {@code MotionEvent} methods.
 */
public final class MotionEventCompat
{
  /**
   * Returns the index of the pointer with the given id.
   *
   * @param event    A MotionEvent.
   * @param pointerId The pointer id.
   *
   * @return The index of the pointer with the given id.
   */
  @Deprecated
  public static int findPointerIndex(MotionEvent event, int pointerId)
  {
    return event.findPointerIndex(pointerId);
  }

  /**
   * Returns the pointer index associated with the event's action.
   *
   * @param event    A MotionEvent.
   * @return The pointer index of the action.
   */
  @Deprecated
  public static int getActionIndex(MotionEvent event)
  {
    return event.getActionIndex();
  }


  /**
   * Returns the event's action without the pointer index.
   *
   * @param event       A MotionEvent.
   * @return A MotionEvent's action without any pointer index.
   */
  @Deprecated
  public static int getActionMasked(MotionEvent event)
  {
    return event.getActionMasked();
  }

  /**
   * Returns the id of a pointer.
   *
   * @param event    A MotionEvent.
   * @param pointerIndex Pointer index.
   *
   * @return The id of the specified pointer.
   */
  @Deprecated
  public static int getPointerId(MotionEvent event, int pointerIndex)
  {
    return event.getPointerId(pointerIndex);
  }

  /**
   * Returns the x coordinate of the pointer at the given index.
   *
   * @param event    A MotionEvent.
   * @param pointerIndex The index of the pointer.
   *
   * @return The x coordinate for the specified pointer.
   */
  @Deprecated
  public static float getX(MotionEvent event, int pointerIndex)
  {
    return event.getX(pointerIndex);
  }

  /**
   * Returns the y coordinate of the pointer at the given index.
   *
   * @param event    A MotionEvent.
   * @param pointerIndex The index of the pointer.
   *
   * @return The y coordinate for the specified pointer.
   */
  @Deprecated
  public static float getY(MotionEvent event, int pointerIndex)
  {
    return event.getY(pointerIndex);
  }

  /**
   * Returns true if the event's source includes all bits of the given source.
   *
   * @param event       A MotionEvent.
   * @param source      An {@code InputDevice} source mask.
   */

  public static boolean isFromSource(MotionEvent event, int source)
  {
    return (event.getSource() & source) == source;
  }

}
