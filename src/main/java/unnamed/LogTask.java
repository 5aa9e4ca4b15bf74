/*
 * Runnable that records a name and timestamp with the owner's recorder, then sets that recorder's
 * source to the owner's string form.
 */
package unnamed;

public final class LogTask implements Runnable {
	public final TimedComponent owner; 
	public final String name;
	public final long timestampMillis;

	public LogTask(TimedComponent owner, String name, long timestampMillis) {
		this.owner = owner;
		this.name = name;
		this.timestampMillis = timestampMillis;
	}

	@Override
	public final void run() {
		TimedComponent.recorder(owner).record(name, timestampMillis);
		TimedComponent.recorder(owner).setSource(owner.toString());
	}
}
