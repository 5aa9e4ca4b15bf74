package unnamed;

/** A fallback that turns any failure into a future of {@code null}. */
public final class EmptyFailureHandler implements FutureFunction {
  public static final FutureFunction INSTANCE = new EmptyFailureHandler();

  @Override
  public final ListenableFuture apply(Object input) {
    // Ignores the input, and the returned future always carries null.
    return FutureUtils.completedFuture(null);
  }
}
