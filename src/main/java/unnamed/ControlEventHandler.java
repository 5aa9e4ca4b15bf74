/*
 * Casts the target to AdWebView and runs one playback command chosen by which key the map
 * contains, checked in the order start, stop, cancel.
 */
package unnamed;

import java.util.Map;

public final class ControlEventHandler implements MessageHandler {
    @Override
    public final void handleControl(Object o, Map map) {
        AdWebView adWebView = (AdWebView) o;
        // Only the first matching key acts: a map with both start and stop only starts.
        if (map.keySet().contains("start")) {
            adWebView.getPlaybackController().start();
            return;
        }
        if (map.keySet().contains("stop")) {
            adWebView.getPlaybackController().stop();
            return;
        }
        if (map.keySet().contains("cancel")) {
            adWebView.getPlaybackController().cancel();
        }
    }
}
