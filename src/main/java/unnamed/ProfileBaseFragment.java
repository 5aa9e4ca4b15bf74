package unnamed;

/**
 * The profile carousel pages' name for the plain {@link BaseFragment}.
 */
public abstract class ProfileBaseFragment extends BaseFragment {
}
