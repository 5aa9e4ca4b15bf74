package unnamed;

import com.brightcove.player.display.ExoPlayerVideoDisplayComponent;

/**
 * No-op notification hooks for
 * {@link com.brightcove.player.display.ExoPlayerVideoDisplayComponent.InfoListener}.
 */
public final class ListenerEvents {
  /**
   * Does nothing.
   *
   * @param infoListener the listener
   * @param event        the event name
   * @param position     the start time, in milliseconds
   * @param bufferedPos  the end time, in milliseconds
   */
  @Deprecated
  public static void notifyBufferEvent(ExoPlayerVideoDisplayComponent.InfoListener infoListener,
                                       String event,
                                       long position,
                                       long bufferedPos) {
    // Intentionally empty.
  }

  /**
   * Does nothing.
   *
   * @param infoListener The listener.
   * @param event The playback event.
   * @param rendererIndex The unique id of the renderer.
   * @param method The method name.
   * @param position The position in the current media.
   */
  @Deprecated
  public static void notifyInfoEvent(
          ExoPlayerVideoDisplayComponent.InfoListener infoListener,
          PlaybackListener.Event event,
          int rendererIndex,
          String method,
          long position
  ) {
    // Intentionally empty.
  }
}
