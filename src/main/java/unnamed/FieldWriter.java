/*
 * Adapts a zzefz output to the MessageWriter interface, so a MessageSchema can emit a message one
 * field at a time; each write method forwards a value, list, group, map or message to a matching
 * zzefz call. Writer and output are linked both ways: the constructor stores the writer in
 * output.a, and of() hands back that stored writer instead of making another. writeGroup passes
 * output.a to the schema, so nested bodies write through the same adapter. List methods take
 * either a packed two-pass form or a one-field-per-element form, chosen by their packed flag.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzefz;

import java.util.List;
import java.util.Map;

/**
 * Adapter to convert an {@link zzefz} into a {@link MessageWriter}.
 */
public final class FieldWriter implements MessageWriter {
  /**
   * Gets an instance of {@link FieldWriter} for the given {@link zzefz}.
   */
  public static FieldWriter of(zzefz output) {
    // A writer built earlier for this output is reused, so repeated calls give the same instance;
    // only the first call constructs one, and that construction registers it.
    if (output.a != null) {
      return output.a;
    }
    return new FieldWriter(output);
  }

  /**
   * Every write goes to this object, which is fixed at construction and whose a field points back
   * at this writer.
   */
  public final zzefz output;

  public FieldWriter(zzefz output) {
    this.output = Checks.requireNonNull(output, "output");
    // Registering here is what lets of() and writeGroup find this writer through output.a later.
    this.output.a = this;
  }

  @Override
  public int getFieldOrder() {
    // Every instance reports the same DEFAULT order id, whatever output it wraps.
    return FieldOrder.DEFAULT.id;
  }

  @Override
  public void writeInt32(int fieldNumber, int value) throws zzefz.zza {
    output.n(fieldNumber, value);
  }

  @Override
  public void writeFixed32(int fieldNumber, int value) throws zzefz.zza {
    output.k(fieldNumber, value);
  }

  @Override
  public void writeInt64(int fieldNumber, long value) throws zzefz.zza {
    output.o0(fieldNumber, value);
  }

  @Override
  public void writeFixed64(int fieldNumber, long value) throws zzefz.zza {
    output.x0(fieldNumber, value);
  }

  @Override
  public void writeFloat(int fieldNumber, float value) throws zzefz.zza {
    output.f(fieldNumber, value);
  }

  @Override
  public void writeDouble(int fieldNumber, double value) throws zzefz.zza {
    output.B(fieldNumber, value);
  }

  @Override
  public void writeUInt32(int fieldNumber, int value) throws zzefz.zza {
    output.m(fieldNumber, value);
  }

  @Override
  public void writeEnum(int fieldNumber, int value) throws zzefz.zza {
    output.l(fieldNumber, value);
  }

  @Override
  public void writeSFixed32(int fieldNumber, int value) throws zzefz.zza {
    output.n(fieldNumber, value);
  }

  @Override
  public void writeSFixed64(int fieldNumber, long value) throws zzefz.zza {
    output.u0(fieldNumber, value);
  }

  @Override
  public void writeSInt32(int fieldNumber, int value) throws zzefz.zza {
    output.k(fieldNumber, value);
  }

  @Override
  public void writeSInt64(int fieldNumber, long value) throws zzefz.zza {
    output.x0(fieldNumber, value);
  }

  @Override
  public void writeBool(int fieldNumber, boolean value) throws zzefz.zza {
    output.p0(fieldNumber, value);
  }

  @Override
  public void writeString(int fieldNumber, String value) throws zzefz.zza {
    output.v0(fieldNumber, value);
  }

  @Override
  public void writeBytes(int fieldNumber, FieldType value) throws zzefz.zza {
    output.g(fieldNumber, value);
  }

  @Override
  public void writeUInt64(int fieldNumber, long value) throws zzefz.zza {
    output.o0(fieldNumber, value);
  }

  @Override
  public void writeMessage(int fieldNumber, Object value, MessageSchema schema) throws zzefz.zza {
    // The value is cast to SerializableMessage, so passing any other type throws
    // ClassCastException; the schema is handed on unchanged.
    output.i(fieldNumber, (SerializableMessage) value, schema);
  }

  @Override
  public void writeGroup(int fieldNumber, Object value, MessageSchema schema) throws zzefz.zza {
    // The body goes between the calls that pass 3 and 4, and the schema writes it through
    // output.a, which is this writer when it was built by this class.
    SerializableMessage message = (SerializableMessage) value;
    // Start-group tag, the message body, then the end-group tag.
    output.b(fieldNumber, 3);
    schema.writeTo(message, output.a);
    output.b(fieldNumber, 4);
  }

