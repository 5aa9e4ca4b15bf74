/*
 * Static helpers that each return a newly created default or fallback service instance.
 */
package unnamed;

public abstract class ServiceFactory2 {

    public static ServiceInstance createDefaultService() {
        return new DefaultServiceInstance();
    }

    public static ServiceInstance createFallbackService() {
        return new FallbackServiceInstance();
    }
}
