/*
 * Callable that packages the context, executor, verification provider, reporter, component factory
 * and interceptor chain that a ServiceTask needs. Each call() builds a new ServiceTask from this
 * bundle, starts it, and returns it. The static accessors expose each stored field to code holding
 * a bundle.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.ads.zzbbg;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class ServiceBundle
        implements Callable
{
    public final Context context;
    public final Executor executor;
    public final AdVerificationProvider verificationProvider;
    public final zzbbg reporter;
    public final AdComponentFactory componentFactory;
    public final InterceptorChain interceptorChain;
    
    public ServiceBundle(final Context context, final Executor executor, final AdVerificationProvider verificationProvider, final zzbbg reporter, final AdComponentFactory componentFactory, final InterceptorChain interceptorChain) {
        super();
        this.context = context;
        this.executor = executor;
        this.verificationProvider = verificationProvider;
        this.reporter = reporter;
        this.componentFactory = componentFactory;
        this.interceptorChain = interceptorChain;
    }
    
    /**
     * The started task itself is returned, not a result, so a caller gets a running task from
     * every call and calling twice starts two tasks.
     */
    public final Object call() {
        final ServiceTask task = new ServiceTask(this);
        task.start();
        return task;
    }

    public static Context getContext(ServiceBundle bundle) {
        return bundle.context;
    }

    public static Executor getExecutor(ServiceBundle bundle) {
        return bundle.executor;
    }

    public static AdVerificationProvider getVerificationProvider(ServiceBundle bundle) {
        return bundle.verificationProvider;
    }

    public static zzbbg getReporter(ServiceBundle bundle) {
        return bundle.reporter;
    }

    public static AdComponentFactory getComponentFactory(ServiceBundle bundle) {
        return bundle.componentFactory;
    }

    public static InterceptorChain getInterceptorChain(ServiceBundle bundle) {
        return bundle.interceptorChain;
    }
}
