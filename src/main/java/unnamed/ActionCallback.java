/*
 * Callback interface with separate open and close notifications.
 */
package unnamed;

public interface ActionCallback {

    void onOpen();
    void onClose();

}
