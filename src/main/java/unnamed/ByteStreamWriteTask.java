/*
 * Runs as a Callable that waits for the host's pending task, if there is one, then serializes the
 * host's payload and parses those bytes into the given SensorKind while holding that object's
 * lock. Parse failures of type zzegz are swallowed, and the task returns null in every case.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzegz;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

public final class ByteStreamWriteTask implements Callable
{
    public ByteStreamWriteTask(SensorHost request, SensorConfig.SensorKind writer)
    {
        this.request = request;
        this.writer = writer;
    }

    public final Void writeResult() throws InterruptedException, ExecutionException {
        if (request.getPendingTask() != null) {
            // Blocks until the pending task completes; if it failed, that failure propagates from
            // here as ExecutionException.
            request.getPendingTask().get();
        }

        Payload result = request.getPayload();

        if (result != null) {
            try {
                // Serializes this fill with any other code that synchronizes on the same target
                // object.
                synchronized (writer) {
                    byte[] content = result.toBytes();
                    ParseOptions options = ParseOptions.defaults();

                    writer.readFrom(content, 0, content.length, options);
                }
            } catch (zzegz e) {
                // malformed content is ignored
            }
        }

        return null;
    }

    public final SensorHost request;
    public final SensorConfig.SensorKind writer;


    @Override
    public final Object call() throws InterruptedException, ExecutionException {
        return writeResult();
    }
}
