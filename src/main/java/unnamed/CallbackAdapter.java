/*
 * Wraps an API callback and forwards each response. On success, it first removes from content,
 * section and single-page responses every item that carries a network marked as blocked in the
 * TOOLBOX_PLAYBACK module config. Auth failures and errors pass straight through. Each filter
 * reads the blocked set afresh, edits the response in place by replacing its list or map, and
 * returns the same object. Nothing is forwarded when delegate is null.
 */
package unnamed;

import com.torravio.btg.data.model.Toolbox.content.Content;
import com.torravio.btg.data.model.Toolbox.content.Network;
import com.torravio.btg.data.model.Toolbox.content.ResponseContent;
import com.torravio.btg.data.model.Toolbox.webapi.ResponseSection;
import com.torravio.btg.data.model.Toolbox.webapi.ResponseSinglePage;
import com.torravio.btg.data.model.Toolbox.webapi.Result;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CallbackAdapter implements ApiBase.ApiCallback {

    /**
     * Public and mutable, so the target can be swapped after construction; a null value drops
     * every callback.
     */
    public ApiBase.ApiCallback delegate;

    public CallbackAdapter(ApiBase.ApiCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(Object result, long llnId) {
        // Only these three response types are filtered; any other result, including null, is
        // forwarded unchanged.
        if (result instanceof ResponseContent) {
            result = filterContent((ResponseContent) result);
        } else if (result instanceof ResponseSection) {
            result = filterSection((ResponseSection) result);
        } else if (result instanceof ResponseSinglePage) {
            result = filterSinglePage((ResponseSinglePage) result);
        }
        if (delegate != null) {
            delegate.onSuccess(result, llnId);
        }
    }

    @Override
    public void onAuthFailure(Object result, Throwable throwable, long llnId) {
        if (delegate != null) {
            delegate.onAuthFailure(result, throwable, llnId);
        }
    }

    @Override
    public void onError(Object result, Throwable throwable, long llnId) {
        if (delegate != null) {
            delegate.onError(result,throwable,llnId);
        }
    }

    /**
     * Keeps a content only if none of its networks is blocked, and keeps a content with no network
     * list. Nothing changes when the response, its list or the blocked set is null or empty.
     */
    public final Object filterContent(ResponseContent responseContent) {
        HashSet<String> unregisteredNetworks = getBlockedNetworks();

        if (responseContent != null
                && responseContent.getContents() != null
                && !responseContent.getContents().isEmpty()
                && !unregisteredNetworks.isEmpty()) {

            ArrayList<Content> filteredContents = new ArrayList<>();

            // Example: with blocked {A}, contents whose networks are [A, B], [C] and null leave
            // only the last two.
            for (Content content : responseContent.getContents()) {

                boolean hasBlockedNetwork = false;

                if (content.getNetworks() != null) {
                    for (Network network : content.getNetworks()) {
                        String networkName = network.getNetwork();

                        // One blocked network is enough to drop the whole content, so the loop
                        // stops at the first match.
                        if (unregisteredNetworks.contains(networkName)) {
                            hasBlockedNetwork = true;
                            break;
                        }
                    }
                }

                if (!hasBlockedNetwork) {
                    filteredContents.add(content);
                }

            }

            // The list is replaced on the same response object, so the caller sees the shorter
            // list.
            responseContent.setContents(filteredContents);
        }

        return responseContent;
    }

    /**
     * Applies the filterContent rule to each Result through its content; a Result without content
     * or networks is kept.
     */
    public final Object filterSection(ResponseSection responseSection) {
        HashSet<String> unregisteredNetworks = getBlockedNetworks();

        if (responseSection != null
                && responseSection.getResult() != null
                && !responseSection.getResult().isEmpty()
                && !unregisteredNetworks.isEmpty()) {

            ArrayList<Result> filteredContents = new ArrayList<>();

            for (Result result : responseSection.getResult()) {

                boolean hasBlockedNetwork = false;

                if (result.getContent() != null && result.getContent().getNetworks() != null) {
                    for (Network network : result.getContent().getNetworks()) {
                        String networkName = network.getNetwork();

                        if (unregisteredNetworks.contains(networkName)) {
                            hasBlockedNetwork = true;
                            break;
                        }
                    }
                }

                if (!hasBlockedNetwork) {
                    filteredContents.add(result);
                }

            }

            responseSection.setResult(filteredContents);
        }

        return responseSection;
    }

    public final Object filterSinglePage(ResponseSinglePage responseSinglePage) {
        HashSet<String> unregisteredNetworks = getBlockedNetworks();

        if (responseSinglePage != null
                && responseSinglePage.getItems() != null
                && !responseSinglePage.getItems().isEmpty()
                && !unregisteredNetworks.isEmpty()) {

            // Keys whose Result is null or has no networks keep their value. The new map is a
            // HashMap, so it holds no particular key order.
            Map<String, Result> filteredContents = new HashMap<>();

            for (String key : responseSinglePage.getItems().keySet()) {

                boolean hasBlockedNetwork = false;
                Result result = responseSinglePage.getItems().get(key);

                if (result != null && result.getContent() != null && result.getContent().getNetworks() != null && !result.getContent().getNetworks().isEmpty()) {
                    for (Network network : result.getContent().getNetworks()) {
                        String networkName = network.getNetwork();

                        if (unregisteredNetworks.contains(networkName)) {
                            hasBlockedNetwork = true;
                            break;
                        }
                    }
                }

                if (!hasBlockedNetwork) {
                    filteredContents.put(key, result);
                }

            }

            responseSinglePage.setItems(filteredContents);
        }

        return responseSinglePage;
    }

    /**
     * Builds the set from the toolbox_list array. Every entry whose BTG_android_catalog is not 1,
     * including entries without that key, adds the comma-separated names from its name field.
     */
    public final HashSet<String> getBlockedNetworks() {
        HashSet<String> blocked = new HashSet<>();

        JSONObject cfg = AppConfigHelper.getModuleConfig(AppConfigHelper.AppModule.TOOLBOX_PLAYBACK);

        JSONArray arr = cfg.optJSONArray("toolbox_list");
        if (arr != null) {

            for (int i = 0; i < arr.length(); i++) {
                JSONObject o = arr.optJSONObject(i);
                // Example: {"name":"A,B","BTG_android_catalog":0} blocks A and B, while
                // {"name":"C","BTG_android_catalog":1} blocks nothing.
                if (o != null && (o.optInt("BTG_android_catalog", 0) != 1)) {
                    // Names are not trimmed after splitting, so they must equal the network
                    // strings exactly, spaces included.
                    String[] split = o.optString("name","").split(",");

                    blocked.addAll(Arrays.asList(split));
                }
            }

        }

        return blocked;
    }

}
