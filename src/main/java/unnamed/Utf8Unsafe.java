package unnamed;

import com.google.android.gms.internal.measurement.zzij;

/**
 * UTF-8 validation, encoding and decoding that read and write array bytes through UnsafeBytes with
 * long indexes.
 */
public final class Utf8Unsafe extends Utf8Codec {
  @Override
  public final int validatePartial(int state, byte[] buffer, int offset, int length) {
    // Here length acts as an exclusive end index, not a count: the bytes scanned run from offset
    // up to length.
    if ((offset | length | buffer.length - length) < 0) {
      throw new ArrayIndexOutOfBoundsException(String.format("Array length=%d, index=%d, limit=%d",
          buffer.length, offset, length));
    }
    if (state != 0) {
      // The state holds the bytes that the previous call left of a split character: the lead
      // byte, then up to two more, a missing one reading 0. They are checked ahead of this input.
      byte[] held = {(byte) state, (byte) ~(state >> 8), (byte) (state >> 16)};
      int count = held[1] == 0 ? 1 : held[2] == 0 ? 2 : 3;
      byte[] joined = new byte[count + length - offset];
      System.arraycopy(held, 0, joined, 0, count);
      System.arraycopy(buffer, offset, joined, count, length - offset);
      return validatePartial(0, joined, 0, joined.length);
    }
    long address = offset;
    final int remaining = (int) (length - address);

    int i = 0;
    // The ASCII pre-scan runs only for inputs of 16 bytes or more. Shorter inputs go straight to
    // the main loop, which handles ASCII as well.
    if (remaining >= 16) {
      // i counts the leading ASCII bytes.
      for (; i < remaining; i++, address++) {
        // Stop at the first byte with the high bit set.
        if (UnsafeBytes.getByte(buffer, address) < 0) {
          break;
        }
      }
    }

    int remainingChars = remaining - i;
    while (true) {
      byte byte0 = 0;
      // byte0 starts at 0 because the loop may exit before reading any byte.
      while (remainingChars > 0 && (byte0 = UnsafeBytes.getByte(buffer, address++)) >= 0) {
        remainingChars--;
      }

      // Every byte was consumed as ASCII, so the input ends on a complete sequence and the result
      // is 0.
      if (remainingChars == 0) {
        return 0;
      }
      remainingChars--;

      // byte0 is negative here. Stray continuation bytes 0x80..0xBF sort below 0xC2, so they take
      // this branch.
      if (byte0 < (byte) 0xE0) {
        // Two-byte form.
        if (remainingChars == 0) {
          // Early termination of an incomplete byte sequence.
          return byte0;
        }
        // Simulate consuming 1 byte.
        remainingChars--;
        if (byte0 < (byte) 0xC2
            // byte0 < 0xC2: Overlong form.
            // byte1 > 0xBF: Byte 1 is not a trailing byte.
            || UnsafeBytes.getByte(buffer, address++) > (byte) 0xBF) {
          break;
        }
      } else if (byte0 < (byte) 0xF0) {
        // Three-byte form.
        if (remainingChars < 2) {
          // Incomplete byte sequence at the end of the input.
          return partialCodePoint(buffer, byte0, address, remainingChars);
        }
        // Simulate consuming 2 bytes.
        remainingChars -= 2;
        // Rejects non-trailing bytes, overlong forms (0xE0 followed by less than 0xA0)
        // and encoded surrogates (0xED followed by 0xA0 or more).
        byte byte1;
        if ((byte1 = UnsafeBytes.getByte(buffer, address++)) > (byte) 0xBF
            || (byte0 == (byte) 0xE0 && byte1 < (byte) 0xA0)
            || (byte0 == (byte) 0xED && byte1 >= (byte) 0xA0)
            || UnsafeBytes.getByte(buffer, address++) > (byte) 0xBF) {
          break;
        }
      } else {
        // Four-byte form.
        if (remainingChars < 3) {
          // Incomplete byte sequence at the end of the input.
          return partialCodePoint(buffer, byte0, address, remainingChars);
        }
        // Simulate consuming 3 bytes.
        remainingChars -= 3;
        int byte1;
        // Example for the shift test: 0xF0 with byte1 0x8F gives -1 >> 30 = -1 and is rejected.
        // 0xF4 with byte1 0x90 gives 0x40000000 >> 30 = 1 and is rejected.
        if ((byte1 = UnsafeBytes.getByte(buffer, address++)) > (byte) 0xBF
            // Overlong form or code point above U+10FFFF.
            || ((byte0 << 28) + (byte1 + 0x70) >> 30) != 0
            // byte2 > 0xBF: Byte 2 is not a trailing byte.
            || UnsafeBytes.getByte(buffer, address++) > (byte) 0xBF
            // byte3 > 0xBF: Byte 3 is not a trailing byte.
            || UnsafeBytes.getByte(buffer, address++) > (byte) 0xBF) {
          break;
        }
      }
    }
    // -1 marks malformed input. 0 marks complete input, and any other value is the state of a
    // trailing partial sequence.
    return -1;
  }

