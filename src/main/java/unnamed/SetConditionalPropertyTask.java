/*
 * Queued analytics call that, when executed, passes its property bundle and the inherited
 * timestamp to the client's service as a conditional user property.
 */
package unnamed;

import android.os.Bundle;

public final class SetConditionalPropertyTask extends AnalyticsClient.PendingCall {
    public final Bundle propertyBundle;
    public final AnalyticsClient analytics;

    public SetConditionalPropertyTask(AnalyticsClient analytics, Bundle bundle) {
        analytics.super();
        this.propertyBundle = bundle;
        this.analytics = analytics;
    }

    @Override
    public final void execute() {
        AnalyticsClient.getService(this.analytics).setConditionalUserProperty(this.propertyBundle, this.timestamp);
    }
}
