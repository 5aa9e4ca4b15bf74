package unnamed;

public final class ByteStringEscaper {
  public static String escape(ByteData bytes) {
    ByteView value = new ByteDataView(bytes);
    StringBuilder sb = new StringBuilder(value.size());
    for (int i = 0; i < value.size(); i++) {
      final byte b = value.byteAt(i);
      switch (b) {
        case '"':
          sb.append("\\\"");
          break;
        case '\n':
          sb.append("\\n");
          break;
        case '\r':
          sb.append("\\r");
          break;
        case '\'':
          sb.append("\\'");
          break;
        case '\\':
          sb.append("\\\\");
          break;
        case '\007':
          sb.append("\\a");
          break;
        case '\b':
          sb.append("\\b");
          break;
        case '\t':
          sb.append("\\t");
          break;
        case '\u000B':
          sb.append("\\v");
          break;
        case '\f':
          sb.append("\\f");
          break;
        default:
          if (b >= 0x20 && b <= 0x7e) {
            sb.append((char) b);
          } else {
            // Non-printable bytes are written as a three-digit octal escape
            sb
                .append('\\')
                .append((char) ('0' + ((b >>> 6) & 0x3)))
                .append((char) ('0' + ((b >>> 3) & 0x7)))
                .append((char) ('0' + (b & 0x7)));
          }
      }
    }
    return sb.toString();
  }
}
