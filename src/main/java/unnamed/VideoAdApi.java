/*
 * Declares the binder calls for a video ad: playback state such as duration, aspect ratio, mute
 * and current time, plus listener, callback and controller access.
 */
package unnamed;

import android.os.IInterface;

public interface VideoAdApi extends IInterface {
  public ObjectWrapper getVideoLifecycleCallbacks();
  public float getDuration();
  public float getAspectRatio();
  public boolean isMuted();
  public float getCurrentTime();
  public void setVideoEventListener(VideoEventListener listener);
  public void setVideoLifecycleCallbacks(ObjectWrapper callbacks);
  public VideoControllerHolder getVideoController();
}
