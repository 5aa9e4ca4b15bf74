// Stand-in for Google Mobile Ads SDK internals (shared name, other families may add members).
package unnamed;

final class ThreadUtils {
    static void ensureInitialized() {
    }
}
