// Stand-in for Google Mobile Ads SDK internals (shared name, other families may add members).
package unnamed;

import android.view.View;
import java.util.concurrent.Executor;

interface ReportingClient {
    void subscribe(Object listener, Executor executor);

    void attachView(View view);
}
