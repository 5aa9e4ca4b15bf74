/*
 * Wraps a Throwable with a handled flag; an AtomicIntegerFieldUpdater flips it from 0 to 1
 * atomically, so b() returns true only for the first caller.
 */
package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

internal open class nq(@JvmField val a: Throwable, handled: Boolean = false) {

    @Volatile
    private var _handled: Int = if (handled) 1 else 0

    fun a() = _handled != 0

    fun b() = b.compareAndSet(this, 0, 1)

    override fun toString(): String = "${mz.a(this)}[$a]"
    private companion object {
        val b = AtomicIntegerFieldUpdater.newUpdater(nq::class.java, "_handled")
    }
}
