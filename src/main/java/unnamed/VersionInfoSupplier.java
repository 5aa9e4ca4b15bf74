package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches information on the GMA SDK version strings. Unlike other information, this information
 * does not change with time.
 */
public final class VersionInfoSupplier implements SignalSupplier<BundleConsumer<JSONObject>> {

  public final JSONObject versionConstants;

  public VersionInfoSupplier(Context context) {
    this.versionConstants = SdkVersionInfo.toJson(context);
  }

  @Override
  public final SignalFuture<BundleConsumer<JSONObject>> supply() {
    return SignalFutures.immediate(
        jsonObject -> {
          try {
            jsonObject.put("gms_sdk_env", this.versionConstants);
          } catch (JSONException e) {
            SdkLog.log("Failed putting version constants.");
          }
        }
    );
  }
}
