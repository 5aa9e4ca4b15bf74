/*
 * Holds a scheduler's clock and its entries per priority, both checked for null at construction
 * and never changed afterwards, with equals, hashCode and toString based on those two values.
 */
package unnamed;

import java.util.Map;
import java.util.Objects;

public final class SchedulerConfig extends AbstractSchedulerConfig {
  public final TimeSource clock;
  public final Map<SchedulePriority, AbstractSchedulerConfig.Entry> values;

  public SchedulerConfig(TimeSource clock, Map<SchedulePriority, AbstractSchedulerConfig.Entry> values) {
    Objects.requireNonNull(clock, "Null clock");
    this.clock = clock;
    Objects.requireNonNull(values, "Null values");
    this.values = values;
  }

  @Override
  public TimeSource getClock() {
    return this.clock;
  }

  @Override
  public Map<SchedulePriority, AbstractSchedulerConfig.Entry> getValues() {
    return this.values;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    } else if (o instanceof AbstractSchedulerConfig) {
      AbstractSchedulerConfig that = (AbstractSchedulerConfig) o;
      // Compares through the getters, so any AbstractSchedulerConfig with an equal clock and an
      // equal map counts as equal to this one.
      return this.clock.equals(that.getClock()) && this.values.equals(that.getValues());
    } else {
      return false;
    }
  }

  @Override
  public int hashCode() {
    // Mixes the clock's hash and the map's hash with the multiplier 1000003 so that both fields
    // shape the result, in line with equals.
    return (this.clock.hashCode() ^ 1000003) * 1000003 ^ this.values.hashCode();
  }

  @Override
  public String toString() {
    return "SchedulerConfig{clock=" + this.clock + ", values=" + this.values + "}";
  }
}
