/*
 * Holds two schema instances created when the class loads. The full one is created by reflection
 * from its class name and is null if that throws any exception; the lite one is created directly.
 * The getters return them.
 */
package unnamed;

public final class SchemaProvider {
    public static final InstanceSchema FULL_SCHEMA = loadFullSchema();
    public static final InstanceSchema LITE_SCHEMA = new LiteInstanceSchema();

    public static InstanceSchema loadFullSchema() {
        try {
            return (InstanceSchema) Class
                    .forName("com.google.protobuf.NewInstanceSchemaFull")
                    .getDeclaredConstructor()
                    .newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    public static InstanceSchema getFullSchema() {
        return FULL_SCHEMA;
    }

    public static InstanceSchema getLiteSchema() {
        return LITE_SCHEMA;
    }
}
