/*
 * Forwards each message from a channel to the owning ChannelManager's message callback, passing
 * the channel wrapped by the manager; messages are dropped while no callback is set.
 */
package unnamed;

public final class MessageForwardingListener extends ChannelMessageListener {
  public final ChannelManager owner;

  public MessageForwardingListener(ChannelManager channelManager) {
    this.owner = channelManager;
  }

  @Override
  public final void onMessage(MessageChannel channel, String string) {
    if (ChannelManager.getMessageCallback(this.owner) == null) {
      return;
    }
    ChannelManager.getMessageCallback(this.owner).deliver(ChannelManager.wrapChannel(this.owner, channel), string);
  }

  /**
   * The access argument is ignored; this constructor behaves like the one-argument form.
   */
  public MessageForwardingListener(ChannelManager channelManager, ChannelManagerAccess access) {
    this(channelManager);
  }
}
