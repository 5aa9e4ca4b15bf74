/*
 * Defines a keyed, composable collection of elements with lookup by key, folding, key removal and
 * combination through plus, which returns this unchanged when given ub0.h. An element b is itself
 * a one-entry nu whose get, fold and minusKey act only on its own key.
 */
package unnamed

interface nu {

    operator fun <E : b> get(key: c<E>): E?
    fun <R> fold(initial: R, operation: jr0<R, b, R>): R
    operator fun plus(context: nu): nu = if (context !== ub0.h) context.fold(this, PlusFold) else this

    fun minusKey(key: c<*>): nu

    interface c<E : b>

    interface b : nu {

        val key: c<*>
        override operator fun <E : b> get(key: c<E>): E? = @Suppress("UNCHECKED_CAST") if (this.key == key) this as E else null
        override fun <R> fold(initial: R, operation: jr0<R, b, R>): R = operation(initial, this)
        override fun minusKey(key: c<*>): nu = if (this.key == key) ub0.h else this
    }
}

// Adds an element to a context, keeping the yt.b_3 element outermost
private object PlusFold : jr0<nu, nu.b, nu> {
    /**
     * Removing the element's key first means a duplicate key is replaced rather than kept twice;
     * if the removal leaves ub0.h, the element is returned by itself.
     */
    override fun invoke(acc: nu, element: nu.b): nu {
        val removed = acc.minusKey(element.key)
        if (removed === ub0.h) return element

        val interceptor = removed[yt.b_3]
        if (interceptor == null) {
            return tp(removed, element)
        } else {
            val left = removed.minusKey(yt.b_3)
            if (left === ub0.h) return tp(element, interceptor)
            return tp(tp(left, element), interceptor)
        }
    }
}
