/*
 * Time source that reads System.nanoTime and is shared through one companion instance.
 */
package unnamed

internal class NanoTimeSource : TimeSourceBase() {

    companion object {
        val instance = NanoTimeSource()
    }

    override fun nanoTime(): Long = System.nanoTime()
}
