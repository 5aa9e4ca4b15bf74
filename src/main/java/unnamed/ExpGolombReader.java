/*
 * Reads a byte array bit by bit, most significant bit first, decodes Exp-Golomb codes and steps
 * over emulation prevention bytes. The cursor is bytePosition plus bitPosition. skipBit, readBits
 * and skipBits move the cursor and then check it, while canSkipBits and canReadExpGolomb look
 * ahead and leave it unchanged.
 */
package unnamed;

/**
 * Wraps a byte array, providing methods that allow it to be read as a NAL unit bitstream,
 * skipping emulation prevention bytes.
 */
public final class ExpGolombReader {
    public byte[] data;
    public int limit;
    public int bytePosition;
    public int bitPosition;

    public ExpGolombReader(byte[] data, int offset, int length) {
        reset(data, offset, length);
    }

    /**
     * Adds the whole bytes and the bit remainder to a copy of the cursor; for example, at byte 0
     * bit 6, skipping 4 bits gives byte 1 bit 2.
     */
    public boolean canSkipBits(int bitCount) {
        int bytes = bitCount / 8;
        int bitResidual = bitCount - 8 * bytes;
        int curByte = bytePosition;
        curByte += bytes;
        int curBit = bitPosition + bitResidual;
        if (curBit > 7) {
            curByte += 1;
            curBit -= 8;
        }

        // Each emulation prevention byte inside the span moves the target one byte further.
        for (int i = bytePosition + 1; i <= curByte && curByte < limit; ++i) {
            if (isEmulationPreventionByte(i)) {
                curByte += 1;
                i += 2;
            }
        }

        return curByte < limit || (curByte == limit && curBit == 0);
    }

    public boolean canReadExpGolomb() {
        int curByte = bytePosition;
        int curBit = bitPosition;
        int leadingZeros = 0;

        // Consumes zero bits up to the leading 1, then restores the cursor saved above.
        while (bytePosition < limit && !readBit()) {
            ++leadingZeros;
        }

        boolean findLeadingOne = bytePosition == limit;
        bytePosition = curByte;
        bitPosition = curBit;
        return !findLeadingOne && canSkipBits(leadingZeros * 2 + 1);
    }

    public boolean readBit() {
        // Shift binds tighter than &, so bitPosition 0 tests the top bit of the byte.
        boolean ok = (data[bytePosition] & 128 >> bitPosition) != 0;
        skipBit();
        return ok;
    }

    public int readBits(int numBits) {
        int ret = 0;
        // Example: bitPosition 3 and numBits 10 give 13. The loop adds the current byte shifted
        // left 5, the tail adds the next byte shifted right 3, and the mask keeps the low 10 bits.
        bitPosition += numBits;
        int bytesSkipped;
        while (bitPosition > 8) {
            bitPosition -= 8;
            ret |= (data[bytePosition] & 255) << bitPosition;
            bytesSkipped = isEmulationPreventionByte(bytePosition + 1) ? 2 : 1;
            bytePosition += bytesSkipped;
        }

        ret |= (data[bytePosition] & 255) >> 8 - bitPosition;
        ret &= -1 >>> 32 - numBits;
        // Landing exactly on bit 8 moves on to the next byte here, because the loop runs only
        // while bitPosition is above 8.
        if (bitPosition == 8) {
            bitPosition = 0;
            bytesSkipped = isEmulationPreventionByte(bytePosition + 1) ? 2 : 1;
            bytePosition += bytesSkipped;
        }

        assertValidPosition();
        return ret;
    }

    public int readUnsignedExpGolomb() {
        int leadingZeros = 0;

        while (!readBit()) {
            ++leadingZeros;
        }

        // Bits 00101 give 2 zeros, base 3 and suffix 1, so the result is 4.
        int base = (1 << leadingZeros) - 1;
        int suffix = leadingZeros > 0 ? readBits(leadingZeros) : 0;
        return base + suffix;
    }

    public int readSignedExpGolomb() {
        int codeNum = readUnsignedExpGolomb();
        // Maps code numbers 0, 1, 2, 3, 4 to 0, 1, -1, 2, -2.
        return codeNum % 2 == 0 ? -1 * (codeNum + 1) / 2 : (codeNum + 1) / 2;
    }

    public void reset(byte[] data, int offset, int length) {
        this.data = data;
        bytePosition = offset;
        limit = length;
        bitPosition = 0;
        assertValidPosition();
    }

    public void skipBit() {
        bitPosition += 1;
        if (bitPosition == 8) {
            bitPosition = 0;
            bytePosition += isEmulationPreventionByte(bytePosition + 1) ? 2 : 1;
        }

        assertValidPosition();
    }

    public void skipBits(int numBits) {
        int oldBytePosition = bytePosition;
        int bytesSkipped = numBits / 8;
        bytePosition += bytesSkipped;
        bitPosition += numBits - 8 * bytesSkipped;
        if (bitPosition > 7) {
            ++bytePosition;
            bitPosition -= 8;
        }

        int i = oldBytePosition + 1;

        while (i <= bytePosition) {
            if (isEmulationPreventionByte(i)) {
                ++bytePosition;
                i += 3;
            } else {
                ++i;
            }
        }

        assertValidPosition();
    }

    public void assertValidPosition() {
        Checks.checkState(bytePosition >= 0 && (bytePosition < limit || bytePosition == limit && bitPosition == 0));
    }

    public int readUnsignedInt() {
        return readUnsignedExpGolomb();
    }

    public boolean isEmulationPreventionByte(int position) {
        // Only a 3 that follows two zero bytes counts, and only at positions 2 through limit - 1.
        return 2 <= position && position < limit && data[position] == 3 && data[position - 2] == 0 && data[position - 1] == 0;
    }
}
