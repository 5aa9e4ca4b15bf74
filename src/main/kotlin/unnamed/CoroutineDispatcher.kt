package unnamed

/**
 * Base class for dispatchers that intercept continuations and run blocks
 * through [dispatch].
 */
internal abstract class CoroutineDispatcher :
    AbstractKeyElement(Interceptor.Key), Interceptor {

    /**
     * Dispatches the given [block] to be run for the given [context].
     */
    public abstract fun dispatch(context: Context, block: Runnable)

    /**
     * Wraps the given [continuation] into a [DispatchedContinuation] bound to this dispatcher.
     */
    public final override fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T> =
        DispatchedContinuation(this, continuation)

    /**
     * Only continuations returned by interceptContinuation may be passed here; any other type
     * throws ClassCastException.
     */
    public final override fun releaseInterceptedContinuation(continuation: Continuation<*>) {
        (continuation as DispatchedContinuation<*>).release()
    }

    /**
     * Both supertypes define get and minusKey, so the Interceptor versions are chosen explicitly.
     */
    public override operator fun <E : Context.Element> get(key: Context.Key<E>): E? =
        super<Interceptor>.get(key)

    public override fun minusKey(key: Context.Key<*>): Context =
        super<Interceptor>.minusKey(key)

    /**
     * Whether [dispatch] should be used for the given [context]; always true here.
     */
    public open fun isDispatchNeeded(context: Context): Boolean = true

    /**
     * Key that finds a [CoroutineDispatcher] among the interceptor elements.
     */
    public companion object KEY : BaseContextKey<Interceptor, CoroutineDispatcher>(
        Interceptor.Key,
        { it as? CoroutineDispatcher }
    )

    /**
     * The simple name plus the hex address tells instances apart in logs.
     */
    public override fun toString(): String = toSimpleString() + '@' + getHexAddress()
}
