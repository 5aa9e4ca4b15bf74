// Stand-ins for protobuf-lite internals (GeneratedMessageLite, schemas, list-field helpers, Utf8 helpers) as bundled, renamed, in the
// ads/measurement SDKs and named by the protobuf fragments of unnamed/; only the members those files call.
package unnamed;

import com.google.android.gms.internal.measurement.zzij;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

interface ByteCopier {
    byte[] copyRange(byte[] source, int offset, int length);
}

abstract class ByteData {
    abstract int size();

    abstract byte byteAt(int index);

    abstract byte[] toByteArray();
}

interface ByteView {
    int size();

    byte byteAt(int index);
}

final class ByteDataView implements ByteView {
    private final ByteData data;

    ByteDataView(ByteData data) {
        this.data = data;
    }

    @Override
    public int size() {
        return data.size();
    }

    @Override
    public byte byteAt(int index) {
        return data.byteAt(index);
    }
}

final class MessageBase {
    static final class Operation {
        static final int NEW_INSTANCE = 1;
        static final int NEW_BUILDER = 2;
        static final int BUILD_INFO = 3;
        static final int DEFAULT_INSTANCE = 4;
        static final int PARSER = 5;
        static final int GET_INITIALIZED = 6;
        static final int SET_INITIALIZED = 7;

        static int[] values() {
            return new int[] {1, 2, 3, 4, 5, 6, 7};
        }
    }
}

final class Codes {
    static final class Kind {
        static final int KIND_1 = 1;
        static final int KIND_2 = 2;
        static final int KIND_3 = 3;
        static final int KIND_4 = 4;
        static final int KIND_5 = 5;
        static final int KIND_6 = 6;
        static final int KIND_7 = 7;

        static int[] all() {
            return new int[] {1, 2, 3, 4, 5, 6, 7};
        }
    }
}

final class MethodSwitchMap {
    static final int[] cases = {1, 2, 3, 4, 5, 6, 7};
}

final class MethodTypes {
    static final int[] INDEX = {1, 2, 3, 4, 5, 6, 7};
}

interface FieldType {
}

interface MapEntryMetadata<K, V> {
}

interface MessageParser<T> {
}

interface InstanceSchema {
}

final class LiteInstanceSchema implements InstanceSchema {
}

interface Initializable {
    default Object invokeMethod(int method, Object arg0, Object arg1) {
        throw new UnsupportedOperationException();
    }
}

interface MessageField {
}

interface TypeInstance {
}

interface TypeInfo {
    TypeInstance getInstance();

    int getKind();

    boolean isSpecial();
}

interface NonBoxingCollection {
}

interface ReadOnlyItemList extends List<String> {
}

@SuppressWarnings({"rawtypes", "serial"})
final class ItemArrayList extends ArrayList {
    ItemArrayList(int capacity) {
        super(capacity);
    }
}

final class HandlerToken {
}

abstract class ListFieldHandler {
    ListFieldHandler(HandlerToken token) {
    }

    abstract <L> List<L> mutableListFor(Object message, long offset);

    abstract <E> void mergeFrom(Object message, Object other, long offset);

    abstract void makeImmutable(Object message, long offset);
}

final class UnsafeAccess {
    private static final sun.misc.Unsafe UNSAFE = load();

