package unnamed;

/**
 * The season list of the series detail: episode cards.
 */
public class EpisodeAdapter extends DetailSeasonAdapter {

  /**
   * Same card layout, holder and listener as DetailSeasonAdapter.
   */
  public EpisodeAdapter(SeasonCardListener listener) {
    super(listener);
  }
}
