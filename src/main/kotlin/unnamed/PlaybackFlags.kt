package unnamed

/**
 * Two state flags; [reset] clears [isActive].
 */
open class PlaybackFlags : ResettableBase() {
    var isActive: Boolean = false
    var isReady: Boolean = false

    /**
     * Only isActive is cleared; isReady keeps its value across reset.
     */
    override fun reset() {
        super.reset()

        isActive = false
    }
}
