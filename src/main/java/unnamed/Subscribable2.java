/*
 * A single-method source that accepts a Subscriber of T.
 */
package unnamed;

public interface Subscribable2<T> {

    void subscribe(Subscriber<T> subscriber);
}
