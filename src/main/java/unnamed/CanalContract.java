package unnamed;

/**
 * The channels view under the name the day pager uses.
 */
public interface CanalContract {

    /**
     * Declares nothing, so implementing it is the same as implementing CanalPresenter.CanalView.
     */
    interface CanalView extends CanalPresenter.CanalView {
    }
}
