/*
 * TypeInfo implementation in which every method throws NoSuchMethodError, so any use fails at the
 * call.
 */
package unnamed;

public final class UnsupportedStub implements TypeInfo {
    @Override
    public final TypeInstance getInstance() {
        throw new NoSuchMethodError();
    }

    @Override
    public final int getKind() {
        throw new NoSuchMethodError();
    }

    @Override
    public final boolean isSpecial() {
        throw new NoSuchMethodError();
    }
}
