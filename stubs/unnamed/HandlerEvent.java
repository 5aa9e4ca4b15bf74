// Stand-in for Google Mobile Ads / Firebase measurement internals (a type of EventHandler; shared name, other families may add members).
package unnamed;

interface HandlerEvent {
}
