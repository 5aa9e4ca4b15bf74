package unnamed;

/** Describes the ready state of an object. */
public interface ReadyState {
  /** Checks whether the object is ready. */
  boolean isReady();

  /** Checks whether the object is finished. */
  boolean isFinished();
}
