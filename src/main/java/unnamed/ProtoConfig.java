/*
 * Message class in the protobuf-lite style: one shared default instance is built and registered in
 * the static block, and invokeMethod serves the runtime's requests for new instances, builders,
 * message info, the default instance and a parser. Builder starts from that default instance.
 */
package unnamed;

public final class ProtoConfig extends LiteMessage<ProtoConfig, ProtoConfig.Builder> implements Initializable {

  private static final ProtoConfig DEFAULT_INSTANCE;

  static {
    ProtoConfig config = new ProtoConfig();
    DEFAULT_INSTANCE = config;
    LiteMessage.registerDefaultInstance(ProtoConfig.class, config);
  }

  private int bitField;
  /**
   * Defaults to 1000 on each new instance, including the default instance.
   */
  private int timeoutMs = 1000;
  private ExtraConfig extraConfig;
  private SubConfig subConfig;

  public static ProtoConfig getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public final Object invokeMethod(int methodToInvoke, Object arg0, Object arg1) {
    // The method number is mapped to its case through the generated switch table.
    switch (MethodSwitchMap.cases[methodToInvoke - 1]) {
      case 1:
        return new ProtoConfig();
      case 2:
        return new ProtoConfig.Builder();
      case 3: {
        Object[] objects = new Object[]{
                "",
                "",
                ConfigType.verifier(),
                "",
                ""
        };
        return LiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", objects);
      }
      case 4:
        return DEFAULT_INSTANCE;
      case 5: {
        // Double-checked locking: the volatile PARSER is read once without the lock and again
        // inside it, so at most one parser is created and stored even under concurrent calls.
        MessageParser<ProtoConfig> parser = PARSER;
        if (parser == null) {
          synchronized (ProtoConfig.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new LiteMessage.DefaultInstanceParser<>(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      case 6:
        return (byte) 1;
      case 7:
        return null;
    }
    throw new UnsupportedOperationException();
  }

  public static final class Builder extends LiteMessage.BaseBuilder<ProtoConfig, ProtoConfig.Builder> implements Initializable {

    public Builder() {
      super(ProtoConfig.getDefaultInstance());
    }

  }

  /**
   * Volatile so a parser published by one thread is seen fully built by the others.
   */
  private static volatile MessageParser<ProtoConfig> PARSER;
}
