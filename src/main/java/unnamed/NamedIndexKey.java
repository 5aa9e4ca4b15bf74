/*
 * Lookup key made of a name, an index and a count, in which a negative index acts as a wildcard
 * when keys are compared.
 */
package unnamed;

import android.text.TextUtils;

public class NamedIndexKey implements LookupKey {
  public String name;
  public int index;
  public int count;
  public NamedIndexKey(String name, int index, int count) {
    this.name = name;
    this.index = index;
    this.count = count;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    } else if (!(obj instanceof NamedIndexKey)) {
      return false;
    }

    NamedIndexKey compare = (NamedIndexKey)obj;
    // A negative index on either side matches any index
    if (index >= 0 && compare.index >= 0) {
      return TextUtils.equals(name, compare.name) && index == compare.index && count == compare.count;
    } else {
      return TextUtils.equals(name, compare.name) && count == compare.count;
    }

  }

  @Override
  public int hashCode() {
    // Leaves index out of the hash, so keys that compare equal through a negative index still get
    // the same hash code.
    return HashUtils.hash(name, count);
  }
}
