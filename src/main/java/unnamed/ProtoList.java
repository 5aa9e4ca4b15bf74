package unnamed;

import java.util.List;
import java.util.RandomAccess;

/**
 * {@code ProtoList} is an extension of {@link List} that allows its contents to become
 * unmodifiable.
 *
 * @param <E> the element type
 */
public interface ProtoList<E> extends List<E>, RandomAccess {

  /** Makes this list immutable. */
  void makeImmutable();

  /** Returns true if this list can be modified. */
  boolean isMutable();

  /** Returns a mutable copy of this {@link ProtoList} with the given capacity. */
  ProtoList<E> mutableCopyWithCapacity(int capacity);
}
