/*
 * Provides a single default dispatcher that cannot be closed, plus an IO dispatcher that shares it
 * under a parallelism limit.
 */
package unnamed

internal class DefaultDispatcher : SchedulerCoroutineDispatcher() {
    override fun close() {
        throw UnsupportedOperationException("Dispatchers.Default cannot be closed")
    }

    override fun toString(): String = "Dispatchers.Default"

    fun getIO(): CoroutineDispatcher {
        return io
    }

    companion object Static {
        val instance = DefaultDispatcher()

        /**
         * Built from instance, so instance must be declared above it. The second argument to
         * systemProperties is 64.coerceAtLeast(availableProcessors), which is 64 on 8 cores and
         * 128 on 128 cores.
         */
        val io: CoroutineDispatcher = LimitedDispatcher(instance, systemProperties("kotlinx.coroutines.io.parallelism", 64.coerceAtLeast(availableProcessors)), "Dispatchers.IO", 1)
    }
}
