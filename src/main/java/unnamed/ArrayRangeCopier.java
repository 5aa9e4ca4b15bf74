/*
 * Returns a new array holding the j bytes of copysource that start at index i.
 */
package unnamed;

import java.util.Arrays;

public final class ArrayRangeCopier
    implements ByteCopier
{
    @Override
    public final byte[] copyRange(byte[] copysource, int i, int j)
    {

        return Arrays.copyOfRange(copysource, i, i + j);
    }
}
