/*
 * Mutable holder pairing a name with a TaskRunner; both start null.
 */
package unnamed;

public final class ConfigHolder2 implements ConfigEntry
{
    public String name;
    public TaskRunner config;

    public ConfigHolder2() {}

    public ConfigHolder2(ConstructorTag other)
    {
        this();
    }
}
