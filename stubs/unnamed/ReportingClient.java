// Stand-in for Google Mobile Ads SDK internals (shared name, other families may add members).
package unnamed;

import android.content.Context;
import android.view.View;
import java.util.Set;
import java.util.concurrent.Executor;

class ReportingClient {
    ReportingClient(Context context, Set<?> listeners, Scheduler scheduler) {
    }

    void subscribe(Object listener, Executor executor) {
    }

    void attachView(View view) {
    }
}