  @Override
  public void writeStartGroup(int fieldNumber) throws zzefz.zza {
    output.b(fieldNumber, 3);
  }

  @Override
  public void writeEndGroup(int fieldNumber) throws zzefz.zza {
    output.b(fieldNumber, 4);
  }

  @Override
  public void writeInt32List(int fieldNumber, List<Integer> value, boolean packed)
      throws zzefz.zza {
    // A first pass sums zzefz.f0 over the elements so the total can be passed straight after the
    // header call, before any element is written. For an empty list the packed form still makes
    // the header call and passes a size of 0, while the unpacked branch writes nothing at all.
    if (packed) {
      int dataSize = 0;
      for (int i = 0; i < value.size(); ++i) {
        dataSize += zzefz.f0(value.get(i));
      }
      output.b(fieldNumber, 2);
      output.b0(dataSize);
      for (int i = 0; i < value.size(); ++i) {
        output.a0(value.get(i));
      }
    } else {
      // Unpacked, each element is written as a separate field under the same field number.
      for (int i = 0; i < value.size(); ++i) {
        output.k(fieldNumber, value.get(i));
      }
    }
  }

  @Override
  public void writeFixed32List(int fieldNumber, List<Integer> value, boolean packed)
      throws zzefz.zza {
    // Same two-pass shape as writeInt32List: g0 gives each element's size, and d0 writes it after
    // the total.
    if (packed) {
      int dataSize = 0;
      for (int i = 0; i < value.size(); ++i) {
        dataSize += zzefz.g0(value.get(i));
      }
      output.b(fieldNumber, 2);
      output.b0(dataSize);
      for (int i = 0; i < value.size(); ++i) {
        output.d0(value.get(i));
      }
    } else {
      for (int i = 0; i < value.size(); ++i) {
        output.l(fieldNumber, value.get(i));
      }
    }
  }

  @Override
  public void writeInt64List(int fieldNumber, List<Long> value, boolean packed)
      throws zzefz.zza {
    // For 64-bit values the sizes are still summed into an int, as in the 32-bit lists.
    if (packed) {
      int dataSize = 0;
      for (int i = 0; i < value.size(); ++i) {
        dataSize += zzefz.S(value.get(i));
      }
      output.b(fieldNumber, 2);
      output.b0(dataSize);
      for (int i = 0; i < value.size(); ++i) {
        output.P(value.get(i));
      }
    } else {
      for (int i = 0; i < value.size(); ++i) {
        output.o0(fieldNumber, value.get(i));
      }
    }
  }

  @Override
  public void writeFixed64List(int fieldNumber, List<Long> value, boolean packed)
      throws zzefz.zza {
    if (packed) {
      int dataSize = 0;
      for (int i = 0; i < value.size(); ++i) {
        dataSize += zzefz.V(value.get(i));
      }
      output.b(fieldNumber, 2);
      output.b0(dataSize);
      for (int i = 0; i < value.size(); ++i) {
        output.Q(value.get(i));
      }
    } else {
      for (int i = 0; i < value.size(); ++i) {
        output.x0(fieldNumber, value.get(i));
      }
    }
  }

  @Override
  public void writeFloatList(int fieldNumber, List<Float> value, boolean packed)
      throws zzefz.zza {
    // Floats follow the same layout, with sizes from Y and elements written by O.
    if (packed) {
      int dataSize = 0;
      for (int i = 0; i < value.size(); ++i) {
        dataSize += zzefz.Y(value.get(i));
      }
      output.b(fieldNumber, 2);
      output.b0(dataSize);
      for (int i = 0; i < value.size(); ++i) {
        output.O(value.get(i));
      }
    } else {
      for (int i = 0; i < value.size(); ++i) {
        output.f(fieldNumber, value.get(i));
      }
    }
  }

  @Override
  public void writeDoubleList(int fieldNumber, List<Double> value, boolean packed)
      throws zzefz.zza {
    if (packed) {
      int dataSize = 0;
      for (int i = 0; i < value.size(); ++i) {
        dataSize += zzefz.I(value.get(i));
      }
      output.b(fieldNumber, 2);
      output.b0(dataSize);
      for (int i = 0; i < value.size(); ++i) {
        output.A(value.get(i));
      }
    } else {
      for (int i = 0; i < value.size(); ++i) {
        output.B(fieldNumber, value.get(i));
      }
    }
  }

