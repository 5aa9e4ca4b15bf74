package unnamed;

/**
 * A fragment that takes the back key: the base activities hand back to the first one they find.
 */
public interface BaseKFragment {
    /**
     * Returns nothing, so the fragment cannot hand the key back to the activity.
     */
    void onBackPressed();
}
