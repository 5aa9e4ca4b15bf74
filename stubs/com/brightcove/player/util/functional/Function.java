// Stand-in for the Brightcove player SDK (not served by any reachable registry).
package com.brightcove.player.util.functional;

public interface Function<T, R> {
    R apply(T value);
}
