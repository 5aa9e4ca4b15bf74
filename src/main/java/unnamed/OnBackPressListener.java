package unnamed;

/**
 * The name AuthenticationFragment uses for {@link BaseKFragment}.
 */
public interface OnBackPressListener extends BaseKFragment {
}
