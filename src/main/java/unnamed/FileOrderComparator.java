/*
 * Orders File objects through FileHelper.compareFiles behind a raw Comparator with one static
 * instance; arguments that are not File objects throw ClassCastException.
 */
package unnamed;

import java.io.File;
import java.util.Comparator;

public final class FileOrderComparator implements Comparator
{

    public static final FileOrderComparator instance = new FileOrderComparator();

    public static Comparator getInstance()
    {
        return instance;
    }

    @Override
    public int compare(Object obj, Object obj1)
    {
        return FileHelper.compareFiles((File)obj, (File)obj1);
    }

}
