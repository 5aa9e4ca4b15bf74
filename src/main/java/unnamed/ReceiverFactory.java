/*
 * Declares an InstanceFactory of Receiver with no members of its own.
 */
package unnamed;

public final class ReceiverFactory implements InstanceFactory<Receiver> {
}
