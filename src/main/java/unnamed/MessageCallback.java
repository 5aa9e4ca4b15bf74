/*
 * Binder-style interface through which one Android Message is delivered to a receiver.
 */
package unnamed;

import android.os.IInterface;
import android.os.Message;

public interface MessageCallback extends IInterface {

    void onMessage(Message message);
}
