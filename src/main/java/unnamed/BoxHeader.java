package unnamed;

import java.nio.ByteBuffer;

/**
 * Box whose fields start with a one-byte value followed by a three-byte value.
 */
public abstract class BoxHeader extends Box {
    public int size;
    public int naluLength;

    public BoxHeader(String type) {
        super(type);
    }

    public final int getSize() {
        if (!parsed) { parse(); }
        return size;
    }

    public final long readFields(ByteBuffer buffer) {
        size = BufferUtils.readUnsignedByte(buffer.get());
        naluLength = (BufferUtils.readUnsignedByteFrom(buffer) << 16) + (BufferUtils.readUnsignedByteFrom(buffer) << 8)
                + BufferUtils.readUnsignedByte(buffer.get());
        return 4; // 4 bytes
    }
}
