/*
 * Creates a RewardedRtbLoader on each get() call, taking a Context and a LoaderComponent from
 * their providers at that moment, so every call builds a new loader.
 */
package unnamed;

import android.content.Context;

public final class RewardedRtbLoaderFactory implements InstanceFactory {
    public final InstanceProvider<Context> ctxProvider;
    public final InstanceProvider<LoaderComponent> componentProvider;

    public RewardedRtbLoaderFactory(InstanceProvider<Context> ctxProvider, InstanceProvider<LoaderComponent> componentProvider) {
        this.ctxProvider = ctxProvider;
        this.componentProvider = componentProvider;
    }

    @Override
    public final Object get() {
        Context context = ctxProvider.get();
        LoaderComponent component = componentProvider.get();
        return new RewardedRtbLoader(context, component);
    }
}
