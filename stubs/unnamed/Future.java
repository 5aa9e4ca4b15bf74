// Stand-in for Google Mobile Ads SDK internals (a renamed ListenableFuture; shared name, other families may add members).
package unnamed;

interface Future<T> extends java.util.concurrent.Future<T> {
}