  @Override
  public void writeUInt32List(int fieldNumber, List<Integer> value, boolean packed)
      throws zzefz.zza {
    // Here one method, b0, passes both the total size and each element.
    if (packed) {
      int dataSize = 0;
      for (int i = 0; i < value.size(); ++i) {
        dataSize += zzefz.k0(value.get(i));
      }
      output.b(fieldNumber, 2);
      output.b0(dataSize);
      for (int i = 0; i < value.size(); ++i) {
        output.b0(value.get(i));
      }
    } else {
      for (int i = 0; i < value.size(); ++i) {
        output.k(fieldNumber, value.get(i));
      }
    }
  }

  @Override
  public void writeEnumList(int fieldNumber, List<Integer> value, boolean packed)
      throws zzefz.zza {
    // Enums are sized with h0 and written with c0 in the packed form, and with m when unpacked.
    if (packed) {
      int dataSize = 0;
      for (int i = 0; i < value.size(); ++i) {
        dataSize += zzefz.h0(value.get(i));
      }
      output.b(fieldNumber, 2);
      output.b0(dataSize);
      for (int i = 0; i < value.size(); ++i) {
        output.c0(value.get(i));
      }
    } else {
      for (int i = 0; i < value.size(); ++i) {
        output.m(fieldNumber, value.get(i));
      }
    }
  }

  @Override
  public void writeSFixed32List(int fieldNumber, List<Integer> value, boolean packed)
      throws zzefz.zza {
    // Same packed layout as writeFixed32List, also writing each element with d0, but with sizes
    // from j0.
    if (packed) {
      int dataSize = 0;
      for (int i = 0; i < value.size(); ++i) {
        dataSize += zzefz.j0(value.get(i));
      }
      output.b(fieldNumber, 2);
      output.b0(dataSize);
      for (int i = 0; i < value.size(); ++i) {
        output.d0(value.get(i));
      }
    } else {
      for (int i = 0; i < value.size(); ++i) {
        output.n(fieldNumber, value.get(i));
      }
    }
  }

  @Override
  public void writeSFixed64List(int fieldNumber, List<Long> value, boolean packed)
      throws zzefz.zza {
    // Packed elements go through Q, as in writeFixed64List; unpacked ones use u0, as writeSFixed64
    // does.
    if (packed) {
      int dataSize = 0;
      for (int i = 0; i < value.size(); ++i) {
        dataSize += zzefz.U(value.get(i));
      }
      output.b(fieldNumber, 2);
      output.b0(dataSize);
      for (int i = 0; i < value.size(); ++i) {
        output.Q(value.get(i));
      }
    } else {
      for (int i = 0; i < value.size(); ++i) {
        output.u0(fieldNumber, value.get(i));
      }
    }
  }

  @Override
  public void writeSInt32List(int fieldNumber, List<Integer> value, boolean packed)
      throws zzefz.zza {
    if (packed) {
      int dataSize = 0;
      for (int i = 0; i < value.size(); ++i) {
        dataSize += zzefz.i0(value.get(i));
      }
      output.b(fieldNumber, 2);
      output.b0(dataSize);
      for (int i = 0; i < value.size(); ++i) {
        // Zigzag mapping: the arithmetic shift is all ones for a negative number and 0 otherwise,
        // so -1 gives (-2)^(-1) = 1, 1 gives 2^0 = 2 and -2 gives (-4)^(-1) = 3. Small magnitudes
        // of either sign therefore become small non-negative numbers.
        output.b0((value.get(i) << 1) ^ (value.get(i) >> 31));
      }
    } else {
      for (int i = 0; i < value.size(); ++i) {
        output.n(fieldNumber, value.get(i));
      }
    }
  }

  @Override
  public void writeSInt64List(int fieldNumber, List<Long> value, boolean packed)
      throws zzefz.zza {
    if (packed) {
      int dataSize = 0;
      for (int i = 0; i < value.size(); ++i) {
        dataSize += zzefz.W(value.get(i));
      }
      output.b(fieldNumber, 2);
      output.b0(dataSize);
      for (int i = 0; i < value.size(); ++i) {
        // The same zigzag mapping on longs uses a shift by 63, so -1L becomes 1L and 1L becomes
        // 2L.
        output.P((value.get(i) << 1) ^ (value.get(i) >> 63));
      }
    } else {
      for (int i = 0; i < value.size(); ++i) {
        output.x0(fieldNumber, value.get(i));
      }
    }
  }

