/*
 * Combines producer, consumer, stream and value-holder roles over one element type.
 */
package unnamed;

public interface ListenableCollection<E> extends ElementProducer<E>, ElementConsumer<E>, ElementStream<E>, ValueHolder<IndexedCollection<E>> {

}
