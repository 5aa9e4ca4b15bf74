/*
 * Three match modes whose toString gives the lowercase name, so Live prints as "live".
 */
package unnamed

internal enum class MatchType {

    Position {
        override fun toString(): String = "position"
    },
    Live {
        override fun toString(): String = "live"
    },
    None {
        override fun toString(): String = "none"
    };

}
