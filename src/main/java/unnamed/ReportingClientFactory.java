/*
 * Builds a new ReportingClient on each get() call, reading the context, listener set and scheduler
 * from their providers at that moment rather than when the factory is constructed.
 */
package unnamed;

import android.content.Context;

import java.util.Set;

public final class ReportingClientFactory implements Factory {
   public final Provider<Context> contextProvider;
   public final Provider<Set<Listener<ResultListener>>> listenersProvider;
   public final Provider<Scheduler> schedulerProvider;

   public ReportingClientFactory(Provider<Context> contextProvider, Provider<Set<Listener<ResultListener>>> listenersProvider, Provider<Scheduler> schedulerProvider) {
      this.contextProvider = contextProvider;
      this.listenersProvider = listenersProvider;
      this.schedulerProvider = schedulerProvider;
   }

   @Override
   public final Object get() {
      return new ReportingClient(this.contextProvider.get(), this.listenersProvider.get(), this.schedulerProvider.get());
   }

   /**
    * Static creator equivalent to the constructor; it only stores the three providers, and none is
    * queried until get() runs.
    */
   public static ReportingClientFactory create(Provider<Context> contextProvider, Provider<Set<Listener<ResultListener>>> listenersProvider, Provider<Scheduler> schedulerProvider) {
      return new ReportingClientFactory(contextProvider, listenersProvider, schedulerProvider);
   }
}
