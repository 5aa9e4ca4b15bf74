/*
 * Runnable that handles the application moving to the background. It checks it is on the service's
 * expected thread, optionally marks a backgrounded preference, and closes out engagement timing
 * unless config is restricted. It always ends by logging an "auto" origin event.
 */
package unnamed;

import android.os.Bundle;

public final class AppBackgroundTask implements Runnable {
	public final BackgroundTransition state;

	public AppBackgroundTask(BackgroundTransition state) {
		this.state = state;
	}

	@Override
	public final void run() {
		BackgroundTransition state = this.state;
		SessionTracker tracker = state.tracker;
		long eventTimeMillis = state.eventTimeMillis;
		long elapsedMillis = state.elapsedMillis;
		// Runs before any service state is touched, so a call from the wrong thread is caught
		// first.
		tracker.service.checkThread();
		tracker.service.logger().verbose().log("Application going to the background");
		if (tracker.service.config().isEnabled(FeatureFlags.MARK_BACKGROUNDED)) {
			tracker.service.prefs().backgrounded.set(true);
		}
		// The bundle stays empty when config is restricted or the engagement flag is off; the
		// event is logged either way.
		Bundle bundle = new Bundle();
		if (!tracker.service.config().isRestricted()) {
			// The timer is stopped at elapsedMillis before the engagement time is read from the
			// same instant.
			tracker.service.engagementTimer.stop(elapsedMillis);
			boolean includeEngagement = false;
			if (tracker.service.config().isEnabled(FeatureFlags.ENGAGEMENT_ON_BACKGROUND)) {
				bundle.putLong("_et", tracker.service.engagementTimeMillis(elapsedMillis));
				EventParams.addScreenParams(tracker.service.screens().getCurrentScreen(true), bundle, true);
				includeEngagement = true;
			}
			// includeEngagement is true only when the flag above put the engagement time and
			// screen params in the bundle.
			tracker.service.endEngagement(false, includeEngagement, elapsedMillis);
		}
		tracker.service.events().logEvent("auto", "_ab", eventTimeMillis, bundle);
	}
}
