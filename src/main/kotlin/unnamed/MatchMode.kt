package unnamed

/**
 * Mode selection between matching and highlighting.
 */
enum class MatchMode {
  Match,

  Highlight;

  /**
   * Empty companion lets extension members be declared on MatchMode.Companion.
   */
  companion object
}
