package unnamed;

import com.torravio.btg.R;

/**
 * Gives the chat screen its address, read from the "url" of the configuration's chat module.
 */
public class ChatController {

    public Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * A disabled module or a missing address ends in onError with the empty-chat text.
     */
    public void open() {
        // setListener must be called first, or this throws. Loading starts before either outcome.
        listener.onLoading(true);
        // A missing url reads as empty and takes the error branch.
        String url = AppConfigHelper.getModuleConfig(AppConfigHelper.AppModule.CHAT).optString("url", "");
        if (!AppConfigHelper.isModuleEnabled(AppConfigHelper.AppModule.CHAT) || url.isEmpty()) {
            listener.onError(null, R.string.empty_chat);
        } else {
            listener.onChatUrl(url);
        }
    }

    public interface Listener {

        void onError(Throwable throwable, int textResource);

        void onChatUrl(String url);

        void onErrorMessage(Throwable throwable, String message);

        void onLoading(boolean loading);
    }
}