    private static sun.misc.Unsafe load() {
        try {
            java.lang.reflect.Field field = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            return (sun.misc.Unsafe) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static Object getObject(Object target, long offset) {
        return UNSAFE.getObject(target, offset);
    }

    static void putObject(Object target, long offset, Object value) {
        UNSAFE.putObject(target, offset, value);
    }
}

final class UnsafeBytes {
    /**
     * The index is used as a plain array index and is bounds-checked, unlike protobuf's
     * UnsafeUtil.getByte, which takes a raw offset that already includes the array base offset.
     */
    static byte getByte(byte[] bytes, long index) {
        return bytes[(int) index];
    }

    static void putByte(byte[] bytes, long index, byte value) {
        bytes[(int) index] = value;
    }
}

final class IncompleteUtf8 {
    static int leadOnly(int lead) {
        return lead > (byte) 0xF4 ? -1 : lead;
    }

    static int leadAndOne(int lead, int second) {
        return lead > (byte) 0xF4 || second > (byte) 0xBF ? -1 : lead ^ (second << 8);
    }

    static int leadAndTwo(int lead, int second, int third) {
        return lead > (byte) 0xF4 || second > (byte) 0xBF || third > (byte) 0xBF ? -1 : lead ^ (second << 8) ^ (third << 16);
    }
}

final class SurrogateEncodingException extends IllegalArgumentException {
    SurrogateEncodingException(int index, int length) {
        super("Unpaired surrogate at index " + index + " of " + length);
    }
}

abstract class Utf8Codec {
    abstract int validatePartial(int state, byte[] buffer, int offset, int length);

    abstract int encodeUtf8(CharSequence in, byte[] out, int offset, int length);

    abstract String decodeUtf8(byte[] bytes, int offset, int length) throws zzij;
}

final class Utf8Decoding {
    static boolean isOneByte(byte b) {
        return b >= 0;
    }

    static boolean isTwoBytes(byte b) {
        return b < (byte) 0xE0;
    }

    static boolean isThreeBytes(byte b) {
        return b < (byte) 0xF0;
    }

    static void handleOneByte(byte b, char[] out, int pos) {
        out[pos] = (char) b;
    }

    static void handleTwoBytes(byte b1, byte b2, char[] out, int pos) throws zzij {
        if (b1 < (byte) 0xC2 || b2 > (byte) 0xBF) {
            throw zzij.f();
        }
        out[pos] = (char) (((b1 & 0x1F) << 6) | (b2 & 0x3F));
    }

    static void handleThreeBytes(byte b1, byte b2, byte b3, char[] out, int pos) throws zzij {
        if (b2 > (byte) 0xBF || (b1 == (byte) 0xE0 && b2 < (byte) 0xA0) || (b1 == (byte) 0xED && b2 >= (byte) 0xA0)
                || b3 > (byte) 0xBF) {
            throw zzij.f();
        }
        out[pos] = (char) (((b1 & 0x0F) << 12) | ((b2 & 0x3F) << 6) | (b3 & 0x3F));
    }

    static void handleFourBytes(byte b1, byte b2, byte b3, byte b4, char[] out, int pos) throws zzij {
        if (b2 > (byte) 0xBF || (((b1 << 28) + (b2 + 0x70)) >> 30) != 0 || b3 > (byte) 0xBF || b4 > (byte) 0xBF) {
            throw zzij.f();
        }
        int codePoint = ((b1 & 0x07) << 18) | ((b2 & 0x3F) << 12) | ((b3 & 0x3F) << 6) | (b4 & 0x3F);
        out[pos] = Character.highSurrogate(codePoint);
        out[pos + 1] = Character.lowSurrogate(codePoint);
    }
}

/** The two renamed GeneratedMessageLite bases (ProtoConfig's and SettingsMessage's). */
abstract class LiteMessage<M extends LiteMessage<M, B>, B> implements Initializable {
    private static final Map<Class<?>, Object> DEFAULTS = new ConcurrentHashMap<>();

    static <T> void registerDefaultInstance(Class<T> type, T instance) {
        DEFAULTS.put(type, instance);
    }

    /**
     * The objects array comes back and the info string is dropped, unlike
     * GeneratedMessageLite.newMessageInfo, which builds a RawMessageInfo from both.
     */
    static Object newMessageInfo(Object defaultInstance, String info, Object[] objects) {
        return objects;
    }

    static class DefaultInstanceParser<T> implements MessageParser<T> {
        final T defaultInstance;

        DefaultInstanceParser(T defaultInstance) {
            this.defaultInstance = defaultInstance;
        }
    }

    abstract static class BaseBuilder<M, B> {
        final M defaultInstance;

        BaseBuilder(M defaultInstance) {
            this.defaultInstance = defaultInstance;
        }
    }
}

abstract class ProtoMessage<M extends ProtoMessage<M, B>, B> {
    private static final Map<Class<?>, Object> DEFAULTS = new ConcurrentHashMap<>();

    static <T> void registerDefaultInstance(Class<T> type, T instance) {
        DEFAULTS.put(type, instance);
    }

    static Object newMessageInfo(Object defaultInstance, String info, Object[] objects) {
        return objects;
    }

    abstract Object dynamicMethod(int method, Object arg1, Object arg2);

    static class InstanceParser<T> implements MessageParser<T> {
        final T defaultInstance;

        InstanceParser(T defaultInstance) {
            this.defaultInstance = defaultInstance;
        }
    }

    abstract static class MessageBuilder<M extends ProtoMessage<M, B>, B> {
        M instance;
        boolean isBuilt;

        MessageBuilder(M defaultInstance) {
            this.instance = defaultInstance;
        }

        /**
         * The builder's message is swapped for a fresh empty instance, so fields set earlier are
         * lost. Protobuf-lite's copyOnWrite merges the current instance into the new one first.
         */
        void copyOnWrite() {
            @SuppressWarnings("unchecked")
            M copy = (M) instance.dynamicMethod(MessageBase.Operation.NEW_INSTANCE, null, null);
            instance = copy;
        }
    }
}

interface ProtoMessageOrBuilder {
}

final class ExtraConfig {
}

final class SubConfig {
}

final class ConfigType {
    static Object verifier() {
        return null;
    }
}

/** Tink: the keyset proto and the key-manager base named by KeysetHandleWrapper and PrivateKeyFactory. */
interface KeysetData {
    int keyCount();
}

final class KeysetInfos {
    /**
     * This returns a plain string with the key count, where Tink's Util.getKeysetInfo builds a
     * KeysetInfo proto that lists each key.
     */
    static Object describe(KeysetData keyset) {
        return "KeysetInfo{keys=" + keyset.keyCount() + "}";
    }
}

abstract class KeyPrimitiveFactory {
    final Class<?> primitiveClass;

    KeyPrimitiveFactory(Class<?> primitiveClass) {
        this.primitiveClass = primitiveClass;
    }

    abstract Object createPrimitive(Object key) throws java.security.InvalidKeyException;
}

interface PrivateKeyData {
    ByteData getKeyValue();
}

final class PrivateKeyPrimitive {
    final byte[] keyValue;

    PrivateKeyPrimitive(byte[] keyValue) {
        this.keyValue = keyValue;
    }
}
