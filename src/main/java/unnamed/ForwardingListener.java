/*
 * Passes an event on to the ad listener of the wrapped web view, and does nothing while that view
 * has no listener set.
 */
package unnamed;

public final class ForwardingListener implements AdEventCallback
{
        public final AdWebView listener;

        public ForwardingListener(final AdWebView listener) {
            this.listener = listener;
        }

        @Override
        public final void onEvent() {
            if (this.listener.getAdListener() != null) {
                this.listener.getAdListener().onAdEvent();
            }
        }
    }
