// Stands in for the kotlinx.coroutines / kotlin.coroutines internals that the renamed coroutine fragments in unnamed/ name.
package unnamed

import android.os.Handler

open class HandlerNode

fun interface Callback3<in P, out R> { operator fun invoke(p: P): R }

object UnitResult

interface Callback0<out R>

interface Scope

interface Continuation<in T>

interface Context {
    operator fun <E : Element> get(key: Key<E>): E?
    fun minusKey(key: Key<*>): Context
    interface Key<E : Element>
    interface Element : Context {
        val key: Key<*>
        @Suppress("UNCHECKED_CAST")
        override fun <E : Element> get(key: Key<E>): E? = if (this.key == key) this as E else null
        override fun minusKey(key: Key<*>): Context = if (this.key == key) EmptyContext else this
    }
}

object EmptyContext : Context {
    override fun <E : Context.Element> get(key: Context.Key<E>): E? = null
    override fun minusKey(key: Context.Key<*>): Context = this
}

abstract class AbstractKeyElement(override val key: Context.Key<*>) : Context.Element

interface Interceptor : Context.Element {
    companion object Key : Context.Key<Interceptor>
    fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T>
    fun releaseInterceptedContinuation(continuation: Continuation<*>)
}

open class BaseContextKey<B : Context.Element, E : B>(val baseKey: Context.Key<B>, val cast: (Context.Element) -> E?) : Context.Key<E>

internal class DispatchedContinuation<T>(val dispatcher: CoroutineDispatcher, val continuation: Continuation<T>) : Continuation<T> {
    fun release() {}
}

fun Any.toSimpleString(): String = javaClass.simpleName

fun Any.getHexAddress(): String = Integer.toHexString(System.identityHashCode(this))

internal abstract class MainCoroutineDispatcher : CoroutineDispatcher()

internal class HandlerDispatcher(val handler: Handler) : MainCoroutineDispatcher() {
    // A failed post is ignored, while kotlinx.coroutines' HandlerContext cancels the job and sends
    // the block to Dispatchers.IO.
    override fun dispatch(context: Context, block: Runnable) { handler.post(block) }
}

internal open class SchedulerCoroutineDispatcher : CoroutineDispatcher() {
    /**
     * Runs the block inline on the calling thread, not on the scheduler's worker threads.
     */
    override fun dispatch(context: Context, block: Runnable) = block.run()
    open fun close() {}
}

internal class LimitedDispatcher(val dispatcher: CoroutineDispatcher, val parallelism: Int, val name: String, val flags: Int) : CoroutineDispatcher() {
    /**
     * The parallelism value is ignored, while kotlinx.coroutines' LimitedDispatcher caps
     * concurrent blocks at it.
     */
    override fun dispatch(context: Context, block: Runnable) = dispatcher.dispatch(context, block)
}

/**
 * A non-integer value falls back to default, while kotlinx.coroutines' systemProp throws.
 */
fun systemProperties(name: String, default: Int): Int = System.getProperty(name)?.toIntOrNull() ?: default

val availableProcessors: Int = Runtime.getRuntime().availableProcessors()

abstract class TimeSourceBase { abstract fun nanoTime(): Long }

internal abstract class AbstractBuffer<E>(val onUndeliveredElement: Callback3<E, UnitResult>?) {
    abstract val isBufferAlwaysEmpty: Boolean
    abstract val isBufferFull: Boolean
}

object mz { fun a(any: Any): String = any.javaClass.simpleName }

interface qr0<out R>

interface jr0<in P1, in P2, out R> { operator fun invoke(p1: P1, p2: P2): R }

object ub0 : nu {
    @JvmField val h: nu = this
    override fun <E : nu.b> get(key: nu.c<E>): E? = null
    override fun <R> fold(initial: R, operation: jr0<R, nu.b, R>): R = initial
    override fun minusKey(key: nu.c<*>): nu = this
}

object yt { @JvmField val b_3 = object : nu.c<nu.b> {} }

class tp(val a: nu, val b: nu.b) : nu {
    override fun <E : nu.b> get(key: nu.c<E>): E? = b[key] ?: a[key]
    override fun <R> fold(initial: R, operation: jr0<R, nu.b, R>): R = operation(a.fold(initial, operation), b)
    override fun minusKey(key: nu.c<*>): nu {
        if (b[key] != null) return a
        val left = a.minusKey(key)
        return if (left === a) this else if (left === ub0.h) b else tp(left, b)
    }
}

abstract class t81
