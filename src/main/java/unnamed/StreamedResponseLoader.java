/*
 * Loads a response by fetching a stream and parsing it into a ParsedResponse on the background
 * executor. When the timeout flag is on, the load is bounded by a configured number of seconds,
 * and a timeout is replaced by a fallback. A ResponseCallback is then attached to the final
 * future. The static accessors expose the timeout policy and the error-code pattern to other code.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzasp;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.regex.Pattern;

public final class StreamedResponseLoader
        implements ResponseLoader {

    /**
     * Group 1 captures everything after the prefix; the input "Received error HTTP response code:
     * 503" gives "503".
     */
    public static final Pattern ERROR_CODE_PATTERN
            = Pattern.compile("Received error HTTP response code: (.*)");


    public final RequestSource requestBuilder;
    public final TaskRunner client;
    public final LoadErrorHandler timeoutPolicy;
    public final ScheduledExecutorService scheduler;
    public final BackgroundExecutor executor;

    public StreamedResponseLoader(TaskRunner client, RequestSource requestBuilder,
                            BackgroundExecutor executor, ScheduledExecutorService scheduler, LoadErrorHandler timeoutPolicy) {
        this.client = client;
        this.requestBuilder = requestBuilder;
        this.executor = executor;
        this.scheduler = scheduler;
        this.timeoutPolicy = timeoutPolicy;
    }

    @Override
    public final Future<ParsedResponse> load(zzasp request) {
        Future<ParsedResponse> jobFuture = FutureUtils.transformAsync(
                this.requestBuilder.fetch(request),
                stream -> {
                    // Each parsed response gets a new ResponseContext built on the shared client.
                    ResponseContext response = new ResponseContext(client);
                    // The stream is parsed synchronously inside the transform, so the parsing runs
                    // on the executor.
                    return FutureUtils.immediateFuture(
                            (new ParsedResponse(response, ResponseReader.read(new InputStreamReader((InputStream) stream)))));
                },
                this.executor);

        // Optionally bound the load by the configured timeout.
        if (FlagRegistry.getInstance().getValue(Flags.TIMEOUT_ENABLED).booleanValue()) {
            // Both flags are read again on each load, so a changed value applies to later loads.
            int finalDelaySecond = FlagRegistry.getInstance().getValue(Flags.TIMEOUT_SECONDS).intValue();
            jobFuture = FutureUtils.withTimeout(jobFuture, finalDelaySecond, TimeUnit.SECONDS, scheduler);

            Class<TimeoutException> timeoutExceptionClass = TimeoutException.class;
            // The timeout is caught after the time limit is applied. A TimeoutException then
            // completes the future with the TimeoutFallback result instead of failing it.
            jobFuture =
                    FutureUtils.catching(jobFuture, timeoutExceptionClass, TimeoutFallback.INSTANCE, SharedExecutors.CALLBACK);
        }

        // The callback is attached to the final future, so it sees the timeout or fallback result
        // when those apply.
        FutureUtils.addCallback(jobFuture,
                new ResponseCallback(this), SharedExecutors.CALLBACK);

        return jobFuture;
    }

    /**
     * Static accessor that lets other code reach the loader's timeout policy.
     */
    public static LoadErrorHandler getTimeoutPolicy(StreamedResponseLoader loader) {
        return loader.timeoutPolicy;
    }

    public static Pattern getErrorCodePattern() {
        return ERROR_CODE_PATTERN;
    }

}
