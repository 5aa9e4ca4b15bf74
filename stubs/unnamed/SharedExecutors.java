// Stand-in for Google Mobile Ads SDK internals (shared name, other families may add members).
package unnamed;

import java.util.concurrent.Executor;

final class SharedExecutors {
    static final Executor CALLBACK = Runnable::run;
    static final BackgroundExecutor BACKGROUND = Runnable::run;
}
