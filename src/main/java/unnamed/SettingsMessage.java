/*
 * Lite protobuf-style message with a string, two flags and a count. Presence is tracked in the bit
 * field zzc: setValue sets bit 1, and hasCount tests bit 8. dynamicMethod is the single entry
 * point through which the base class obtains new instances, builders, the default instance and a
 * lazily created parser. Builder reads go through to its current instance, and setValue writes
 * through it after copyOnWrite when needed.
 */
package unnamed;

/**
 * Lite message holding a string value, two flags and a count.
 */
public final class SettingsMessage extends ProtoMessage<SettingsMessage, SettingsMessage.Builder> implements ProtoMessageOrBuilder {
    /**
     * Volatile so the double-checked creation in dynamicMethod publishes a fully built parser to
     * other threads.
     */
    private static volatile MessageParser<SettingsMessage> PARSER;
    private static final SettingsMessage DEFAULT_INSTANCE = new SettingsMessage();

    public String getValue() { return zzd; }

    private int zzc;
    private String zzd = "";
    public boolean getFirstFlag() { return zze; }

    private boolean zze;
    public boolean getSecondFlag() { return zzf; }

    private boolean zzf;
    /**
     * Tests presence bit 8 of zzc, so it only reports presence when some path sets that bit.
     */
    public boolean hasCount() { return (zzc & 8) != 0; }

    public int getCount() { return zzg; }

    private int zzg;

    static {
        ProtoMessage.registerDefaultInstance(SettingsMessage.class, DEFAULT_INSTANCE);
    }

    public final void setValue (String str) {
        // Fails with NullPointerException on a null argument before any state changes.
        str.getClass();
        zzc |= 1;
        this.zzd = str;
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke, Object arg1, Object arg2) {
        // The requested operation is first translated through MethodTypes.INDEX, using a 1-based
        // index. Any result outside cases 1 to 7 throws UnsupportedOperationException.
        switch (MethodTypes.INDEX[methodToInvoke - 1]) {
            case 1: {
                return new SettingsMessage();
            }
            case 2: {
                return new SettingsMessage.Builder(null);
            }
            case 3: {
                Object[] objectArray = new Object[]{"", "", "", "", ""};
                return ProtoMessage.newMessageInfo(DEFAULT_INSTANCE, "", objectArray);
            }
            case 4: {
                return DEFAULT_INSTANCE;
            }
            case 5: {
                MessageParser parser = PARSER;
                // Double-checked locking: the lock is taken only while PARSER is still null, and
                // PARSER is re-read inside it so only one parser is ever stored.
                if (parser == null) {
                    synchronized (SettingsMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new ProtoMessage.InstanceParser<SettingsMessage>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case 6: {
                return (byte) 1;
            }
            case 7: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }

    public static void setValueOn(SettingsMessage message, String value) {
      message.setValue(value);
    }

    public static SettingsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
    
    /**
     * Builder for {@link SettingsMessage}.
     */
    public static final class Builder extends ProtoMessage.MessageBuilder<SettingsMessage, Builder> implements ProtoMessageOrBuilder {
        
        public Builder() {
            super(SettingsMessage.getDefaultInstance());
        }

        
        /**
         * If the builder's instance was already built, copyOnWrite is called and isBuilt cleared
         * before writing, so the write does not go into a message that has already been handed
         * out.
         */
        public final Builder setValue(String str) {
            if (this.isBuilt) {
                copyOnWrite();
                this.isBuilt = false;
            }
            SettingsMessage.setValueOn((SettingsMessage)this.instance, str);
            return this;
        }

        
        /**
         * The argument is ignored; this form exists so dynamicMethod can create a builder with a
         * null argument.
         */
        public Builder (MethodTypes types) {
            this();
        }

        public final String getValue() {
            return ((SettingsMessage)this.instance).getValue();
        }

        public final boolean getFirstFlag() {
            return ((SettingsMessage)this.instance).getFirstFlag();
        }

        public final boolean getSecondFlag() {
            return ((SettingsMessage)this.instance).getSecondFlag();
        }

        public final boolean hasCount() {
            return ((SettingsMessage)this.instance).hasCount();
        }

        public final int getCount() {
            return ((SettingsMessage)this.instance).getCount();
        }
    }
}
