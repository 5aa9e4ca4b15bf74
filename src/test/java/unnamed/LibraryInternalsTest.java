/*
 * Checks four small internals: HashedSetBuilder keeps the first occurrence of each element in
 * insertion order whether filled by add or addAll; ImmediateScheduler's worker holds a task
 * scheduled from inside a running task until that task ends; NamedIndexKey treats an index of -1
 * as matching any index; ListenerQueue hands each listener to a single drain.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibraryInternalsTest {

  @Test
  public void hashedSetBuilderDropsDuplicatesOnBothPaths() {
    HashedSetBuilder<String> hashed = new HashedSetBuilder<>(4);
    hashed.add("a");
    hashed.add("b");
    hashed.add("a");
    hashed.add("c");
    ImmutableSetBase<String> set = hashed.build();
    // The second "a" is dropped and the order is that of first insertion.
    assertEquals(Arrays.asList("a", "b", "c"), new ArrayList<>(set));
    // equals against a HashSet in another order holds, so the built set compares as a set.
    assertTrue(set.equals(new HashSet<>(Arrays.asList("c", "b", "a"))));

    HashedSetBuilder<String> appending = new HashedSetBuilder<>();
    appending.addAll(Arrays.asList("x", "y", "x"));
    assertEquals(Arrays.asList("x", "y"), new ArrayList<>(appending.build()));
  }

  @Test
  public void immediateWorkerRunsNestedWorkAfterTheRunningTask() {
    Scheduler2.Worker worker = ImmediateScheduler.INSTANCE.createWorker();
    List<String> order = new ArrayList<>();
    worker.schedule(() -> {
      order.add("outer start");
      worker.schedule(() -> order.add("inner"));
      order.add("outer end");
    });
    // The inner task runs only after the outer one returns, not inside the schedule call.
    assertEquals(Arrays.asList("outer start", "outer end", "inner"), order);
  }

  @Test
  public void namedIndexKeyWithNegativeIndexMatchesAnyIndex() {
    // -1 equals index 3 when the other fields match, and the hash codes agree too, as equal keys
    // need for hash maps.
    assertEquals(new NamedIndexKey("audio", -1, 2), new NamedIndexKey("audio", 3, 2));
    assertEquals(new NamedIndexKey("audio", -1, 2).hashCode(), new NamedIndexKey("audio", 3, 2).hashCode());
    // Two different non-negative indexes are unequal, and the wildcard does not cover a different
    // last field.
    assertNotEquals(new NamedIndexKey("audio", 1, 2), new NamedIndexKey("audio", 3, 2));
    assertNotEquals(new NamedIndexKey("audio", -1, 2), new NamedIndexKey("audio", 3, 1));
  }

  @Test
  public void listenerQueueDeliversEachListenerOnce() {
    ListenerQueue<String> queue = new ListenerQueue<>();
    List<String> delivered = new ArrayList<>();
    queue.addListener(task -> delivered.add("first"));
    // The first drain delivers and removes "first", so the second drain reaches only the listener
    // added after it.
    queue.drainListeners(new ResultTask<String>() { });
    queue.addListener(task -> delivered.add("second"));
    queue.drainListeners(new ResultTask<String>() { });
    assertEquals(Arrays.asList("first", "second"), delivered);
  }
}
