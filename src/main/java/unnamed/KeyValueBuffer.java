/*
 * Sizes a flat array at two slots per pair, so capacity 4 gives 8 slots; size starts at zero.
 */
package unnamed;

public final class KeyValueBuffer<K, V> {
  public Object[] keyValueArray;
  public int size;
  public boolean keyValuePairsCopied;

  public KeyValueBuffer(int capacity) {
    this.keyValueArray = new Object[capacity * 2];
    this.size = 0;
    this.keyValuePairsCopied = false;
  }
}
