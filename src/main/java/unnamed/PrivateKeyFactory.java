/*
 * Builds a PrivateKeyPrimitive from the value bytes of a PrivateKeyData key; any other argument
 * type fails the cast.
 */
package unnamed;

import java.security.InvalidKeyException;

public final class PrivateKeyFactory extends KeyPrimitiveFactory {
  public PrivateKeyFactory(Class cls) {
    super(cls);
  }

  @Override
  public final Object createPrimitive(Object obj) throws InvalidKeyException {
    PrivateKeyData key = (PrivateKeyData) obj;
    return new PrivateKeyPrimitive(key.getKeyValue().toByteArray());
  }
}
