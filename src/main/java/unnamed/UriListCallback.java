/*
 * Binder callback that reports either an error message or a list of Uris.
 */
package unnamed;

import android.net.Uri;
import android.os.IInterface;

import java.util.List;

public interface UriListCallback extends IInterface {
    void onError(String str);

    void onUriList(List<Uri> list);
}