  /**
   * Encodes the characters as UTF-8 into the target byte array and returns the end position.
   */
  @Override
  public final int encodeUtf8(CharSequence in, byte[] out, int offset, int length) {
    long outIx = offset;
    final long outLim = outIx + length;

    final int inLen = in.length();
    // At least one byte per char is needed, so longer input can never fit. inLen is at least 1
    // whenever this throws, so charAt(inLen - 1) is in range.
    if (inLen > length || out.length - length < offset) {
      // Not even enough room for an ASCII-encoded string.
      throw new ArrayIndexOutOfBoundsException(
          "Failed writing " + in.charAt(inLen - 1) + " at index " + (offset + length));
    }

    int inIx = 0;
    // No limit check is needed here, because the check above guarantees room for inLen single
    // bytes.
    for (char c; inIx < inLen && (c = in.charAt(inIx)) < 0x80; ++inIx) {
      UnsafeBytes.putByte(out, outIx++, (byte) c);
    }
    if (inIx == inLen) {
      // We're done, it was ASCII encoded.
      return (int) outIx;
    }

    for (char c; inIx < inLen; ++inIx) {
      c = in.charAt(inIx);
      if (c < 0x80 && outIx < outLim) {
        // Encode ASCII.
        UnsafeBytes.putByte(out, outIx++, (byte) c);
      } else if (c < 0x800 && outIx <= outLim - 2L) {
        // Encode 2-byte, the outIx check above also checks that 2 bytes can be written.
        UnsafeBytes.putByte(out, outIx++, (byte) (0xF << 6 | c >>> 6));
        UnsafeBytes.putByte(out, outIx++, (byte) (0x80 | (0x3F & c)));
      } else if ((c < Character.MIN_SURROGATE || Character.MAX_SURROGATE < c)
          // Sanity check that our out buffer has enough space to write three bytes
          && outIx <= outLim - 3L) {
        // Encode 3-byte
        UnsafeBytes.putByte(out, outIx++, (byte) (0x1E0 | c >>> 12));
        UnsafeBytes.putByte(out, outIx++, (byte) (0x80 | (0x3F & c >>> 6)));
        UnsafeBytes.putByte(out, outIx++, (byte) (0x80 | (0x3F & c)));
      } else if (outIx <= outLim - 4L) {
        // Encode 4-byte.
        if (inIx + 1 == inLen || !Character.isSurrogatePair(c, in.charAt(++inIx))) {
          // inIx has moved to the next char only if one was there.
          throw new SurrogateEncodingException(inIx - 1, inLen);
        }
        final int codePoint = Character.toCodePoint(c, in.charAt(inIx));
        UnsafeBytes.putByte(out, outIx++, (byte) (0xF << 4 | codePoint >>> 18));
        UnsafeBytes.putByte(out, outIx++, (byte) (0x80 | (0x3F & codePoint >>> 12)));
        UnsafeBytes.putByte(out, outIx++, (byte) (0x80 | (0x3F & codePoint >>> 6)));
        UnsafeBytes.putByte(out, outIx++, (byte) (0x80 | (0x3F & codePoint)));
      } else {
        // If we are surrogates and we're not a surrogate pair, always
        // throw a SurrogateEncodingException instead of an
        // ArrayIndexOutOfBoundsException.
        if ((Character.MIN_SURROGATE <= c && c <= Character.MAX_SURROGATE)
            && (inIx == inLen - 1 || !Character.isSurrogatePair(c, in.charAt(inIx + 1)))) {
          throw new SurrogateEncodingException(inIx, inLen);
        }
        throw new ArrayIndexOutOfBoundsException(
            "Failed writing " + c + " at index " + outIx);
      }
    }
    // Returns the absolute end position in out (offset plus bytes written), not a byte count.
    return (int) outIx;
  }

