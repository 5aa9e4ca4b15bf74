// Stand-in for Google Mobile Ads SDK internals (a renamed listener-with-executor pair; shared name, other families may add members).
package unnamed;

class Listener<T> {
}
