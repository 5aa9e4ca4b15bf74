/*
 * Sends the device list, rename and delete requests, showing a loading state for each. It routes
 * each answer by comparing its request id with the id stored when that kind of request was sent. A
 * successful rename or delete only notifies the view, and any failure hides loading and passes the
 * error on.
 */
package unnamed;

import com.torravio.btg.data.model.Brightcove.UserDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's devices on the catalogue service: list, rename and delete.
 */
public class AdminDevicesPresenter extends BasePresenter<AdminDevicesPresenter.View> implements ApiBase.ApiCallback {

    /**
     * Holds the latest id for each kind. A newer request of the same kind replaces it, so an
     * answer to the older one matches no branch.
     */
    public long loadRequestId;
    public long updateRequestId;
    public long deleteRequestId;

    public void loadUserDevices(String account, String uuid) {
        // getView() is used unchecked here, so these methods must be called while the view is
        // attached.
        getView().setLoading(true);
        loadRequestId = ApiRequests.getUserDevices(account, uuid, this);
    }

    public void updateDeviceName(String account, String uuid, String id, String name) {
        getView().setLoading(true);
        updateRequestId = ApiRequests.updateUserDevice(account, uuid, id, name, this);
    }

    public void deleteDevice(String account, String uuid, String id) {
        getView().setLoading(true);
        deleteRequestId = ApiRequests.deleteUserDevice(account, uuid, id, this);
    }

    @Override
    public void onSuccess(Object result, long requestId) {
        // Answers that arrive after the view has detached are dropped.
        if (!isViewAttached()) return;

        getView().setLoading(false);
        // Update and delete are checked before load. An answer whose id matches none of the three
        // only hides the loading state.
        if (requestId == updateRequestId) {
            getView().onDeviceUpdated();
        } else if (requestId == deleteRequestId) {
            getView().onDeviceDeleted();
        } else if (requestId == loadRequestId) {
            // A result that is not a List is shown as an empty list.
            getView().showDevices(result instanceof List ? (List<UserDevice>) result : new ArrayList<UserDevice>());
        }
    }

    @Override
    public void onFailure(Object result, Throwable error, long requestId) {
        if (!isViewAttached()) return;

        getView().setLoading(false);
        getView().onError(error);
    }

    public interface View extends BaseView, DevicesScreen.Callback {

        void showDevices(List<UserDevice> devices);

        void onDeviceUpdated();

        void onDeviceDeleted();

        void onError(Throwable throwable);

        void setLoading(boolean loading);
    }
}
