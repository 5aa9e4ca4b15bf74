/*
 * Adapter whose apply casts its target to AdsTarget and passes it the zzaue payload fixed at
 * construction.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzaue;

public final class ActionAdapter implements TargetAction {
    public final zzaue payload;

    @Override
    public final void apply(Object obj) {
        zzaue payload = this.payload;
        ((AdsTarget) obj).receive(payload);
    }

    public ActionAdapter(zzaue payload) {
        this.payload = payload;
    }
}
