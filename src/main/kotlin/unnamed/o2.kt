/*
 * Extends qc with ad events that reach only listeners implementing o2.a, plus open getters for
 * subclasses to override; their defaults are null, except true for s0 and UNKNOWN for t0. Q
 * supplies a q2, and h0 casts F() to q2, so F() must return a q2 or h0 throws ClassCastException.
 */
package unnamed

open class o2<PlayerT> protected constructor() : qc<PlayerT>(null) {

    /**
     * The position of the ad in the content
     */
    enum class b { PRE, MID, POST, UNKNOWN }

    interface a : qc.a {
        fun b(params: Map<String, String>)
        fun i(params: Map<String, String>)
        fun l(params: Map<String, String>)
    }

    public override fun Q(): cd {
        return q2()
    }

    fun h0(): q2 = F() as q2

    @JvmOverloads
    open fun fireAdBreakStart(params: Map<String, String> = HashMap()) {
        // Listeners hear i only when h0().l() is false, and n(true) is called before notifying;
        // fireAdBreakStop mirrors this, acting only when l() is true and calling n(false).
        if (!h0().l()) {
            h0().n(true)
            for (listener in E()) {
                if (listener is a) {
                    listener.i(params)
                }
            }
        }
    }

    @JvmOverloads
    open fun fireAdBreakStop(params: Map<String, String> = HashMap()) {
        if (h0().l()) {
            h0().n(false)
            for (listener in E()) {
                if (listener is a) {
                    listener.l(params)
                }
            }
        }
    }

    @JvmOverloads
    open fun fireManifest(params: Map<String, String> = HashMap()) {
        // fireManifest has no state check, so every call reaches each o2.a listener through b.
        for (listener in E()) {
            if (listener is a) {
                listener.b(params)
            }
        }
    }

    open fun f0(): String? {
        return null
    }

    open fun g0(): String? {
        return null
    }

    open fun i0(): String? {
        return null
    }

    open fun j0(): String? {
        return null
    }

    open fun k0(): List<*>? {
        return null
    }

    open fun l0(): Int? {
        return null
    }

    open fun m0(): Int? {
        return null
    }

    open fun n0(): Map<String, List<Int>>? {
        return null
    }

    open fun o0(): Int? {
        return null
    }

    open fun p0(): Int? {
        return null
    }

    open fun q0(): Boolean? {
        return null
    }

    open fun r0(): Boolean? {
        return null
    }

    open fun s0(): Boolean {
        return true
    }

    open fun t0(): b {
        return b.UNKNOWN
    }
}