  @Override
  public void writeBoolList(int fieldNumber, List<Boolean> value, boolean packed)
      throws zzefz.zza {
    if (packed) {
      int dataSize = 0;
      for (int i = 0; i < value.size(); ++i) {
        dataSize += zzefz.H(value.get(i));
      }
      output.b(fieldNumber, 2);
      output.b0(dataSize);
      for (int i = 0; i < value.size(); ++i) {
        // Booleans are sized with H and written one by one with G inside the packed block.
        output.G(value.get(i));
      }
    } else {
      for (int i = 0; i < value.size(); ++i) {
        output.p0(fieldNumber, value.get(i));
      }
    }
  }

  @Override
  public void writeStringList(int fieldNumber, List<String> value) throws zzefz.zza {
    // An ItemList is read raw through getValueAt, so its entries are not forced into String. A raw
    // String goes to v0; anything else is cast to FieldType and goes to g, and a raw value of any
    // other type throws ClassCastException.
    if (value instanceof ItemList) {
      ItemList lazyValue = (ItemList) value;
      for (int i = 0; i < value.size(); ++i) {
        Object raw = lazyValue.getValueAt(i);
        if (raw instanceof String) {
          output.v0(fieldNumber, (String) raw);
        } else {
          output.g(fieldNumber, (FieldType) raw);
        }
      }
    } else {
      // A plain list is written element by element through v0, each as a separate field.
      for (int i = 0; i < value.size(); ++i) {
        output.v0(fieldNumber, value.get(i));
      }
    }
  }

  @Override
  public void writeBytesList(int fieldNumber, List<FieldType> value) throws zzefz.zza {
    // Byte lists have no packed form here, so each element is always its own field.
    for (int i = 0; i < value.size(); ++i) {
      output.g(fieldNumber, value.get(i));
    }
  }

  @Override
  public void writeUInt64List(int fieldNumber, List<Long> value, boolean packed)
      throws zzefz.zza {
    if (packed) {
      int dataSize = 0;
      for (int i = 0; i < value.size(); ++i) {
        dataSize += zzefz.T(value.get(i));
      }
      output.b(fieldNumber, 2);
      output.b0(dataSize);
      for (int i = 0; i < value.size(); ++i) {
        output.P(value.get(i));
      }
    } else {
      for (int i = 0; i < value.size(); ++i) {
        output.o0(fieldNumber, value.get(i));
      }
    }
  }

  @Override
  public <K, V> void writeMap(int fieldNumber, MapEntryMetadata<K, V> metadata, Map<K, V> map)
      throws zzefz.zza {
    // Each entry gets its own header call with 2, then its size from MapEntries.computeSize, then
    // its content from MapEntries.write. The size is computed from the same metadata, key and
    // value that are written, so the two must agree. An empty map writes nothing.
    for (Map.Entry<K, V> entry : map.entrySet()) {
      output.b(fieldNumber, 2);
      output.b0(MapEntries.computeSize(metadata, entry.getKey(), entry.getValue()));
      MapEntries.write(output, metadata, entry.getKey(), entry.getValue());
    }
  }

  @Override
  public void writeGroupList(int fieldNumber, List<?> value, MessageSchema schema) throws zzefz.zza {
    for (int i = 0; i < value.size(); ++i) {
      // Going through writeGroup gives every element its own pair of calls with 3 and 4 around its
      // body.
      writeGroup(fieldNumber, value.get(i), schema);
    }
  }

  @Override
  public void writeMessageList(int fieldNumber, List<?> value, MessageSchema schema) throws zzefz.zza {
    for (int i = 0; i < value.size(); ++i) {
      // Each element goes through writeMessage, so each one is cast to SerializableMessage in
      // turn.
      writeMessage(fieldNumber, value.get(i), schema);
    }
  }

  @Override
  public void writeMessageSetItem(int fieldNumber, Object value) throws zzefz.zza {
    // FieldType values go to C; every other value is cast to SerializableMessage and goes to h.
    if (value instanceof FieldType) {
      output.C(fieldNumber, (FieldType) value);
    } else {
      output.h(fieldNumber, (SerializableMessage) value);
    }
  }
}