  @Override
  public final String decodeUtf8(byte[] bytes, int offset, int length) throws zzij {
    if ((offset | length | bytes.length - offset - length) < 0) {
      throw new ArrayIndexOutOfBoundsException(String.format("buffer length=%d, index=%d, size=%d",
          bytes.length, offset, length));
    }

    int offsetLimit = offset + length;
    // Each input byte yields at most one char (four bytes yield two), so length chars always
    // suffice.
    char[] resultArr = new char[length];
    int resultPos = 0;

    // Fast path for the leading ASCII bytes.
    while (offset < offsetLimit) {
      byte b = UnsafeBytes.getByte(bytes, offset);
      if (!Utf8Decoding.isOneByte(b)) {
        break;
      }
      offset++;
      Utf8Decoding.handleOneByte(b, resultArr, resultPos++);
    }
    while (offset < offsetLimit) {
      byte byte1 = UnsafeBytes.getByte(bytes, offset++);
      if (Utf8Decoding.isOneByte(byte1)) {
        Utf8Decoding.handleOneByte(byte1, resultArr, resultPos++);
        // It's common for there to be multiple ASCII characters in a run mixed in, so add an
        // extra optimized loop to take care of these runs.
        while (offset < offsetLimit) {
          byte b = UnsafeBytes.getByte(bytes, offset);
          if (!Utf8Decoding.isOneByte(b)) {
            break;
          }
          offset++;
          Utf8Decoding.handleOneByte(b, resultArr, resultPos++);
        }
      } else if (Utf8Decoding.isTwoBytes(byte1)) {
        // A lead byte without its continuation byte before offsetLimit means truncated input.
        if (offset >= offsetLimit) {
          throw zzij.f();
        }
        Utf8Decoding.handleTwoBytes(byte1, UnsafeBytes.getByte(bytes, offset++), resultArr, resultPos++);
      } else if (Utf8Decoding.isThreeBytes(byte1)) {
        if (offset >= offsetLimit - 1) {
          throw zzij.f();
        }
        Utf8Decoding.handleThreeBytes(byte1, UnsafeBytes.getByte(bytes, offset++), UnsafeBytes.getByte(bytes, offset++), resultArr,
            resultPos++);
      } else {
        if (offset >= offsetLimit - 2) {
          throw zzij.f();
        }
        Utf8Decoding.handleFourBytes(byte1, UnsafeBytes.getByte(bytes, offset++), UnsafeBytes.getByte(bytes, offset++),
            UnsafeBytes.getByte(bytes, offset++), resultArr, resultPos++);
        // 4-byte case requires two chars.
        resultPos++;
      }
    }
    // Only the first resultPos chars were filled.
    return new String(resultArr, 0, resultPos);
  }
  
  /**
   * Returns the state for an incomplete byte sequence at the end of the input,
   * given its lead byte and the number of bytes that follow it.
   */
  public static int partialCodePoint(final byte[] bytes, final int leadByte, long index,
      int length) {
    // length is the number of bytes after the lead, 0 to 2. The callers never pass more, so the
    // default case is unreachable.
    switch (length) {
      case 0:
        return IncompleteUtf8.leadOnly(leadByte);
      case 1:
        return IncompleteUtf8.leadAndOne(leadByte, UnsafeBytes.getByte(bytes, index));
      case 2:
        return IncompleteUtf8.leadAndTwo(leadByte, UnsafeBytes.getByte(bytes, index),
            UnsafeBytes.getByte(bytes, index + 1));
      default:
        throw new AssertionError();
    }
  }

}
