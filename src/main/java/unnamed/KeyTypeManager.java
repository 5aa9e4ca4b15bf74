/*
 * Abstract base for one key type, bound to the class of its key-format message. Subclasses parse a
 * format from FieldType, validate it, and create a key of type KeyT from it.
 */
package unnamed;

public abstract class KeyTypeManager<KeyFormatProtoT extends SerializableMessage, KeyT> {

    public final Class<KeyFormatProtoT> keyFormatClass;

    public KeyTypeManager(Class<KeyFormatProtoT> keyFormatClass) {
        this.keyFormatClass = keyFormatClass;
    }

    public final Class<KeyFormatProtoT> getKeyFormatClass() {
        return keyFormatClass;
    }

    public abstract void validateKeyFormat(KeyFormatProtoT format) ;

    public abstract KeyT createKey(KeyFormatProtoT format);
    /**
     * Turns serialized input into the format message that validateKeyFormat and createKey accept.
     */
    public abstract KeyFormatProtoT parseKeyFormat(FieldType byteString) ;
}
