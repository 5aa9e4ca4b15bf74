/*
 * Contract with one query, isAvailable, giving a boolean availability answer.
 */
package unnamed;

public interface AvailabilityChecker {

    boolean isAvailable();
}
