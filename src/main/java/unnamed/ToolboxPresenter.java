/*
 * Drives a toolbox profile screen through three API calls: create, update and delete. Each call
 * turns the view's loading state on and stores the request id the API returns. The later callback
 * is routed back to the create, update or delete path by matching that id. Every path ends in a
 * show method that returns early when no view is attached. When PackageUtils.enabled is false the
 * request is skipped and the matching show method runs at once with null.
 */
package unnamed;

import com.torravio.btg.data.model.Toolbox.ResponseStatus;
import com.torravio.btg.data.model.Toolbox.profile.ProfileToolbox;
import com.torravio.btg.data.model.Toolbox.profile.ProfileToolboxItem;

public class ToolboxPresenter extends BasePresenter<ToolboxPresenter.ToolboxView> implements ApiBase.ApiCallback {

    public interface ToolboxView extends BaseView {

        void setLoading(boolean z);

        void showDetails(ProfileToolbox profileToolbox);

        void onToolboxDeleted();

        void showToolbox(ProfileToolbox profileToolbox);

        void showFailure(Throwable t);
    }

    /**
     * These fields hold the ids of the last create, update and delete requests. A callback id is
     * compared against them in that order, so if two hold the same value (all start at 0) the
     * earlier branch wins.
     */
    public long toolboxRequestId = 0;
    public long itemRequestId = 0;
    public long statusRequestId;

    @Override
    public void onAuthFailure(Object requestDTO, Throwable t, long requestId) {
        if (!isViewAttached())
            return;
        if (requestId == toolboxRequestId)
            showToolbox(null);
        else if (requestId == itemRequestId)
            showToolboxDetails(null);
        else if (requestId == statusRequestId) {
            showToolboxDeleted(null);
        } else {
            // An id that matches no tracked request reaches the view only when a throwable is
            // present; otherwise the loading state is left as it was.
            if (t != null) {
                getView().setLoading(false);
                getView().showFailure(t);
            }
        }
    }

    @Override
    public void onSuccess(Object response, long requestId) {
        // Toolbox responses are routed by id, but any ResponseStatus goes to the delete path
        // without an id check, and other response types are dropped.
        if (response instanceof ProfileToolbox) {
            if (requestId == toolboxRequestId)
                showToolbox((ProfileToolbox) response);
            else if (requestId == itemRequestId)
                showToolboxDetails((ProfileToolbox) response);
        } else if (response instanceof ResponseStatus) {
            showToolboxDeleted((ResponseStatus) response);
        }
    }

    @Override
    public void onError(Object requestDTO, Throwable t, long requestId) {
        if (!isViewAttached())
            return;
        // Same routing as onAuthFailure: a failed tracked request hands null to its show method.
        if (requestId == toolboxRequestId)
            showToolbox(null);
        else if (requestId == itemRequestId)
            showToolboxDetails(null);
        else if (requestId == statusRequestId) {
            showToolboxDeleted(null);
        } else {
            if (t != null) {
                getView().setLoading(false);
                getView().showFailure(t);
            }
        }
    }

    public void createToolboxProfile(final ProfileToolboxItem profileToolboxItem) {
        getView().setLoading(true);
        if (PackageUtils.enabled) {
            toolboxRequestId = TbxApi.createProfile(profileToolboxItem, this);
        } else {
            showToolbox(null);
        }
    }

    public void deleteToolboxProfile(String toolboxId) {
        getView().setLoading(true);
        if (PackageUtils.enabled) {
            statusRequestId = TbxApi.deleteProfile(toolboxId, this);
        } else {
            showToolboxDeleted(null);
        }
    }


    public void showToolbox(ProfileToolbox profileToolbox) {
        if (!isViewAttached())
            return;
        // Both branches pass the value through, so a failed or skipped create reaches the view as
        // a null profile.
        if (profileToolbox != null) {
            getView().showToolbox(profileToolbox);
        } else {
            getView().showToolbox(null);
        }
    }

    public void showToolboxDeleted(ResponseStatus responseStatus) {
        if (!isViewAttached())
            return;
        // A null status (a failed or skipped toolbox delete) carries on the same way; the profile
        // deletion that follows turns loading off.
        getView().onToolboxDeleted();
    }

    public void showToolboxDetails(final ProfileToolbox profileToolbox) {
        if (!isViewAttached())
            return;
        if (profileToolbox != null) {
            getView().showDetails(profileToolbox);
        } else {
            getView().showDetails(null);
        }
    }

    public void updateToolboxProfile(final String toolboxId, final ProfileToolboxItem profileToolboxItem) {
        getView().setLoading(true);
        if (PackageUtils.enabled) {
            itemRequestId = TbxApi.updateProfile(toolboxId, profileToolboxItem, this);
        } else {
            showToolboxDetails(null);
        }
    }
}
